/*
 * Connects FullProfileActivity's view fields to the views with matching ids inside a source view,
 * and later detaches them. The constructor fills all eleven annotated fields in one pass; unbind
 * nulls the same eleven and may be called only once per binding.
 */
package com.jalravo.seriestoday.ui.profile;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class FullProfileActivity_ViewBinding implements Unbinder {
    private FullProfileActivity target;

    /**
     * Each lookup throws an exception naming the field when its id is absent from source or the
     * view has another type, so a layout that drops or retypes one of these ids fails here at
     * creation rather than as a null later.
     */
    public FullProfileActivity_ViewBinding(FullProfileActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fullProfileToolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.full_profile_name, "field 'name'", TextView.class);
        target.birthdayText = Utils.findRequiredViewAsType(source, R.id.full_profile_birthday, "field 'birthdayText'", TextView.class);
        target.birthdayLabel = Utils.findRequiredViewAsType(source, R.id.full_profile_birthday_label, "field 'birthdayLabel'", TextView.class);
        target.biographyText = Utils.findRequiredViewAsType(source, R.id.full_profile_biography, "field 'biographyText'", TextView.class);
        target.imdbButton = Utils.findRequiredViewAsType(source, R.id.full_profile_imdb_button, "field 'imdbButton'", Button.class);
        target.personImage = Utils.findRequiredViewAsType(source, R.id.full_profile_image, "field 'personImage'", ImageView.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.full_profile_card, "field 'card'", CardView.class);
        target.biographyLabel = Utils.findRequiredViewAsType(source, R.id.full_profile_biography_label, "field 'biographyLabel'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.full_profile_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FullProfileActivity target = this.target;
        // The target reference is cleared before the fields, so a second call reaches this check
        // and throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields all read null, and the views are no longer held
        // through them.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.name = null;
        target.birthdayText = null;
        target.birthdayLabel = null;
        target.biographyText = null;
        target.imdbButton = null;
        target.personImage = null;
        target.card = null;
        target.biographyLabel = null;
        target.progressBar = null;
    }
}
