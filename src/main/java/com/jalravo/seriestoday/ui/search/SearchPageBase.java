/*
 * Base for the search pager's pages. Its constructor calls initialize, which inflates getLayoutRes
 * into this frame and binds the views, before any subclass field initializer has run.
 */
package com.jalravo.seriestoday.ui.search;

import android.content.Context;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class SearchPageBase extends FrameLayout {

    public abstract String getTitle();

    protected abstract int getLayoutRes();

    public abstract void release();

    public SearchPageBase(Context context) {
        super(context);
        initialize(context);
    }

    protected void initialize(Context context){
        inflate(context, getLayoutRes(), this);
        ButterKnife.bind(this);
    }

}
