/*
 * Pairs a show with one of its episodes in two final public fields, so both travel together as one
 * value.
 */
package com.jalravo.seriestoday.holders;

import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

/**
 * Only a wrapper.
 */
public class ShowEpisode {
    final public Show show;
    final public Episode episode;

    public ShowEpisode(Show show, Episode episode) {
        this.show = show;

        this.episode = episode;
    }
}
