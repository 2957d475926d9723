/*
 * Attaches ProfileImageView's three view fields to the views found by id in a source view, and
 * clears them again on unbind.
 */
package com.jalravo.seriestoday.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProfileImageView_ViewBinding implements Unbinder {
    private ProfileImageView target;

    public ProfileImageView_ViewBinding(ProfileImageView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws at construction, with the field named in
        // the message.
        target.profileImageFull = Utils.findRequiredViewAsType(source, R.id.profileImageFull, "field 'profileImageFull'", ImageView.class);
        target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        ProfileImageView target = this.target;
        // Clearing target before the fields makes a repeated unbind throw here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileImageFull = null;
        target.profileName = null;
        target.progressBar = null;
    }
}
