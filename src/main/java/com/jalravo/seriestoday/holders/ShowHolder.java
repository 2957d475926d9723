/*
 * Wraps a single Show behind a getter; the field is set only in the constructor.
 */
package com.jalravo.seriestoday.holders;

import com.jalravo.seriestoday.data.backend.models.trakt.Show;

public class ShowHolder {

    private Show show;

    public ShowHolder(Show show) {
        this.show = show;
    }

    public Show getShow() {
        return show;
    }

}
