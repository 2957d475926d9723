/*
 * Item decoration that gives every item the same offset on all four sides.
 */
package com.jalravo.seriestoday.ui.main.adapters;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

  private final int spacing;

  public SpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    Intrinsics.checkParameterIsNotNull(outRect, "outRect");
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    Intrinsics.checkParameterIsNotNull(state, "state");

    // Adjacent items end up twice the spacing apart, because each item adds its own offset:
    // spacing 8 gives 16 between items and 8 at the list edges.
    outRect.top = spacing;
    outRect.bottom = spacing;
    outRect.left = spacing;
    outRect.right = spacing;
  }

}
