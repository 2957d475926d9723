/*
 * Binds the six child views of LastSeenEpisodeView: inject looks up each one by id in source and
 * casts it into the matching field, and reset clears those fields again. inject has to run before
 * the view's constructor touches any of these fields, and after reset the view holds no child
 * references until inject runs again.
 */
package com.jalravo.seriestoday.customViews;

import butterknife.ButterKnife.Finder;

public class LastSeenEpisodeView$$ViewInjector {
    public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.LastSeenEpisodeView target, Object source) {
        // findRequiredView fails when the id is absent from source; the quoted text names the
        // field in that failure.
        target.seekBar = (android.widget.SeekBar) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.episode_seekbar, "field 'seekBar'");
        target.episodeText = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.episode, "field 'episodeText'");
        target.label = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.label, "field 'label'");
        target.okButton = (android.widget.Button) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.ok_button, "field 'okButton'");
        target.cancelButton = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.cancel_button, "field 'cancelButton'");
        target.plusImage = (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.plus_image, "field 'plusImage'");
    }

    public static void reset(com.jalravo.seriestoday.customViews.LastSeenEpisodeView target) {
        target.seekBar = null;
        target.episodeText = null;
        target.label = null;
        target.okButton = null;
        target.cancelButton = null;
        target.plusImage = null;
    }
}
