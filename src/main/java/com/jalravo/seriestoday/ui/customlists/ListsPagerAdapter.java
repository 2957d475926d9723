/*
 * Adapts a list of custom lists to a ViewPager, creating one page view per list, titling each tab
 * with the list's name and handing every page the same manage callback. Pages are their own keys:
 * instantiateItem returns the added view and isViewFromObject compares by equality, so destroyItem
 * can remove the key directly as a View. The lists are copied into a private ArrayList at
 * construction, so later adds or removals on the caller's list don't change the page count.
 */
package com.jalravo.seriestoday.ui.customlists;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.ui.customlists.single.CustomListView;

import java.util.ArrayList;
import java.util.List;

public final class ListsPagerAdapter extends PagerAdapter {
    private final Function0<Unit> manageListener;
    private final List<CustomList> lists;

    @Override
    public int getCount() {
        return this.lists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.getListName(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.createPageView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        return Intrinsics.areEqual(view, object);
    }

    /**
     * Tags the page with its position and binds the list at that position before adding it to the
     * container. The position must be below getCount() or the list lookup throws.
     */
    public CustomListView createPageView(ViewGroup container, int position) {
        Intrinsics.checkParameterIsNotNull(container, "container");
        Context context = container.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "container.context");
        CustomListView page = new CustomListView(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
        page.setTag(position);
        page.bindList(this.lists.get(position), manageListener);
        container.addView(page);
        return page;
    }

    public String getListName(int position) {
        return this.lists.get(position).getName();
    }

    public final CustomList getList(int position) {
        return this.lists.get(position);
    }

    public ListsPagerAdapter(List<CustomList> items, Function0<Unit> onManageListsListener) {
        super();
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(onManageListsListener, "onManageListsListener");
        this.manageListener = onManageListsListener;
        this.lists = new ArrayList();
        this.lists.addAll(items);
    }

    /**
     * Default-argument constructor: when bit 2 of mask is set, the listener argument is ignored
     * and EmptyManageListener is used. For example mask 2 with a null listener gives a pager whose
     * manage callback does nothing.
     */
    public ListsPagerAdapter(List items, Function0 listener, int mask, DefaultConstructorMarker marker) {
        this(items, (mask & 2) != 0 ? (Function0) EmptyManageListener.INSTANCE : listener);
    }
}
