/*
 * Connects SeriesActivity's view fields to the views of its layout. The constructor looks up each
 * id in the given root view, checks its type and assigns it to the matching field of the target.
 * unbind nulls the same fields and drops the target, so the activity no longer holds any bound
 * view. Binding has to happen before the fields are read, and each binding can be cleared once
 * only.
 */
package com.jalravo.seriestoday.ui.series;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.jalravo.seriestoday.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * One instance serves one target; after unbind it cannot be used again.
 */
public class SeriesActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the binding as cleared.
     */
    private SeriesActivity target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or the view has another
     * type.
     */
    public SeriesActivity_ViewBinding(SeriesActivity target, View source) {
        // Kept so unbind can reach the same fields later.
        this.target = target;

        // Each string names the field in the exception message when a lookup fails. Lookups run in
        // this order, so a failure stops the constructor and leaves every later field unset.
        target.nextEpisodeWrapper = Utils.findRequiredViewAsType(source, R.id.next_episode_wrapper, "field 'nextEpisodeWrapper'", RelativeLayout.class);
        target.seriesImage = Utils.findRequiredViewAsType(source, R.id.seriesImage, "field 'seriesImage'", ImageView.class);
        target.seriesInfoWrapper = Utils.findRequiredViewAsType(source, R.id.seriesInfoWrapper, "field 'seriesInfoWrapper'", RelativeLayout.class);
        target.textGenres = Utils.findRequiredViewAsType(source, R.id.textGenres, "field 'textGenres'", TextView.class);
        target.seriesImageMask = Utils.findRequiredViewAsType(source, R.id.seriesImageMask, "field 'seriesImageMask'", TextView.class);
        // The toolbar field is bound to the id seriesToolBar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.seriesToolBar, "field 'toolbar'", Toolbar.class);
        target.seriesTitle = Utils.findRequiredViewAsType(source, R.id.seriesTitle, "field 'seriesTitle'", TextView.class);
        target.buttonFloatFollow = Utils.findRequiredViewAsType(source, R.id.buttonFloatFollow, "field 'buttonFloatFollow'", FloatingActionButton.class);
        target.buttonFloatLists = Utils.findRequiredViewAsType(source, R.id.buttonFloatLists, "field 'buttonFloatLists'", FloatingActionButton.class);
        target.imageSeparator = Utils.findRequiredViewAsType(source, R.id.imageSeparator, "field 'imageSeparator'", TextView.class);
        // From here down to relatedShowsLabel the ids start with label while the fields end in
        // Label.
        target.nextEpisodeLabel = Utils.findRequiredViewAsType(source, R.id.labelNextEpisode, "field 'nextEpisodeLabel'", TextView.class);
        target.statusLabel = Utils.findRequiredViewAsType(source, R.id.labelStatus, "field 'statusLabel'", TextView.class);
        target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.labelDescription, "field 'descriptionLabel'", TextView.class);
        target.starringLabel = Utils.findRequiredViewAsType(source, R.id.labelStarring, "field 'starringLabel'", TextView.class);
        target.ratingLabel = Utils.findRequiredViewAsType(source, R.id.labelRating, "field 'ratingLabel'", TextView.class);
        target.ratingTraktLabel = Utils.findRequiredViewAsType(source, R.id.labelRatingTrakt, "field 'ratingTraktLabel'", TextView.class);
        target.relatedShowsLabel = Utils.findRequiredViewAsType(source, R.id.labelRelated, "field 'relatedShowsLabel'", TextView.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
        target.textDescription = Utils.findRequiredViewAsType(source, R.id.textDescription, "field 'textDescription'", TextView.class);
        // tableStarring comes from starringContainer and tableStarringText from
        // starringContainerText; one is a table, the other a text view.
        target.tableStarring = Utils.findRequiredViewAsType(source, R.id.starringContainer, "field 'tableStarring'", TableLayout.class);
        target.tableStarringText = Utils.findRequiredViewAsType(source, R.id.starringContainerText, "field 'tableStarringText'", TextView.class);
        target.textRating = Utils.findRequiredViewAsType(source, R.id.textRating, "field 'textRating'", TextView.class);
        target.textRatingTrakt = Utils.findRequiredViewAsType(source, R.id.textRatingTrakt, "field 'textRatingTrakt'", TextView.class);
        // The layout view must be an ObservableScrollView, or the type check throws.
        target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.mainScrollView, "field 'mainScrollView'", ObservableScrollView.class);
        target.textNextEpisode = Utils.findRequiredViewAsType(source, R.id.textNextEpisode, "field 'textNextEpisode'", TextView.class);
        target.textNextEpisodeDate = Utils.findRequiredViewAsType(source, R.id.textNextEpisodeDate, "field 'textNextEpisodeDate'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.buttonIMDb = Utils.findRequiredViewAsType(source, R.id.buttonIMDb, "field 'buttonIMDb'", Button.class);
        target.buttonTrakt = Utils.findRequiredViewAsType(source, R.id.buttonTrakt, "field 'buttonTrakt'", Button.class);
        target.buttonComments = Utils.findRequiredViewAsType(source, R.id.buttonComments, "field 'buttonComments'", Button.class);
        // nextEpisodeCard maps to wrapperNextEpisode, while nextEpisodeWrapper above maps to
        // next_episode_wrapper; they are two different views.
        target.nextEpisodeCard = Utils.findRequiredViewAsType(source, R.id.wrapperNextEpisode, "field 'nextEpisodeCard'", CardView.class);
        // A view class from this package; the layout has to declare this exact type.
        target.lastSeenEpisodeSelector = Utils.findRequiredViewAsType(source, R.id.last_seen_episode_view, "field 'lastSeenEpisodeSelector'", LastSeenEpisodeView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
        target.progressBarImage = Utils.findRequiredViewAsType(source, R.id.progressBarImage, "field 'progressBarImage'", ProgressWheel.class);
        target.progressBarNextEpisode = Utils.findRequiredViewAsType(source, R.id.progressBarNextEpisode, "field 'progressBarNextEpisode'", ProgressWheel.class);
        // Despite its name, buttonTraktProgress is a ProgressWheel, taken from the id
        // progressTraktRate.
        target.buttonTraktProgress = Utils.findRequiredViewAsType(source, R.id.progressTraktRate, "field 'buttonTraktProgress'", ProgressWheel.class);
        // trailerButton is looked up as a TextView, not a Button.
        target.trailerButton = Utils.findRequiredViewAsType(source, R.id.trailerButton, "field 'trailerButton'", TextView.class);
        target.removeFromWatchlistCheckbox = Utils.findRequiredViewAsType(source, R.id.removeFromWatchlistCheckbox, "field 'removeFromWatchlistCheckbox'", AppCompatCheckBox.class);
        target.removeFromHistoryCheckbox = Utils.findRequiredViewAsType(source, R.id.removeFromHistoryCheckbox, "field 'removeFromHistoryCheckbox'", AppCompatCheckBox.class);
        // The two unfollow views use view_-prefixed ids.
        target.unfollowSeriesConfirmButton = Utils.findRequiredViewAsType(source, R.id.view_unfollow_series_ok_button, "field 'unfollowSeriesConfirmButton'", Button.class);
        target.unfollowSeriesView = Utils.findRequiredViewAsType(source, R.id.view_unfollow_series, "field 'unfollowSeriesView'", LinearLayout.class);
        target.relatedShowsContainer = Utils.findRequiredViewAsType(source, R.id.relatedShowsContainer, "field 'relatedShowsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are.
        SeriesActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as spent even while the fields below are still
        // being nulled.
        this.target = null;

        // Every field set in the constructor is nulled here; a field added above needs a matching
        // line below.
        target.nextEpisodeWrapper = null;
        target.seriesImage = null;
        target.seriesInfoWrapper = null;
        target.textGenres = null;
        target.seriesImageMask = null;
        target.toolbar = null;
        target.seriesTitle = null;
        target.buttonFloatFollow = null;
        target.buttonFloatLists = null;
        target.imageSeparator = null;
        target.nextEpisodeLabel = null;
        target.statusLabel = null;
        target.descriptionLabel = null;
        target.starringLabel = null;
        target.ratingLabel = null;
        target.ratingTraktLabel = null;
        target.relatedShowsLabel = null;
        target.textStatus = null;
        target.textDescription = null;
        target.tableStarring = null;
        target.tableStarringText = null;
        target.textRating = null;
        target.textRatingTrakt = null;
        target.mainScrollView = null;
        target.textNextEpisode = null;
        target.textNextEpisodeDate = null;
        target.toolbarTitle = null;
        target.buttonIMDb = null;
        target.buttonTrakt = null;
        target.buttonComments = null;
        target.nextEpisodeCard = null;
        target.lastSeenEpisodeSelector = null;
        target.topLayout = null;
        target.progressBar = null;
        target.progressBarImage = null;
        target.progressBarNextEpisode = null;
        target.buttonTraktProgress = null;
        target.trailerButton = null;
        target.removeFromWatchlistCheckbox = null;
        target.removeFromHistoryCheckbox = null;
        target.unfollowSeriesConfirmButton = null;
        target.unfollowSeriesView = null;
        target.relatedShowsContainer = null;
    }
}
