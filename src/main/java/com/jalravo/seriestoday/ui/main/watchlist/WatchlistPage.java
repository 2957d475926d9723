/*
 * Watchlist tab that shows one of three lists chosen by the WATCHLIST_MODE preference: an
 * expandable grouped list, a by-date list and a by-next-episode list, each with its own header and
 * footer. refreshView makes the matching list visible, attaches the shared empty view to it and
 * asks WatchlistPresenter to load that mode. The three setters each build a fresh adapter for
 * their list. The page is registered on the EventBus from setup until detach; it reloads on
 * refresh events and expands or collapses groups on header taps, while initRefreshLayout cycles
 * the mode and announces the change.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.holders.WatchlistGroupToggleEvent;
import com.jalravo.seriestoday.holders.PageLoadedEvent;
import com.jalravo.seriestoday.holders.ModeChangedEvent;
import com.jalravo.seriestoday.holders.WatchlistRefreshEvent;
import com.jalravo.seriestoday.holders.SearchRequestedEvent;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.WatchlistByDateItem;
import com.jalravo.seriestoday.data.backend.models.WatchlistByNextEpisodeItem;
import com.jalravo.seriestoday.image.sort.ShowComparator;
import com.jalravo.seriestoday.ui.main.BasePage;
import com.jalravo.seriestoday.ui.main.GridHeaderView;
import com.jalravo.seriestoday.ui.main.MainTab;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class WatchlistPage extends BasePage {

  @BindView(R.id.watchlist) ExpandableListView watchList;
  @BindView(R.id.watchlistByDate) ListView watchListByDate;
  @BindView(R.id.watchlistByNextEpisode) ListView watchListByNextEpisode;
  private WatchlistPresenter presenter;
  private GridHeaderView headerView;
  private WatchlistFooterView footerView;
  private GridHeaderView byDateHeaderView;
  private WatchlistFooterView byDateFooterView;
  private GridHeaderView byNextEpisodeHeaderView;
  private WatchlistFooterView byNextEpisodeFooterView;
  private FirebaseJobDispatcher jobDispatcher;
  private WatchlistRepository watchlistSource;
  private HistoryDao historyDao;
  private CustomListsRealm customListsRealm;

  /**
   * Each of the three lists has its own header and footer instance.
   */
  private WatchlistPage(Context context, WatchlistRepository watchlistSource, HistoryDao historyDao, final CustomListsRealm customListsRealm) {
    super(context);
    this.headerView = new GridHeaderView(App.getInstance());
    this.footerView = new WatchlistFooterView(App.getInstance());
    this.byDateHeaderView = new GridHeaderView(App.getInstance());
    this.byDateFooterView = new WatchlistFooterView(App.getInstance());
    this.byNextEpisodeHeaderView = new GridHeaderView(App.getInstance());
    this.byNextEpisodeFooterView = new WatchlistFooterView(App.getInstance());
    this.watchlistSource = watchlistSource;
    this.historyDao = historyDao;
    this.customListsRealm = customListsRealm;

    // setup must come after the fields are assigned, because it creates the presenter from
    // watchlistSource and attaches these header and footer views.
    setup(context);
  }

  /**
   * This is the only way to build the page, since the constructor is private.
   */
  public static WatchlistPage create(Context context, final WatchlistRepository watchlistSource, HistoryDao historyDao, final CustomListsRealm customListsRealm) {
    return new WatchlistPage(context, watchlistSource, historyDao, customListsRealm);
  }

  /**
   * Order matters: the layout must be inflated and bound before the lists are touched, and the
   * presenter must exist before initRecycler triggers a load.
   */
  private void setup(Context context) {
    inflate(context, R.layout.view_watchlist, this);
    ButterKnife.bind(this);
    jobDispatcher = App.createJobDispatcher(context);
    presenter = new WatchlistPresenter(this, watchlistSource);
    registerEventBus();
    attachHeaderFooter();
    initRecycler();
  }

  /**
   * Unregistering first keeps a repeated setup on the same instance from registering twice, which
   * EventBus rejects with an exception.
   */
  private void registerEventBus() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    EventBus.getDefault().register(this);
  }

  /**
   * Removing before adding keeps a repeated call from stacking a second copy of each header and
   * footer.
   */
  private void attachHeaderFooter() {
    watchList.removeHeaderView(headerView);
    watchList.removeFooterView(footerView);
    watchListByDate.removeHeaderView(byDateHeaderView);
    watchListByDate.removeFooterView(byDateFooterView);
    watchListByNextEpisode.removeHeaderView(byNextEpisodeHeaderView);
    watchListByNextEpisode.removeFooterView(byNextEpisodeFooterView);
    watchList.addHeaderView(headerView);
    watchList.addFooterView(footerView);
    watchListByDate.addHeaderView(byDateHeaderView);
    watchListByDate.addFooterView(byDateFooterView);
    watchListByNextEpisode.addHeaderView(byNextEpisodeHeaderView);
    watchListByNextEpisode.addFooterView(byNextEpisodeFooterView);
  }

  @Override protected void initRecycler() {
    ThemeManager.setThemeIndex(AppPreferences.getInt(AppPreferences.PreferenceKey.THEME));
    refreshView();
    EventBus.getDefault().post(new PageLoadedEvent());
  }

  private void refreshView() {
    // Modes: 0 is the grouped expandable list, 1 is by date, 2 is by next episode; any other value
    // changes no visibility and starts no load.
    int mode = AppPreferences.getInt(AppPreferences.PreferenceKey.WATCHLIST_MODE);
    if (mode == 0) {
      showEmptyWatchlist();
    } else if (mode == 1) {
      showByDate();
    } else if (mode == 2) {
      showByNextEpisode();
    }
    // The listener is set again on every refresh, and each call replaces the previous one, so a
    // tap posts only one search request.
    emptyView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post(new SearchRequestedEvent());
      }
    });
  }

  private void showEmptyWatchlist() {
    emptyView.showEmptyState(App.getInstance().getResources().getString(R.string.empty_watchlist_message), R.drawable.ic_empty_list);
    watchListByDate.setVisibility(GONE);
    watchListByNextEpisode.setVisibility(GONE);
    watchList.setVisibility(VISIBLE);
    // Passing null removes the expandable list's default group indicator.
    watchList.setGroupIndicator(null);
    // The one shared emptyView is attached to whichever list is visible, and that list shows it
    // while its adapter is empty.
    watchList.setEmptyView(emptyView);
    presenter.loadWatchlist();
  }

  private void showByDate() {
    emptyView.showEmptyState(App.getInstance().getResources().getString(R.string.empty_watchlist_by_date_message), R.drawable.ic_empty_list);
    watchList.setVisibility(GONE);
    watchListByNextEpisode.setVisibility(GONE);
    watchListByDate.setVisibility(VISIBLE);
    watchListByDate.setEmptyView(emptyView);
    presenter.loadByDate();
  }

  private void showByNextEpisode() {
    emptyView.showEmptyState(App.getInstance().getResources().getString(R.string.empty_watchlist_by_next_message), R.drawable.ic_empty_list);
    watchList.setVisibility(GONE);
    watchListByDate.setVisibility(GONE);
    watchListByNextEpisode.setVisibility(VISIBLE);
    watchListByNextEpisode.setEmptyView(emptyView);
    presenter.loadByNextEpisode();
  }

  @Override public void showEmptyView() {

  }

  /**
   * Builds a new ExpandableWatchlistAdapter from the raw list on each call and replaces the
   * current one.
   */
  @Override public void setItems(List list, HashMap<Long, String> seasons, ShowComparator comparator, boolean animate) {
    final ExpandableWatchlistAdapter adapter = new ExpandableWatchlistAdapter(App.getInstance(), list, animate, jobDispatcher, watchlistSource, historyDao, customListsRealm);
    watchList.setAdapter(adapter);
  }

  /**
   * Items are loaded into the adapter before it is attached, so the list's first layout already
   * has data.
   */
  public void setWatchlistByDateItems(List<WatchlistByDateItem> listByDate, boolean animate) {
    final WatchlistByDateAdapter adapter = new WatchlistByDateAdapter(App.getInstance(), animate, jobDispatcher, watchlistSource, historyDao, customListsRealm);
    adapter.setItems(listByDate);
    watchListByDate.setAdapter(adapter);
  }

  public void setWatchlistByNextEpisodeItems(List<WatchlistByNextEpisodeItem> listByNext) {
    final WatchlistByNextEpisodeAdapter adapter = new WatchlistByNextEpisodeAdapter(App.getInstance(), jobDispatcher, watchlistSource, historyDao, customListsRealm);
    adapter.setItems(listByNext);
    watchListByNextEpisode.setAdapter(adapter);
  }

  @Override public void load() {
    refreshView();
  }

  /**
   * Does nothing while the repository has no items. Otherwise it rotates the mode 0 → 2 → 1 → 0,
   * e.g. a stored 1 becomes 0, and then posts ModeChangedEvent. A stored value outside 0–2 is left
   * unchanged, but the event is still posted.
   */
  public void initRefreshLayout() {
    if (watchlistSource.getAllItems().isEmpty()) return;
    switch (AppPreferences.getInt(AppPreferences.PreferenceKey.WATCHLIST_MODE)) {
      case 0:
        AppPreferences.setInt(AppPreferences.PreferenceKey.WATCHLIST_MODE, 2);
        break;
      case 1:
        AppPreferences.setInt(AppPreferences.PreferenceKey.WATCHLIST_MODE, 0);
        break;
      case 2:
        AppPreferences.setInt(AppPreferences.PreferenceKey.WATCHLIST_MODE, 1);
        break;
    }
    EventBus.getDefault().post(new ModeChangedEvent());
  }

  @Override public MainTab getIndex() {
    return MainTab.WATCHLIST;
  }

  /**
   * Unregistering here pairs with registerEventBus in setup, so a detached page stops receiving
   * refresh and toggle events.
   */
  @Override protected void onDetachedFromWindow() {
    presenter = null;
    EventBus.getDefault().unregister(this);
    super.onDetachedFromWindow();
  }

  /* EVENT BUS */
  public void onEvent(WatchlistRefreshEvent event) {
    // All three loads run whatever the mode, and refreshView then loads the visible mode a second
    // time.
    presenter.loadWatchlist();
    presenter.loadByDate();
    presenter.loadByNextEpisode();
    refreshView();
  }

  public void onEvent(WatchlistGroupToggleEvent event) { //watchlistHeader click
    if (watchList != null && watchList.isGroupExpanded(event.getGroupPosition())) {
      watchList.collapseGroup(event.getGroupPosition());
    } else {
      // The false argument turns off the expand animation.
      watchList.expandGroup(event.getGroupPosition(), false);
    }
  }
}
