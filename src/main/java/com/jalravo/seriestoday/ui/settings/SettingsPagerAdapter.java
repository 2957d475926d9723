/*
 * Supplies a ViewPager with a fixed set of already-built settings pages. Each page object is both
 * the page view and its key: it is added to the pager container when shown and removed when
 * dropped, so the same instance comes back each time.
 */
package com.jalravo.seriestoday.ui.settings;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SettingsPagerAdapter extends PagerAdapter {

    private Context context;
    private List<SettingsPage> pages = new ArrayList<>();

    public SettingsPagerAdapter(Context context, List<SettingsPage> pages) {
        this.context = context;
        // Copies the entries, so later changes to the caller's list don't alter the pages.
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
    public Object instantiateItem(ViewGroup collection, int position) {
        SettingsPage page = pages.get(position);
        collection.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    public SettingsPage getPage(int position) {
        return pages.get(position);
    }
}
