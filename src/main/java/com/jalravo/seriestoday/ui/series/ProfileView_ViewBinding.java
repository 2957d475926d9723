/*
 * Assigns ProfileView's four bound views from its inflated layout by id, failing on any missing or
 * mistyped view, and clears them on unbind.
 */
package com.jalravo.seriestoday.ui.series;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class ProfileView_ViewBinding implements Unbinder {
    private ProfileView target;

    /**
     * Each quoted field name appears in the exception if its lookup fails, which points to the
     * missing id in the layout.
     */
    public ProfileView_ViewBinding(ProfileView target, View source) {
        this.target = target;

        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
        target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'imageProfile'", ImageView.class);
        target.textProfileName = Utils.findRequiredViewAsType(source, R.id.textProfileName, "field 'textProfileName'", TextView.class);
        target.textProfileCharacter = Utils.findRequiredViewAsType(source, R.id.textProfileCharacter, "field 'textProfileCharacter'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileView target = this.target;
        // A second unbind throws because the target was already cleared; after the first unbind,
        // all four of ProfileView's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContainer = null;
        target.imageProfile = null;
        target.textProfileName = null;
        target.textProfileCharacter = null;
    }
}
