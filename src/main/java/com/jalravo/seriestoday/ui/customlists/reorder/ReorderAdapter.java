/*
 * Holds the lists being reordered and backs the drag list. Rows are ListItemView instances built
 * in code, and pressing one asks the ItemTouchHelper to start dragging it. As the drag passes
 * other rows, onItemMoved shifts the item within the private list and tells the RecyclerView. When
 * the drag ends, onDragFinished runs onDone, which does nothing until setOnDone replaces it.
 * setItemTouchHelper must be called before any row is pressed, because the touch listener reads
 * the helper at that moment.
 */
package com.jalravo.seriestoday.ui.customlists.reorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter.TabMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({"ClickableViewAccessibility"})
public final class ReorderAdapter extends RecyclerView.Adapter implements TabMoveListener {
    private ItemTouchHelper itemTouchHelper;
    // Starts as the no-op, so onDragFinished can always invoke it without a null check.
    private Function0<Unit> onDone = NoOpCallback.INSTANCE;
    // The adapter's own copy, filled from the constructor's list. getItems hands out this same
    // instance, so callers see every later move.
    private final List<CustomList> items = new ArrayList();

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private ListItemView listItemView;

        public ItemViewHolder(ListItemView listItemView) {
            super(listItemView);
            this.listItemView = listItemView;
        }

        public final ListItemView getListItemView() {
            return this.listItemView;
        }
    }

    public ItemViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Mask 6 sets bits 2 and 4, so the view gets no attribute set and style 0.
        ListItemView listItemView = new ListItemView(context, null, 0, 6, null);
        return new ItemViewHolder(listItemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindItem(final ItemViewHolder itemViewHolder, int i) {
        // Rows are recycled, so the text and the touch listener are set again on every bind.
        itemViewHolder.getListItemView().setData(this.items.get(i));
        // Pressing an item starts dragging it right away.
        itemViewHolder.getListItemView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event to the view's other handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ReorderAdapter.this.getItemTouchHelper().startDrag(itemViewHolder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final ItemTouchHelper getItemTouchHelper() {
        return this.itemTouchHelper;
    }

    public final List<CustomList> getItems() {
        return this.items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onDragFinished() {
        this.onDone.invoke();
    }

    @Override
    public void onItemMoved(int i, int i2) {
        // Moves one item from i to i2 by adjacent swaps, so the other items keep their relative
        // order. For example, with [A,B,C], moving 0 to 2 swaps (0,1) and then (1,2), giving
        // [B,A,C] and then [B,C,A]. Moving 2 to 0 swaps downward and gives [C,A,B]. When i equals
        // i2, neither branch runs and only the notify happens.
        int i3;
        if (i < i2) {
            for (i3 = i; i3 < i2; i3++) {
                Collections.swap(this.items, i3, i3 + 1);
            }
        } else if (i >= i2 + 1) {
            for (i3 = i; i3 != i2; i3--) {
                Collections.swap(this.items, i3, i3 - 1);
            }
        }
        // Tells the RecyclerView that the single row moved from i to i2, which matches the list
        // after the swaps.
        notifyItemMoved(i, i2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }

    public final void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public final void setOnDone(Function0<Unit> callback) {
        this.onDone = callback;
    }

    public ReorderAdapter(List<CustomList> list) {
        this.items.addAll(list);
    }
}
