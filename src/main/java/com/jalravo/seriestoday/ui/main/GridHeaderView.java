/*
 * Header view that inflates the grid_header layout into itself. The two shorter constructors pass
 * defaults down to the three-argument one, so inflation happens exactly once whichever constructor
 * is used.
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalravo.seriestoday.R;

public class GridHeaderView extends LinearLayout {

  public GridHeaderView(Context context) {
    this(context, null);
  }

  public GridHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GridHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.grid_header, this);
  }
}
