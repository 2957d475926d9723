/*
 * One row in the drag list: a FrameLayout that inflates its row layout into itself and shows a
 * custom list's name. setData clears the name view and then fills it from the given list. The name
 * view is looked up once through findCachedView and reused on later binds.
 */
package com.jalravo.seriestoday.ui.customlists.reorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ResourceIds.ViewIds;
import com.jalravo.seriestoday.data.backend.models.CustomList;

import java.util.HashMap;

public final class ListItemView extends FrameLayout {
    private HashMap viewCache;

    private final void reset() {
        TextView textView = (TextView) findCachedView(ViewIds.listNameTextView);
        textView.setText("");
    }

    /**
     * Looks each id up once and keeps the view by id. A null from findViewById is stored too, but
     * it reads back as a miss, so that id is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setData(CustomList customList) {
        reset();
        TextView textView = (TextView) findCachedView(ViewIds.listNameTextView);
        textView.setText(customList.getName());
    }

    public ListItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // This view is passed as the parent, so the layout's root is added as its child.
        FrameLayout.inflate(context, R.layout.view_lists_order_item, this);
        // Width matches the parent and height wraps the content, because the adapter builds rows
        // in code.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // Mask bit 2 drops the attribute set, bit 4 the default style.
    public ListItemView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        // The adapter passes mask 6, which sets both bits 2 and 4, so the view is built with a
        // null attribute set and style 0.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
