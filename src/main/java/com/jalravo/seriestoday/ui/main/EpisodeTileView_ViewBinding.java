/*
 * Butter Knife binding that looks up eleven child views of an EpisodeTileView in the inflated
 * source and assigns them to the target's fields, then clears them on unbind. The constructor must
 * run after the layout is inflated, because findRequiredViewAsType fails when an ID is missing or
 * the view has another type. unbind may run only once.
 */
package com.jalravo.seriestoday.ui.main;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class EpisodeTileView_ViewBinding implements Unbinder {
  private EpisodeTileView target;

  public EpisodeTileView_ViewBinding(EpisodeTileView target, View source) {
    this.target = target;

    // The quoted text only describes the field in the failure message. Several field names differ
    // from their IDs, such as episodeEye and episodeEyeIcon, so renames must change both sides.
    target.episodeNumber = Utils.findRequiredViewAsType(source, R.id.episodeNumber, "field 'episodeNumber'", TextView.class);
    target.episodeEye = Utils.findRequiredViewAsType(source, R.id.episodeEyeIcon, "field 'episodeEye'", ImageView.class);
    target.commentsButton = Utils.findRequiredViewAsType(source, R.id.commentsLink, "field 'commentsButton'", ImageView.class);
    target.listsButton = Utils.findRequiredViewAsType(source, R.id.customListsLink, "field 'listsButton'", ImageView.class);
    target.episodeDate = Utils.findRequiredViewAsType(source, R.id.episodeDate, "field 'episodeDate'", TextView.class);
    target.episodeTitle = Utils.findRequiredViewAsType(source, R.id.episodeTitle, "field 'episodeTitle'", TextView.class);
    target.episodeIsNext = Utils.findRequiredViewAsType(source, R.id.episodeNext, "field 'episodeIsNext'", TextView.class);
    target.episodeDescription = Utils.findRequiredViewAsType(source, R.id.episodeDescription, "field 'episodeDescription'", LinearLayout.class);
    target.episodeDescriptionText = Utils.findRequiredViewAsType(source, R.id.episodeDescriptionText, "field 'episodeDescriptionText'", TextView.class);
    target.episodeTile = Utils.findRequiredViewAsType(source, R.id.wrapperEpisode, "field 'episodeTile'", CardView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeTileView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above with
    // IllegalStateException.
    this.target = null;

    // Nulling each field releases the target's references to the views after unbind.
    target.episodeNumber = null;
    target.episodeEye = null;
    target.commentsButton = null;
    target.listsButton = null;
    target.episodeDate = null;
    target.episodeTitle = null;
    target.episodeIsNext = null;
    target.episodeDescription = null;
    target.episodeDescriptionText = null;
    target.episodeTile = null;
    target.separator = null;
  }
}
