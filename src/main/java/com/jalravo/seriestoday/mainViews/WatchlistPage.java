/*
 * Shows the watchlist either as an expandable grouped list or as a flat list by date, choosing one
 * from the WATCHLIST_MODE preference (0 or 1). The constructor inflates the layout, binds the
 * views, creates a WatchlistListHelper around this page and runs setupGrid, which registers on the
 * default EventBus, attaches headers and footers, shows the stored mode and posts a
 * HistoryLoadEvent. The floating button calls toggleWatchlistMode, which flips the stored mode and
 * posts a ModeChangedEvent. A WatchlistRefreshEvent rebuilds both lists through the helper and
 * shows the chosen one again.
 */
package com.jalravo.seriestoday.mainViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.adapters.WatchlistAdapter;
import com.jalravo.seriestoday.adapters.WatchlistByDateAdapter;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.WatchlistByDateItem;
import com.jalravo.seriestoday.config.PrefKey;
import com.jalravo.seriestoday.customViews.WatchlistFooterView;
import com.jalravo.seriestoday.customViews.SpacingDecoration;
import com.jalravo.seriestoday.events.HistoryLoadEvent;
import com.jalravo.seriestoday.events.ModeChangedEvent;
import com.jalravo.seriestoday.events.WatchlistRefreshEvent;
import com.jalravo.seriestoday.events.GroupToggleEvent2;
import com.jalravo.seriestoday.utils.filters.AdapterFilter;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.ThemeHelper;
import com.jalravo.seriestoday.mainViews.helpers.WatchlistListHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class WatchlistPage extends BasePage {
    @InjectView(R.id.watchlist)
    ExpandableListView watchList;
    @InjectView(R.id.watchlistByDate)
    ListView watchListByDate;
    @InjectView(R.id.buttonWatchlistType)
    FloatingActionButton buttonWatchlistType;

    /**
     * Each list has its own header and footer instances because one View can have only one parent
     * list.
     */
    SpacingDecoration headerView;
    WatchlistFooterView footerView;
    private SpacingDecoration byDateHeaderView;
    private WatchlistFooterView byDateFooterView;

    private WatchlistAdapter watchlistAdapter;
    private WatchlistByDateAdapter watchlistByDateAdapter;
    /**
     * Built in the constructor after injection, since it is given this page; set to null again on
     * detach.
     */
    private WatchlistListHelper listHelper;


    public WatchlistPage(Context context) {
        this(context, null);
    }

    public WatchlistPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife can find the views, and
     * the views must be bound before setupGrid and bindListeners use them.
     */
    public WatchlistPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each list gets its own header and footer, built on the application context.
        headerView = new SpacingDecoration(AppController.getInstance());
        footerView = new WatchlistFooterView(AppController.getInstance());
        byDateHeaderView = new SpacingDecoration(AppController.getInstance());
        byDateFooterView = new WatchlistFooterView(AppController.getInstance());

        inflate(context, R.layout.view_watchlist, this);
        ButterKnife.inject(this);

        listHelper = new WatchlistListHelper(this);
        setupGrid();
        bindListeners();
    }

    private void bindListeners() {
        buttonWatchlistType.setOnClickListener(new ToggleWatchlistModeListener(this));
    }

    /**
     * Removing before adding keeps each list at one header and one footer even when this runs more
     * than once; removing a view that is not attached just returns false.
     */
    private void attachHeaderFooter() {
        watchList.removeHeaderView(headerView);
        watchList.removeFooterView(footerView);
        watchListByDate.removeHeaderView(byDateHeaderView);
        watchListByDate.removeFooterView(byDateFooterView);

        watchList.addHeaderView(headerView);
        watchList.addFooterView(footerView);
        watchListByDate.addHeaderView(byDateHeaderView);
        watchListByDate.addFooterView(byDateFooterView);
    }

    private void showWatchlist() {
        // The shared empty view gets a message for this mode and is set as the list's empty view,
        // so the list hides it while it has items.
        emptyView.show(AppController.getInstance().getResources().getString(R.string.empty_watchlist_message), R.drawable.ic_empty_list);
        watchListByDate.setVisibility(GONE);
        watchList.setVisibility(VISIBLE);
        // A null indicator removes the default expand arrow from every group row.
        watchList.setGroupIndicator(null);
        watchList.setEmptyView(emptyView);

        buttonWatchlistType.setIcon(R.drawable.ic_clock_white);
        listHelper.setupWatchlist();
    }

    private void showWatchlistByDate() {
        emptyView.show(AppController.getInstance().getResources().getString(R.string.empty_watchlist_by_date_message), R.drawable.ic_empty_list);
        watchList.setVisibility(GONE);
        watchListByDate.setVisibility(VISIBLE);
        watchListByDate.setEmptyView(emptyView);

        buttonWatchlistType.setIcon(R.drawable.ic_clock_white);
        listHelper.setupWatchlistByDate();

    }

    /**
     * Each call builds a new WatchlistAdapter from episodeList and replaces the previous one.
     */
    @Override
    public void updateItems(List episodeList, HashMap<Long, String> daysLeftTexts, AdapterFilter filters) {
        watchlistAdapter = new WatchlistAdapter(AppController.getInstance(), episodeList);
        watchList.setAdapter(watchlistAdapter);
    }

    @Override
    public void loadItems() {
        // Only stored values 0 and 1 change the views; any other value leaves the page as it is.
        if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 0) {
            showWatchlist();
        } else if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 1) {
            showWatchlistByDate();
        }

    }

    @Override
    protected void setupGrid() {
        // The theme is applied first; the button colours are read from ColorHelper at the end of
        // this method.
        ThemeHelper.setTheme(Prefs.getInt(PrefKey.THEME));

        // Unregistering first keeps the page from being registered twice when setupGrid runs
        // again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);

        attachHeaderFooter();

        if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 0) {
            showWatchlist();
        } else if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 1) {
            showWatchlistByDate();
        }
        // Posted only after the current mode's list is already visible.
        EventBus.getDefault().post(new HistoryLoadEvent());

        buttonWatchlistType.setColorNormalResId(ColorHelper.getNormalColorRes());
        buttonWatchlistType.setColorPressedResId(ColorHelper.getPressedColorRes());
    }

    @Override
    public void onEmptyList() {
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach the page gets no more events and holds no helper.
        listHelper = null;
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing while the watchlist is empty. Otherwise it maps 0 to 1, 1 to 0 and any other
     * value to 0, then posts ModeChangedEvent; it does not change the visible list itself.
     */
    final void toggleWatchlistMode() {
        if (!HistoryWatchlistManager.getInstance().getWatchlist().isEmpty()) {
            if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 0) {
                Prefs.setInt(PrefKey.WATCHLIST_MODE, 1);
            } else if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 1) {
                Prefs.setInt(PrefKey.WATCHLIST_MODE, 0);
            } else {
                Prefs.setInt(PrefKey.WATCHLIST_MODE, 0);
            }
            EventBus.getDefault().post(new ModeChangedEvent());
        }
    }

    // EVENTS
    public void onEvent(WatchlistRefreshEvent event) {
        // Both lists are rebuilt whatever the mode, so a later switch shows current data.
        listHelper.setupWatchlist();
        listHelper.setupWatchlistByDate();
        if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 0) {
            showWatchlist();
        } else if (Prefs.getInt(PrefKey.WATCHLIST_MODE) == 1) {
            showWatchlistByDate();
        }
    }

    /**
     * Expands or collapses the group at the event's position, without animation, and is skipped
     * once the list view has been cleared.
     */
    public void onEvent(final GroupToggleEvent2 groupToggleEvent2){
        if(watchList != null){
            if(watchList.isGroupExpanded(groupToggleEvent2.getGroupPosition())){
                watchList.collapseGroup(groupToggleEvent2.getGroupPosition());
            }
            else{
                watchList.expandGroup(groupToggleEvent2.getGroupPosition(), false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Each call makes a new adapter holding itemList and replaces the one already on the by-date
     * list.
     */
    public void setWatchlistByDateAdapterItems(final List<WatchlistByDateItem> itemList) {
        watchlistByDateAdapter = new WatchlistByDateAdapter(AppController.getInstance());
        watchlistByDateAdapter.setItems(itemList);
        watchListByDate.setAdapter(watchlistByDateAdapter);
    }
}
