/*
 * Pager adapter that holds a fixed set of BasePage views and builds custom tab views for the
 * sliding tab strip. setupTabs walks the pages in order, so tabs appear in page order. Each page
 * object is itself the pager view. selectTab and applySortType are called from outside to
 * highlight a tab and to re-sort a page from stored preferences.
 */
package com.jalravo.seriestoday.ui.main.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.image.sort.ShowComparator;
import com.jalravo.seriestoday.image.sort.SortType;
import com.jalravo.seriestoday.ui.main.BasePage;
import com.jalravo.seriestoday.ui.main.MainTab;
import com.jalravo.seriestoday.ui.main.TabItemView;

import java.util.ArrayList;
import java.util.List;

public class PagesAdapter extends PagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

  private List<BasePage> pages = new ArrayList<>();
  private List<TabItemView> tabs = new ArrayList<>();
  private Context context;

  public PagesAdapter(Context context, List<BasePage> pages) {
    this.context = context;
    // Copies the caller's list, so later changes to that list do not alter the pager's pages.
    this.pages.addAll(pages);
    setupTabs();
    notifyDataSetChanged();
  }

  private void setupTabs() {
    // Read only once here, so a change to the text-tab preference affects only adapters built
    // afterwards.
    boolean useText = AppPreferences.getBoolean(AppPreferences.PreferenceKey.SHOW_TABS_AS_TEXT);
    for (BasePage page : pages) {
      TabItemView tabView;
      String tag;
      switch (page.getIndex()) {
        case TODAY:
          tabView = new TabItemView(context, null, 0, R.drawable.ic_tv, useText, "Today");
          tag = "tabToday";
          break;
        case WATCHLIST:
          tabView = new TabItemView(context, null, 0, R.drawable.ic_watchlist2, useText, "Watchlist");
          tag = "tabWatchlist";
          break;
        case FOLLOWED:
          tabView = new TabItemView(context, null, 0, R.drawable.ic_star_tab, useText, "Followed");
          tag = "tabFollowed";
          break;
        case HISTORY:
          tabView = new TabItemView(context, null, 0, R.drawable.ic_check_tab, useText, "History");
          tag = "tabHistory";
          break;
        default:
          // A page with any other MainTab gets no tab view, so in that case tabs holds fewer
          // entries than pages.
          continue;
      }
      tabView.setTag(tag);
      tabs.add(tabView);
    }
    // The first tab starts fully opaque; this throws if no page produced a tab.
    tabs.get(0).setContentAlpha(1f);
  }

  @Override public int getCount() {
    return pages.size();
  }

  /**
   * Linear search that returns the first page with that MainTab and throws
   * IllegalArgumentException when none matches, for example asking for HISTORY when only TODAY and
   * FOLLOWED were passed in.
   */
  public BasePage getPage(MainTab mainTab) {
    for (BasePage page : pages) {
      if (page.getIndex() == mainTab) return page;
    }
    throw new IllegalArgumentException("Invalid page index");
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    BasePage page = pages.get(position);
    // The page is added directly and returned as the item key, which isViewFromObject then
    // compares by identity.
    container.addView(page);
    return page;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // Only detaches the view; the page stays in pages, so the same instance is added again if the
    // pager re-creates this position.
    container.removeView((View) object);
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  // Supplies the custom tab view for the tab strip
  @Override public View getCustomTabView(ViewGroup parent, int position) {
    return tabs.get(position);
  }

  /**
   * Only TODAY and FOLLOWED are re-sorted, each with its own stored sort preference; any other tab
   * does nothing. getPage throws if the requested page is not in this adapter.
   */
  public void applySortType(MainTab page) {
    switch (page) {
      case TODAY:
        getPage(MainTab.TODAY)
            .sortShows(new ShowComparator(SortType.fromName(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.ALL_SCREEN_SORT_TYPE))));
        break;
      case FOLLOWED:
        getPage(MainTab.FOLLOWED)
            .sortShows(new ShowComparator(SortType.fromName(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.FOLLOW_SCREEN_SORT_TYPE))));
    }
  }

  /**
   * Dims every tab to 0.55 alpha, then restores full alpha on the tab at index, so selectTab(2)
   * leaves tabs 0, 1 and 3 dimmed. index is a position in tabs, not a MainTab.
   */
  public void selectTab(int index) {
    for (TabItemView tab : tabs) {
      tab.setContentAlpha(0.55f);
    }
    tabs.get(index).setContentAlpha(1f);
  }
}
