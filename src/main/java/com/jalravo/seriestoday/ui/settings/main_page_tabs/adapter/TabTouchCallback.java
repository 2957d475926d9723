/*
 * Configures the ItemTouchHelper for the tab list. It allows only up and down drags, no swipes,
 * and no long-press start, because the adapter starts drags itself. Each accepted move is
 * forwarded to the listener by position. onMoved then calls onDragFinished, so the order is saved
 * after every single step, not only when the finger lifts.
 */
package com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class TabTouchCallback extends ItemTouchHelper.Callback {

    private final TabMoveListener listener;

    public TabTouchCallback(TabMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down are the drag directions, and the swipe flags are 0, so rows can only be
        // dragged vertically.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move was applied, which leads it to call onMoved
        // below.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // The commit runs after each individual move, so a drag across three rows saves three
        // times.
        listener.onDragFinished();
    }

}
