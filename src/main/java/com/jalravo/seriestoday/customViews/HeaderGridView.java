package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that can show header views above its items by wrapping the adapter in a HeaderAdapter.
 */
public class HeaderGridView extends GridView {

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
     * Calls the superclass directly because this class's own setClipChildren does nothing.
     */
    private void disableChildClipping() {
        super.setClipChildren(false);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    /**
     * Headers must be added before setAdapter, unless the adapter is already a HeaderAdapter. A
     * plain adapter set earlier causes an IllegalStateException.
     */
    public void addHeaderView(View v, Object dataObject, boolean isSelectable) {

        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderAdapter)) {

            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderInfo info = new HeaderInfo();
        FrameLayout hc = new HeaderContainer(this, getContext());

        hc.addView(v);
        info.view = v;
        info.container = hc;
        info.data = dataObject;
        info.selectable = isSelectable;
        headers.add(info);

        // An adapter that is already wrapping is told to pick up the new header.
        if (adapter != null) {
            ((HeaderAdapter) adapter).updateHeaders();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    /**
     * The column count is handed on after every measure, so the adapter follows column changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only wraps when headers exist. Headers added later then hit the exception in
        // addHeaderView.
        if (headers.size() > 0) {
            HeaderAdapter ha = new HeaderAdapter(headers, adapter);
            int numColumns = getNumColumns();
            // Counts of 1 or less are not passed on here; onMeasure supplies the count later.
            if (numColumns > 1) {
                ha.setNumColumns(numColumns);
            }
            super.setAdapter(ha);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * Ignored so child clipping stays off.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
       /* Nothing */
    }
}
