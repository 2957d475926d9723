/*
 * Assigns LastSeenEpisodeView's bound view fields from an inflated view tree by resource id and
 * clears them again on unbind. Every lookup is required, so a layout missing any of the eight ids
 * fails at bind time instead of leaving a null field.
 */
package com.jalravo.seriestoday.ui.series;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class LastSeenEpisodeView_ViewBinding implements Unbinder {
    private LastSeenEpisodeView target;

    /**
     * Each found view is cast to its field's type; the quoted field name appears in the error if
     * the id is absent or the type does not match.
     */
    public LastSeenEpisodeView_ViewBinding(LastSeenEpisodeView target, View source) {
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.episode_seekbar, "field 'seekBar'", SeekBar.class);
        target.episodeText = Utils.findRequiredViewAsType(source, R.id.episode, "field 'episodeText'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", Button.class);
        target.untilNextButton = Utils.findRequiredViewAsType(source, R.id.until_next_button, "field 'untilNextButton'", Button.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
        target.plusImage = Utils.findRequiredViewAsType(source, R.id.plus_image, "field 'plusImage'", ImageView.class);
        target.minusImage = Utils.findRequiredViewAsType(source, R.id.minus_image, "field 'minusImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        LastSeenEpisodeView target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every reference the target held to its child views.
        target.seekBar = null;
        target.episodeText = null;
        target.label = null;
        target.okButton = null;
        target.untilNextButton = null;
        target.cancelButton = null;
        target.plusImage = null;
        target.minusImage = null;
    }
}
