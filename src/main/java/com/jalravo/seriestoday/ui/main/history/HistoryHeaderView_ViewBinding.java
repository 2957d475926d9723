/*
 * Fills the view fields of a HistoryHeaderView by looking each id up in the source view, and
 * clears them again in unbind(). findRequiredViewAsType throws if an id is missing or the view is
 * of another class, so the layout must contain all seven views, including the
 * HistoryItemProgressBar. unbind() works only once; a second call throws because the target has
 * already been cleared.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class HistoryHeaderView_ViewBinding implements Unbinder {
  private HistoryHeaderView target;

  public HistoryHeaderView_ViewBinding(HistoryHeaderView target, View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.historyWrapperHeader, "field 'card'", CardView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.historyHeaderImage, "field 'headerImage'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.historyHeaderTitle, "field 'headerTitle'", TextView.class);
    target.headerDescription = Utils.findRequiredViewAsType(source, R.id.historyHeaderDescription, "field 'headerDescription'", TextView.class);
    target.headerLetter = Utils.findRequiredViewAsType(source, R.id.historyHeaderLetter, "field 'headerLetter'", TextView.class);
    target.imageArrowRight = Utils.findRequiredViewAsType(source, R.id.imageArrowRight, "field 'imageArrowRight'", ImageView.class);
    // This is the one field cast to a class of this app rather than a platform view.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.historyShowProgress, "field 'progressBar'", HistoryItemProgressBar.class);
  }

  @Override
  public void unbind() {
    HistoryHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.headerImage = null;
    target.headerTitle = null;
    target.headerDescription = null;
    target.headerLetter = null;
    target.imageArrowRight = null;
    target.progressBar = null;
  }
}
