/*
 * Inflates the watchlist_footer layout into itself. The shorter constructors chain down to the
 * three-argument one with null attributes and style 0, so the layout is inflated whichever
 * constructor is used.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalravo.seriestoday.R;

public class WatchlistFooterView extends LinearLayout {

    public WatchlistFooterView(Context context) {
        this(context, null);
    }

    public WatchlistFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchlistFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.watchlist_footer, this);
    }

}
