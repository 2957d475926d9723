/*
 * Binds the SeriesActivity view fields to views found through a ButterKnife Finder, and clears
 * them again. inject looks up each layout id in the given source, casts the result to the field's
 * declared type and stores it on the target. reset sets the same fields back to null. Both methods
 * touch the same set of fields in the same order, so a field added to one must also be added to
 * the other. SeriesActivity's fields must stay non-private because they are written from this
 * class.
 */
package com.jalravo.seriestoday.activities;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.customViews.LastSeenEpisodeView;
import com.jalravo.seriestoday.customViews.TutorialView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Holds no state of its own; both entry points are static and act only on the target passed in.
 */
public class SeriesActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws if the id is absent from source and
   * puts the quoted field description in the message. The cast that follows throws
   * ClassCastException if the layout declares a different view class. A layout lacking any one of
   * these ids makes the injection fail partway, leaving the earlier fields set and the later ones
   * unassigned.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.SeriesActivity target, Object source) {
    target.topLayout = (FrameLayout) finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.mainScrollView = (ObservableScrollView) finder.findRequiredView(source, R.id.mainScrollView, "field 'mainScrollView'");
    // Several ids don't match their field names: seriesToolBar fills toolbar here, and the same
    // holds further down for wrapperNextEpisode, starringContainer, progressTraktRate and the
    // label ids.
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.seriesToolBar, "field 'toolbar'");
    target.toolbarTitle = (TextView) finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.seriesImage = (ImageView) finder.findRequiredView(source, R.id.seriesImage, "field 'seriesImage'");
    target.seriesImageMask = (TextView) finder.findRequiredView(source, R.id.seriesImageMask, "field 'seriesImageMask'");
    target.seriesTitle = (TextView) finder.findRequiredView(source, R.id.seriesTitle, "field 'seriesTitle'");
    target.imageSeparator = (TextView) finder.findRequiredView(source, R.id.imageSeparator, "field 'imageSeparator'");
    target.buttonFloatFollow = (FloatingActionButton) finder.findRequiredView(source, R.id.buttonFloatFollow, "field 'buttonFloatFollow'");
    target.progressBar = (ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBarNextEpisode = (ProgressWheel) finder.findRequiredView(source, R.id.progressBarNextEpisode, "field 'progressBarNextEpisode'");
    target.seriesInfoWrapper = (RelativeLayout) finder.findRequiredView(source, R.id.seriesInfoWrapper, "field 'seriesInfoWrapper'");
    target.textGenres = (TextView) finder.findRequiredView(source, R.id.textGenres, "field 'textGenres'");
    target.textStatus = (TextView) finder.findRequiredView(source, R.id.textStatus, "field 'textStatus'");
    target.textDescription = (TextView) finder.findRequiredView(source, R.id.textDescription, "field 'textDescription'");
    target.nextEpisodeCard = (CardView) finder.findRequiredView(source, R.id.wrapperNextEpisode, "field 'nextEpisodeCard'");
    target.textNextEpisode = (TextView) finder.findRequiredView(source, R.id.textNextEpisode, "field 'textNextEpisode'");
    target.textNextEpisodeDate = (TextView) finder.findRequiredView(source, R.id.textNextEpisodeDate, "field 'textNextEpisodeDate'");
    target.textRating = (TextView) finder.findRequiredView(source, R.id.textRating, "field 'textRating'");
    target.textRatingTrakt = (TextView) finder.findRequiredView(source, R.id.textRatingTrakt, "field 'textRatingTrakt'");
    target.tableStarring = (TableLayout) finder.findRequiredView(source, R.id.starringContainer, "field 'tableStarring'");
    target.tableStarringText = (TextView) finder.findRequiredView(source, R.id.starringContainerText, "field 'tableStarringText'");
    target.buttonIMDb = (Button) finder.findRequiredView(source, R.id.buttonIMDb, "field 'buttonIMDb'");
    target.buttonTrakt = (Button) finder.findRequiredView(source, R.id.buttonTrakt, "field 'buttonTrakt'");
    target.buttonComments = (Button) finder.findRequiredView(source, R.id.buttonComments, "field 'buttonComments'");
    // The progressTraktRate id resolves to a ProgressWheel, not a Button. SeriesActivity swaps its
    // visibility with buttonTrakt while a rating is posted.
    target.buttonTraktProgress = (ProgressWheel) finder.findRequiredView(source, R.id.progressTraktRate, "field 'buttonTraktProgress'");
    target.tutorialView = (TutorialView) finder.findRequiredView(source, R.id.tutorialView, "field 'tutorialView'");
    target.nextEpisodeLabel = (TextView) finder.findRequiredView(source, R.id.labelNextEpisode, "field 'nextEpisodeLabel'");
    target.statusLabel = (TextView) finder.findRequiredView(source, R.id.labelStatus, "field 'statusLabel'");
    target.descriptionLabel = (TextView) finder.findRequiredView(source, R.id.labelDescription, "field 'descriptionLabel'");
    target.starringLabel = (TextView) finder.findRequiredView(source, R.id.labelStarring, "field 'starringLabel'");
    target.ratingLabel = (TextView) finder.findRequiredView(source, R.id.labelRating, "field 'ratingLabel'");
    target.ratingTraktLabel = (TextView) finder.findRequiredView(source, R.id.labelRatingTrakt, "field 'ratingTraktLabel'");
    // The last two ids are snake-case, unlike the camel-case ids above; each id must match the
    // layout exactly or the lookup throws.
    target.lastSeenEpisodeSelector = (LastSeenEpisodeView) finder.findRequiredView(source, R.id.last_seen_episode_view, "field 'lastSeenEpisodeSelector'");
    target.nextEpisodeWrapper = (RelativeLayout) finder.findRequiredView(source, R.id.next_episode_wrapper, "field 'nextEpisodeWrapper'");
  }

  /**
   * Nulls the same 35 fields that inject sets, dropping the target's references to the views. Any
   * later access to them on this target throws NullPointerException until inject runs again.
   */
  public static void reset(com.jalravo.seriestoday.activities.SeriesActivity target) {
    target.topLayout = null;
    target.mainScrollView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.seriesImage = null;
    target.seriesImageMask = null;
    target.seriesTitle = null;
    target.imageSeparator = null;
    target.buttonFloatFollow = null;
    target.progressBar = null;
    target.progressBarNextEpisode = null;
    target.seriesInfoWrapper = null;
    target.textGenres = null;
    target.textStatus = null;
    target.textDescription = null;
    target.nextEpisodeCard = null;
    target.textNextEpisode = null;
    target.textNextEpisodeDate = null;
    target.textRating = null;
    target.textRatingTrakt = null;
    target.tableStarring = null;
    target.tableStarringText = null;
    target.buttonIMDb = null;
    target.buttonTrakt = null;
    target.buttonComments = null;
    target.buttonTraktProgress = null;
    target.tutorialView = null;
    target.nextEpisodeLabel = null;
    target.statusLabel = null;
    target.descriptionLabel = null;
    target.starringLabel = null;
    target.ratingLabel = null;
    target.ratingTraktLabel = null;
    target.lastSeenEpisodeSelector = null;
    target.nextEpisodeWrapper = null;
  }
}
