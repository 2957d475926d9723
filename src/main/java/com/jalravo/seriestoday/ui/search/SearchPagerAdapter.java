/*
 * Serves a fixed set of already-built search page views to a ViewPager, with each page's tab
 * title. Pages are copied in once at construction and never rebuilt; instantiateItem attaches the
 * stored view and destroyItem only detaches it, so a page keeps its state when swiped away and
 * back.
 */
package com.jalravo.seriestoday.ui.search;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchPagerAdapter extends PagerAdapter {

    private final List<SearchPageBase> pages = new ArrayList<>();

    public SearchPagerAdapter(List<SearchPageBase> pages) {
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SearchPageBase page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, so identity is the match.
        return view == object;
    }

    public SearchPageBase getPage(int position) {
        return pages.get(position);
    }

}
