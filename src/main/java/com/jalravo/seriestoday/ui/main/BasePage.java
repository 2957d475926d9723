/*
 * Provides an abstract RelativeLayout page that lists shows in a RecyclerView, switching between a
 * grid and a vertical list by a stored list-type preference. The constructor builds the
 * ShowsAdapter, and a subclass must call initRecycler() once the bound views exist; that call
 * attaches the adapter, layout manager, scroll listener and then the pull-to-refresh wrapper. Show
 * clicks, refresh gestures and scroll directions leave the page only as EventBus posts. Data comes
 * in through setItems() and sortShows(), and subclasses supply load(), getIndex() and
 * showEmptyView().
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.RefreshEvent;
import com.jalravo.seriestoday.holders.ShowHolder;
import com.jalravo.seriestoday.ui.EmptyView;
import com.jalravo.seriestoday.ui.main.adapters.ShowsAdapter;
import com.jalravo.seriestoday.ui.main.adapters.SpacingDecoration;
import com.jalravo.seriestoday.image.sort.ShowComparator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.ALL_SCREEN_LIST_TYPE;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.THEME;

public abstract class BasePage extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    protected RecyclerView recycler;

    @BindView(R.id.topLayout)
    protected RelativeLayout topLayout;

    @BindView(R.id.emptyView)
    protected EmptyView emptyView;

    /**
     * Created in the constructor, so it exists before initRecycler() attaches it and before any
     * setItems() call.
     */
    protected ShowsAdapter adapter;

    protected HashMap<Long, String> showTitles;

    protected SwipeRefreshLayout swipeRefreshLayout;

    public BasePage(Context context) {
        this(context, null);
    }

    public BasePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The adapter is built here, before any views are bound, and it reads the list-type
        // preference once; initRecycler() reads the same preference again to pick the matching
        // layout manager.
        initAdapter();
        ThemeManager.setThemeIndex(AppPreferences.getInt(THEME));
    }

    protected boolean isScrolling;

    //--- ABS

    public abstract void showEmptyView();

    public abstract MainTab getIndex();

    public abstract void load();

    /**
     * Maps the stored list type to a layout manager: 0 gives a grid with the column count from
     * R.integer.num_columns, and 1 gives a vertical, non-reversed list; any other stored value
     * throws IllegalStateException, so the preference must hold 0 or 1.
     */
    private LinearLayoutManager createLayoutManager(int listType) {
        LinearLayoutManager layoutManager;
        switch (listType) {
            case 0:
                layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.num_columns));
                break;
            case 1:
                // vertical list
                layoutManager = new LinearLayoutManager(getContext(), 1, false);
                break;
            default:
                throw new IllegalStateException("Invalid list type");
        }
        return layoutManager;
    }

    private void initRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.wrapperPullToRefresh);
        // The same primary color is passed three times, so the spinner shows one color for the
        // theme index set in the constructor.
        swipeRefreshLayout.setColorSchemeResources(ThemeManager.ThemeColors.getPrimaryColor(), ThemeManager.ThemeColors.getPrimaryColor(), ThemeManager.ThemeColors.getPrimaryColor());

        // Scales the spinner in and moves it from offset 0 to 150 pixels down as it appears.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // Called by the swipe-to-refresh layout
    @Override
    public void onRefresh() {
        // The refresh itself happens wherever RefreshEvent is handled; the spinner is hidden right
        // after the post, without waiting for new data.
        EventBus.getDefault().post(new RefreshEvent());
        stopRefreshing();
    }

    public void sortShows(ShowComparator comparator) {
        adapter.sortShows(comparator);
    }

    /**
     * Replaces the adapter's shows and titles, sorted by the comparator; when that leaves zero
     * items, the subclass's empty view is shown.
     */
    public void setItems(List items, HashMap<Long, String> titles, ShowComparator comparator, boolean isFollowed) {
        adapter.setShows(items, titles, comparator);
        if (adapter.getItemCount() == 0) showEmptyView();
    }

    /**
     * Each click on a show is wrapped in a ShowHolder and posted to the default EventBus, so the
     * page itself never opens a show.
     */
    protected void initAdapter() {
        int listType = AppPreferences.getInt(ALL_SCREEN_LIST_TYPE);
        adapter = new ShowsAdapter(getContext().getApplicationContext(), listType);
        adapter.setOnShowClickListener(new Function1<Show, Unit>() {
            @Override
            public Unit invoke(Show item) {
                EventBus.getDefault().post(new ShowHolder(item));
                return null;
            }
        });
    }

    protected void initRecycler() {
        int listType = AppPreferences.getInt(ALL_SCREEN_LIST_TYPE);
        // Only the grid layout (type 0) gets spacing between cells, sized from
        // R.dimen.main_grid_space.
        if (listType == 0) {
            recycler.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.main_grid_space)));
        }
        recycler.setLayoutManager(createLayoutManager(listType));
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read once when the listener is created; downward scrolls count only after the list
            // has moved at least this far.
            final int titleStripHeight = getResources().getDimensionPixelSize(R.dimen.pager_title_strip_height);

            @Override
            public void onScrollStateChanged(RecyclerView recycler, int newState) {
                // dragging or settling
                isScrolling = newState == 1 || newState == 2;
            }

            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                // Calls that arrive while the list is idle post nothing, so only movement from a
                // drag or a fling sends events.
                if (!isScrolling) return;
                // Posts -1 while scrolling down past the title strip height and 1 on any upward
                // scroll; with a 48-pixel strip, a downward move at offset 30 posts nothing and
                // one at offset 60 posts -1.
                if (dy > 0 && recycler.computeVerticalScrollOffset() >= titleStripHeight) {
                    EventBus.getDefault().post(-1);
                }
                if (dy < 0) {
                    EventBus.getDefault().post(1);
                }
            }
        });
        // swipeRefreshLayout stays null until this runs, so onRefresh() and stopRefreshing() need
        // initRecycler() to have been called first.
        initRefreshLayout();
    }

    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
