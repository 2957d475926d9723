/*
 * Connects SeasonPageView's episodesList and emptyView fields to views in its layout, and clears
 * them again on unbind.
 */
package com.jalravo.seriestoday.ui.seasons;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.EmptyView;

public class SeasonPageView_ViewBinding implements Unbinder {
    private SeasonPageView target;

    public SeasonPageView_ViewBinding(SeasonPageView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.episodesList = Utils.findRequiredViewAsType(source, R.id.episodesList, "field 'episodesList'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        SeasonPageView target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.episodesList = null;
        target.emptyView = null;
    }
}
