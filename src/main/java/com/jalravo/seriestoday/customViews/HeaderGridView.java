/*
 * A GridView that can show full-width header rows above its items. addHeaderView records each
 * header in a list. setAdapter wraps the given adapter in HeaderAdapter whenever headers exist,
 * and onMeasure passes the measured column count to that wrapper so that each header fills one
 * whole row. Adding a header after a plain adapter has been set throws IllegalStateException, and
 * child clipping is kept off so header containers wider than one cell stay visible.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeaderGridView extends GridView {

   /**
    * The HeaderAdapter shares this list by reference, so headers added after wrapping appear once
    * updateHeaders notifies the grid.
    */
   private ArrayList<HeaderInfo> headers = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
        disableChildClipping();
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableChildClipping();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableChildClipping();
    }

    /**
     * Goes to the superclass directly, because this class's own setClipChildren ignores callers;
     * clipping therefore stays off.
     */
    private void disableChildClipping() {
        super.setClipChildren(false);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object dataObject, boolean isSelectable) {

        ListAdapter adapter = getAdapter();
        // A HeaderAdapter is present only if headers existed when setAdapter was called. Any other
        // adapter means the grid was set up without the wrapper and cannot take headers.
        if (adapter != null && !(adapter instanceof HeaderAdapter)) {

            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderInfo info = new HeaderInfo();
        // The header is wrapped in a HeaderContainer, which measures to the grid's full content
        // width.
        FrameLayout hc = new HeaderContainer(this, getContext());

        hc.addView(v);
        info.view = v;
        info.container = hc;
        info.data = dataObject;
        info.selectable = isSelectable;
        headers.add(info);

        // Because the list is shared, the wrapper already sees the new header; it only has to tell
        // the grid to lay out again.
        if (adapter != null) {
            ((HeaderAdapter) adapter).updateHeaders();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // The column count is pushed to the wrapper on every pass. setNumColumns ignores an
        // unchanged value, so this does not trigger a notification on each measure.
        if (adapter != null && adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headers.size() > 0) {
            HeaderAdapter ha = new HeaderAdapter(headers, adapter);
            int numColumns = getNumColumns();
            // Before the first measure, a count of 1 or less leaves the wrapper at its default of
            // one column until onMeasure supplies the real number.
            if (numColumns > 1) {
                ha.setNumColumns(numColumns);
            }
            super.setAdapter(ha);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
       /* Nothing */
    }

    /**
     * One header: its view, the container holding it, the data that getItem returns for its first
     * cell, and whether that cell is enabled.
     */
    private static class HeaderInfo {
        View view;
        FrameLayout container;
        Object data;
        boolean selectable;
    }

    /**
     * Measures as wide as the grid's content, so a header spans its whole row.
     */
    private static class HeaderContainer extends FrameLayout {
        private final GridView grid;

        HeaderContainer(GridView grid, Context context) {
            super(context);
            this.grid = grid;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the grid's measured width minus its horizontal padding, for example 1080 -
            // 16 - 16 = 1048 px, forced as EXACTLY. The height spec is passed through unchanged.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Each header takes a row of its own: its container in the first cell and empty cells after
     * it. The wrapped adapter's items follow.
     */
    private static class HeaderAdapter extends BaseAdapter {
        private final List<HeaderInfo> headers;
        private final ListAdapter adapter;
        /**
         * Starts at 1, so each header takes one cell until the grid reports its column count.
         */
        private int numColumns = 1;

        HeaderAdapter(List<HeaderInfo> headers, ListAdapter adapter) {
            this.headers = headers;
            this.adapter = adapter;
            if (adapter != null) {
                // Forwards the wrapped adapter's change and invalidation events, so the grid hears
                // about them through this wrapper.
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }
        }

        void setNumColumns(int numColumns) {
            // Zero and negative counts are ignored, which keeps the divisions and modulo by
            // numColumns away from zero.
            if (numColumns > 0 && numColumns != this.numColumns) {
                this.numColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        void updateHeaders() {
            notifyDataSetChanged();
        }

        /**
         * Headers take whole rows. With 2 headers and 3 columns, positions 0–5 are header cells
         * and position 6 is the wrapped adapter's item 0.
         */
        private int headerCells() {
            return headers.size() * numColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            // Within the header rows, only the first cell of each row maps to its header's data,
            // and filler cells return null. With 3 columns, position 3 gives header 1's data and
            // position 4 gives null.
            if (position >= headerCells()) return adapter.getItem(position - headerCells());
            return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
        }

        @Override
        public long getItemId(int position) {
            return position >= headerCells() ? adapter.getItemId(position - headerCells()) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False, because filler cells and unselectable headers are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position >= headerCells()) return adapter.isEnabled(position - headerCells());
            // Filler cells are never enabled, and a header's first cell follows its selectable
            // flag.
            return position % numColumns == 0 && headers.get(position / numColumns).selectable;
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use ITEM_VIEW_TYPE_IGNORE and so need no type of their own. With no
            // wrapped adapter, one type is reported.
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        /**
         * Header cells are never recycled.
         */
        @Override
        public int getItemViewType(int position) {
            return position >= headerCells() ? adapter.getItemViewType(position - headerCells()) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) return adapter.getView(position - headerCells(), convertView, parent);
            // The header returns the same container on every call and ignores convertView, while
            // each filler cell gets a fresh empty View.
            if (position % numColumns == 0) return headers.get(position / numColumns).container;
            return new View(parent.getContext());
        }
    }
}
