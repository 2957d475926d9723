/*
 * Backs the drag-to-reorder list with its own copy of the tab order and shows each tab as a
 * TabSettingView. As the TabMoveListener, it applies each move reported by the touch callback to
 * the list and notifies RecyclerView. It saves the whole order to AppPreferences when told the
 * drag is done. A finger going down on any row starts a drag through the ItemTouchHelper given by
 * setTouchHelper, which must be set before rows are touched.
 */
package com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.ui.main.MainTab;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.TabSettingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> implements TabMoveListener {

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TabSettingView tabView;

        TabViewHolder(TabSettingView itemView) {
            super(itemView);
            tabView = itemView;
        }
    }

    private ItemTouchHelper touchHelper;
    /**
     * The tabs are copied into this list in the constructor, so reordering never changes the list
     * the caller passed.
     */
    private List<MainTab> tabs = new ArrayList<>();

    public TabAdapter(List<MainTab> tabs) {
        this.tabs.addAll(tabs);
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Adjacent swaps move one tab and shift the others by one, which matches notifyItemMoved.
        // Example: [A,B,C,D] moving 1 to 3 swaps (1,2) to give [A,C,B,D], then (2,3) to give
        // [A,C,D,B]. When from equals to, neither loop runs.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(tabs, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(tabs, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onDragFinished() {
        // The full current order is stored, and a refresh-all flag is set so other code that reads
        // it knows the tabs changed.
        AppPreferences.setMainIndex(tabs);
        AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_ALL_NEEDED, true);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public TabViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public TabViewHolder createTabViewHolder(final ViewGroup parent, int viewType) {
        TabSettingView view = new TabSettingView(parent.getContext());
        TabViewHolder holder = new TabViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {
        bindTabViewHolder(holder, position);
    }

    public void bindTabViewHolder(final TabViewHolder holder, int position) {
        holder.tabView.setData(tabs.get(position));
        // Holders are reused, so the listener is replaced on every bind and always points at the
        // holder being bound. Dragging starts on ACTION_DOWN without a long press. Returning false
        // leaves the event unconsumed.
        holder.tabView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

}
