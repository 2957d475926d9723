package com.jalravo.seriestoday.ui.customlists;

import android.content.Context;
import android.support.v4.view.r;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import internal.e_2;
import internal.g;
import c.k;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.ui.customlists.single.CustomListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps its own copy of the lists, so later changes to the caller's list do not alter the page
 * count or titles.
 */
public final class ListsPagerAdapter extends r {
    private final c.d.a.a_2<k> manageListener;
    private final List<CustomList> lists;

    @Override
    public int a() {
        return this.lists.size();
    }

    @Override
    public CharSequence a(int position) {
        return (CharSequence) this.getListName(position);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return this.createPageView(container, position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        g.b(container, "container");
        g.b(object, "object");
        container.removeView((View) object);
    }

    @Override
    public boolean a(View view, Object object) {
        g.b(view, "view");
        g.b(object, "object");
        // A page matches its key because createPageView returns the page view itself.
        return g.a(view, object);
    }

    /**
     * Builds a new page for each position and tags it with that position. The page is added to the
     * container before it is returned.
     */
    public CustomListView createPageView(ViewGroup container, int position) {
        g.b(container, "container");
        Context context = container.getContext();
        g.a(context, "container.context");
        CustomListView page = new CustomListView(context, (AttributeSet) null, 0, 6, (e_2) null);
        page.setTag(position);
        page.bindList((CustomList) this.lists.get(position), manageListener);
        container.addView((View) page);
        return page;
    }

    public String getListName(int position) {
        return (String) ((CustomList) this.lists.get(position)).getName();
    }

    public final CustomList getList(int position) {
        return (CustomList) this.lists.get(position);
    }

    public ListsPagerAdapter(List<CustomList> items, c.d.a.a_2<k> onManageListsListener) {
        super();
        g.b(items, "items");
        g.b(onManageListsListener, "onManageListsListener");
        this.manageListener = onManageListsListener;
        this.lists = (List) (new ArrayList());
        this.lists.addAll((Collection) items);
    }

    /**
     * Mask bit 2 uses the no-op listener in place of the one passed. The marker is not used.
     */
    public ListsPagerAdapter(List items, c.d.a.a_2 listener, int mask, e_2 marker) {
        this(items, (mask & 2) != 0 ? (c.d.a.a_2) EmptyManageListener.INSTANCE : listener);
    }
}
