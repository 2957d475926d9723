/*
 * Binds each annotated view field of EpisodeTileView to the child view with the matching resource
 * id, and clears those fields again. inject looks up every view through the Finder on the given
 * source and casts it to the field's type. reset sets the same nine fields back to null.
 */
package com.jalravo.seriestoday.customViews;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class EpisodeTileView$$ViewInjector {
  /**
   * Every lookup is required, and the field name is passed along so that a missing id can be
   * reported. The tile's layout therefore has to contain all nine ids.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.EpisodeTileView target, Object source) {
    target.episodeNumber = (TextView) finder.findRequiredView(source, R.id.episodeNumber, "field 'episodeNumber'");
    target.episodeEye = (ImageView) finder.findRequiredView(source, R.id.episodeEyeIcon, "field 'episodeEye'");
    target.episodeDate = (TextView) finder.findRequiredView(source, R.id.episodeDate, "field 'episodeDate'");
    target.episodeTitle = (TextView) finder.findRequiredView(source, R.id.episodeTitle, "field 'episodeTitle'");
    target.episodeIsNext = (TextView) finder.findRequiredView(source, R.id.episodeNext, "field 'episodeIsNext'");
    target.episodeImage = (ImageView) finder.findRequiredView(source, R.id.episodeImage, "field 'episodeImage'");
    target.episodeDescription = (TextView) finder.findRequiredView(source, R.id.episodeDescription, "field 'episodeDescription'");
    target.episodeTile = (CardView) finder.findRequiredView(source, R.id.wrapperEpisode, "field 'episodeTile'");
    target.separator = (TextView) finder.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  /**
   * Nulls exactly the fields that inject set, so the view stops holding its children; any use of
   * them after reset would dereference null.
   */
  public static void reset(com.jalravo.seriestoday.customViews.EpisodeTileView target) {
    target.episodeNumber = null;
    target.episodeEye = null;
    target.episodeDate = null;
    target.episodeTitle = null;
    target.episodeIsNext = null;
    target.episodeImage = null;
    target.episodeDescription = null;
    target.episodeTile = null;
    target.separator = null;
  }
}
