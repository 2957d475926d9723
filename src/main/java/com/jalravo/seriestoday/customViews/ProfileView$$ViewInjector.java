/*
 * Binds ProfileView's container, image and two text views by id into its fields, each cast to the
 * type its field declares; reset nulls all four.
 */
package com.jalravo.seriestoday.customViews;

import butterknife.ButterKnife.Finder;

public class ProfileView$$ViewInjector {
    public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.ProfileView target, Object source) {
        // mainContainer must be bound here because the ProfileView constructor reads its layout
        // params and sets its click listener right after inject.
        target.mainContainer = (android.widget.RelativeLayout) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.mainContainer, "field 'mainContainer'");
        target.imageProfile = (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.profileImage, "field 'imageProfile'");
        target.textProfileName = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.textProfileName, "field 'textProfileName'");
        target.textProfileCharacter = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.textProfileCharacter, "field 'textProfileCharacter'");
    }

    public static void reset(com.jalravo.seriestoday.customViews.ProfileView target) {
        target.mainContainer = null;
        target.imageProfile = null;
        target.textProfileName = null;
        target.textProfileCharacter = null;
    }
}
