/*
 * Binds TutorialView's text view and wrapper layout to views found by id, and sets both back to
 * null in reset. The wrapper is stored in the field named tutorialView, which is the view
 * TutorialView listens to for clicks.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class TutorialView$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.TutorialView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tutorialText, "field 'tutorialText'");
    target.tutorialText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tutorialViewWrapper, "field 'tutorialView'");
    target.tutorialView = (RelativeLayout) view;
  }

  public static void reset(com.jalravo.seriestoday.customViews.TutorialView target) {
    target.tutorialText = null;
    target.tutorialView = null;
  }
}
