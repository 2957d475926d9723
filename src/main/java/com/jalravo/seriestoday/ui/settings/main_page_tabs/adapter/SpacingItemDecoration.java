/*
 * Adds a fixed gap before every list item except the first. The gap goes on the left edge in
 * horizontal mode and on the top edge otherwise. Example: spacing 8 in vertical mode gives items
 * 1, 2, … a top offset of 8 and item 0 none, so gaps appear only between rows.
 */
package com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    /**
     * The default of true is always replaced by the constructor argument.
     */
    private boolean horizontal = true;

    public SpacingItemDecoration(int spacing, boolean horizontal) {
        this.spacing = spacing;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item (adapter position 0) gets no offset; only the leading edge is ever set.
        if (parent.getChildAdapterPosition(view) != 0) {
            if (horizontal) {
                outRect.set(spacing, 0, 0, 0);
            } else {
                outRect.set(0, spacing, 0, 0);
            }
        }
    }

}
