/*
 * Today tab page that inflates the series grid layout, binds its views, and fills itself during
 * construction through a TodayPageLoader. initRecycler uses the list-type preference to choose the
 * background and the followed-only preference to choose which shows to load. load does nothing
 * because construction has already loaded the shows.
 */
package com.jalravo.seriestoday.ui.main.today;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.ui.main.BasePage;
import com.jalravo.seriestoday.ui.main.MainTab;

import java.util.HashMap;

public class TodayPage extends BasePage {

  private TodayPageLoader loader;

  public TodayPage(Context context, AttributeSet attrs, int defStyleAttr, HashMap<Long, String> titles) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_series_grid, this);
    ButterKnife.bind(this);

    showTitles = titles;
    // loader must be set before initRecycler runs, because initRecycler calls it and a null loader
    // would throw there.
    loader = new TodayPageLoader(this, titles);
    initRecycler();
  }

  @Override public void load() {
    //Loaded in constructor
  }

  @Override protected void initRecycler() {
    super.initRecycler();
    if (AppPreferences.getInt(AppPreferences.PreferenceKey.ALL_SCREEN_LIST_TYPE) == 1) {
      setBackgroundColor(getResources().getColor(R.color.primaryBackground));
    }
    if (AppPreferences.getBoolean(AppPreferences.PreferenceKey.ONLY_FOLLOWED_SHOWS)) {
      loader.loadFollowedShows();
    }
    else {
      loader.loadAllShows();
    }
  }

  @Override public void showEmptyView() {
    emptyView.showEmptyState(App.getInstance().getResources().
        getString(R.string.empty_all_list_message), R.drawable.ic_empty_list);
    emptyView.setVisibility(VISIBLE);
  }

  @Override public MainTab getIndex() {
    return MainTab.TODAY;
  }

  @Override protected void onDetachedFromWindow() {
    // Releases the loader, which holds a reference back to this page.
    loader = null;
    super.onDetachedFromWindow();
  }
}
