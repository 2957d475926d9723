/*
 * Serves as the base for scrollable show pages. It picks a grid or list adapter from a preference
 * at construction. Subclasses inflate their layout, inject views and call setupGrid to attach the
 * adapter, click and scroll handling and pull-to-refresh. A click passes a ShowSelectedEvent to
 * a.a.a.c_2.a().d. A long-click flips the show's followed flag and then passes a
 * FollowToggledEvent the same way. Dragging or flinging passes -1 or 1 there, depending on
 * direction. updateItems replaces the adapter's contents and calls the subclass's onEmptyList when
 * the count is zero.
 */
package com.jalravo.seriestoday.mainViews;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.Optional;

import com.c.a.a.o;
import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.NotificationManager;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.adapters.BaseShowAdapter;
import com.jalravo.seriestoday.adapters.ShowGridAdapter;
import com.jalravo.seriestoday.adapters.ShowListAdapter;
import com.jalravo.seriestoday.backend.models.Notification;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.config.PrefKey;
import com.jalravo.seriestoday.customViews.BaseSeriesItemView;
import com.jalravo.seriestoday.customViews.EmptyView;
import com.jalravo.seriestoday.customViews.HeaderGridView;
import com.jalravo.seriestoday.customViews.SpacingDecoration;
import com.jalravo.seriestoday.events.FollowToggledEvent;
import com.jalravo.seriestoday.events.RefreshEvent;
import com.jalravo.seriestoday.events.ShowSelectedEvent;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.ThemeHelper;
import com.jalravo.seriestoday.utils.filters.AdapterFilter;

import java.util.HashMap;
import java.util.List;

public abstract class BasePage extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Set in initAdapter: preference value 0 gives the grid adapter and 1 the list adapter.
     */
    protected BaseShowAdapter adapter;
    /**
     * Keyed by Trakt show id; not assigned in this class. setFollowedState needs an entry for the
     * followed show's id.
     */
    protected HashMap<Long, String> airTimes;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    @InjectView(R.id.topLayout)
    @Optional
    RelativeLayout topLayout;
    @InjectView(R.id.gridSeries)
    @Optional
    HeaderGridView mainGrid;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Starts as mainGrid's last visible position in setupGrid and afterwards holds the first
     * visible position from the latest onScroll.
     */
    protected int lastVisiblePosition;
    /**
     * True only during a drag or fling, so onScroll ignores position changes made while the list
     * is idle.
     */
    protected boolean scrolling;

    public BasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any subclass inflates its layout, so adapter already exists when setupGrid
        // attaches it.
        initAdapter();

        ThemeHelper.applyTheme(Prefs.getInt(PrefKey.THEME));
    }

    private void setFollowedState(Show show) {
        show.createRealmObject()
                .setFollowed(true);
        // The day argument is the air-time text after the first "on", up to any later "on",
        // trimmed. The entry must contain "on" for index 1 to exist.
        NotificationManager.INSTANCE.addNotification(new Notification(show.getIds().getTrakt(),
                show.getTitle(),
                show.getAirTime(),
                false,
                15L,
                airTimes.get(show.getIds().getTrakt()).split("on")[1].trim(),
                show.getStatus()));
        Snackbar.make(this, "Following '" + show.getTitle() + "'", Snackbar.LENGTH_SHORT).show();
        com.c.a.a.a_2.c().a(new o("Followed Show").a("Show", show.getTitle()));
    }

    private void setSeriesFollowingState(Show show) {
        // Decides from the stored followed flag, so one long-click follows an unfollowed show and
        // the next unfollows it.
        if (show.createRealmObject().isFollowed()) {
            setUnfollowedState(show);
        }
        else {
            setFollowedState(show);
        }
    }

    private void setUnfollowedState(Show show) {
        show.createRealmObject().setFollowed(false);
        NotificationManager.INSTANCE.removeNotification(show.getIds().getTrakt());
        Snackbar.make(this, "Unfollowed '" + show.getTitle() + "'", Snackbar.LENGTH_SHORT).show();
        com.c.a.a.a_2.c().a(new o("Unfollowed Show").a("Show", show.getTitle()));
    }

    @Override
    public void onRefresh() {
        // Passes a RefreshEvent to a.a.a.c_2.a().d, then hides the spinner at once instead of
        // waiting for any reload.
        a.a.a.c_2.a().d(new RefreshEvent());
        stopRefreshing();
    }

    public void applyFilter(AdapterFilter filer) {
        adapter.setFilter(filer);
    }

    public void updateItems(List items, HashMap<Long, String> airTimes, AdapterFilter filer) {
        // The new air times go to the adapter, not to this.airTimes. A count of zero right after
        // setItems calls the subclass's onEmptyList.
        adapter.setItems(items, airTimes, filer);
        if (adapter.getCount() == 0) onEmptyList();
    }

    public abstract void loadItems();

    protected void setupGrid() {
        // Needs mainGrid, which injection may leave null, and a view with id wrapperPullToRefresh.
        // The spacing header is added before setAdapter.
        lastVisiblePosition = mainGrid.getLastVisiblePosition();
        mainGrid.setOnItemClickListener(this);
        mainGrid.setOnItemLongClickListener(this);
        mainGrid.addHeaderView(new SpacingDecoration(this.getContext()));
        mainGrid.setOnScrollListener(this);
        mainGrid.setAdapter(adapter);

        // Only the list adapter forces a single column; the grid adapter keeps the grid's existing
        // column setting.
        if (adapter instanceof ShowListAdapter) {
            mainGrid.setNumColumns(1);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.wrapperPullToRefresh);
        // One accent colour fills all three scheme slots. The spinner scales in while moving from
        // offset 0 to 150 px.
        refreshLayout.setColorSchemeResources(ColorHelper.getAccentColor(), ColorHelper.getAccentColor(), ColorHelper.getAccentColor());
        refreshLayout.setProgressViewOffset(true, 0, 150);
        refreshLayout.setOnRefreshListener(this);
    }

    public abstract void onEmptyList();

    protected void initAdapter() {
        switch (Prefs.getInt(PrefKey.ALL_SCREEN_LIST_TYPE)) {
            case 0:
                adapter = new ShowGridAdapter(AppController.getInstance());
                break;
            case 1:
                adapter = new ShowListAdapter(AppController.getInstance());
                break;
        }
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast requires the clicked view to be a BaseSeriesItemView.
        Show item = ((BaseSeriesItemView) view).getCurrentShow();
        a.a.a.c_2.a().d(new ShowSelectedEvent(item));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        setSeriesFollowingState(((BaseSeriesItemView) view).getCurrentShow());
        a.a.a.c_2.a().d(new FollowToggledEvent());
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (scrolling) {
            // Compares first visible positions. Moving from 4 to 6 passes -1, moving from 6 to 4
            // passes 1, and an unchanged position passes nothing.
            int currentPosition = absListView.getFirstVisiblePosition();
            if (currentPosition > lastVisiblePosition) a.a.a.c_2.a().d(-1);
            if (currentPosition < lastVisiblePosition) a.a.a.c_2.a().d(1);
            lastVisiblePosition = currentPosition;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        scrolling = (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING);
    }
}
