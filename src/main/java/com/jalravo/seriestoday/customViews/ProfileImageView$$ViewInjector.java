/*
 * Binds ProfileImageView's full image, name text and ProgressWheel into its fields by id, failing
 * when an id is missing from source. reset nulls the three fields, so the view holds no child
 * references until inject runs again.
 */
package com.jalravo.seriestoday.customViews;

import butterknife.ButterKnife.Finder;

public class ProfileImageView$$ViewInjector {
    public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.ProfileImageView target, Object source) {
        target.profileImageFull = (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.profileImageFull, "field 'profileImageFull'");
        target.profileName = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.profileName, "field 'profileName'");
        // Cast to ProgressWheel, so the layout must use that class for R.id.progressBar.
        target.progressBar = (com.pnikosis.materialishprogress.ProgressWheel) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.progressBar, "field 'progressBar'");
    }

    public static void reset(com.jalravo.seriestoday.customViews.ProfileImageView target) {
        target.profileImageFull = null;
        target.profileName = null;
        target.progressBar = null;
    }
}
