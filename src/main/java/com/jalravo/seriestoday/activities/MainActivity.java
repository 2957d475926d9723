/*
 * Runs the main screen: a four-page pager (AllPage, FollowedPage, WatchlistPage, HistoryPage)
 * under a tab strip, with a toolbar showing today's date. onCreate measures the screen, records
 * the timezone and today's date, then calls loadData. loadData either rebuilds the pages from
 * stored show titles or asks CalendarService for calendar data while a loading overlay blocks
 * touches. The isRefreshing flag is shared by loadData, refreshAll, reloadPages, refreshWatchlist
 * and onResume, and stops a second refresh from starting while one runs. Incoming onEvent objects
 * trigger full refreshes, page rebuilds, watchlist reloads, tab-strip hiding or showing, or
 * opening a show.
 */
package com.jalravo.seriestoday.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.jalravo.seriestoday.AlarmScheduler;
import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ToastHelper;
import com.jalravo.seriestoday.TraktSyncCallback;
import com.jalravo.seriestoday.adapters.MainPagerAdapter;
import com.jalravo.seriestoday.backend.api.CalendarService;
import com.jalravo.seriestoday.backend.api.TraktAuthApi;
import com.jalravo.seriestoday.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.managers.StartupTasks;
import com.jalravo.seriestoday.constants.PrefKey;
import com.jalravo.seriestoday.constants.Tutorial;
import com.jalravo.seriestoday.customViews.TutorialView;
import com.jalravo.seriestoday.events.FollowToggledEvent;
import com.jalravo.seriestoday.events.HistoryLoadEvent;
import com.jalravo.seriestoday.events.ModeChangedEvent;
import com.jalravo.seriestoday.events.RefreshEvent;
import com.jalravo.seriestoday.events.ShowSelectedEvent;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.DateFormatter;
import com.jalravo.seriestoday.utils.Logger;
import com.jalravo.seriestoday.utils.ThemeHelper;
import com.jalravo.seriestoday.utils.enums.SortType;
import com.jalravo.seriestoday.mainViews.AllPage;
import com.jalravo.seriestoday.mainViews.BasePage;
import com.jalravo.seriestoday.mainViews.FollowedPage;
import com.jalravo.seriestoday.mainViews.HistoryPage;
import com.jalravo.seriestoday.mainViews.WatchlistPage;
import com.jalravo.seriestoday.services.AddToWatchlistService;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MainActivity extends android.support.v7.app.q {

    @InjectView(R.id.topLayout)
    RelativeLayout topLayout;
    @InjectView(R.id.mainToolBar)
    Toolbar toolbar;
    @InjectView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @InjectView(R.id.tabs_main)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.mainViewPager)
    ViewPager mainViewPager;
    @InjectView(R.id.progressBar)
    ProgressWheel progressBar;
    @InjectView(R.id.tutorialView)
    TutorialView tutorialView;

    /**
     * Today's date as the all-day RFC 3339 string from Time.format3339(true). loadData passes it
     * to getCalendar, and isToday parses it with the yyyy-MM-dd pattern, so both rely on that
     * shape.
     */
    String today;
    /**
     * Maps show id to title. loadData refills this same map from Prefs.getShowTitles, and
     * setupPages hands it to each new AllPage.
     */
    HashMap<Long, String> showTitles = new HashMap<>();

    /**
     * Tab strip height in pixels, set in setupTabs. hideTabs moves the strip up by this amount, so
     * until setupTabs runs the value is 0 and hiding moves nothing.
     */
    private int stripHeight;
    /**
     * Pager index captured before a refresh or rebuild and restored by setupTabs after the new
     * adapter is set; it starts at 0.
     */
    private int savedPage;

    MainPagerAdapter pagerAdapter;

    /**
     * Set at the start of loadData. While it is true, refreshAll, reloadPages, refreshWatchlist
     * and the refresh in onResume do nothing. In this class only the stored-titles path of
     * loadData clears it.
     */
    boolean isRefreshing;
    /**
     * When true, onEvent(Integer) ignores every hide/show request for the tab strip.
     */
    boolean ignoreTabEvents;

    /**
     * Stores today's 0-based day of year (0–365) in the preference timezone. refreshOnResume
     * compares it with the current day to decide on a full refresh.
     */
    final void saveRefreshDay() {
        String timezone = Prefs.getString(PrefKey.TIMEZONE);
        Time t = new Time(timezone);
        t.setToNow();
        Prefs.putInt(PrefKey.LAST_REFRESH_DAY, t.yearDay);
    }

    /**
     * Slides the tab strip back to translation 0 over 200 ms; the listener is handed this
     * activity.
     */
    final void showTabs() {
        tabs.clearAnimation();
        tabs.animate()
                .translationY(0)
                .setDuration(200)
                .setListener(new ShowTabsAnimatorListener(this)).start();
    }

    /**
     * Slides the strip up by stripHeight over 200 ms; for example, a 48 px strip ends at
     * translationY -48.
     */
    private void hideTabs() {
        tabs.clearAnimation();
        tabs.animate()
                .translationY(-stripHeight)
                .setDuration(200)
                .setListener(new HideTabsAnimatorListener(this))
                .start();
    }

    /**
     * The chosen date goes to a DateChosenListener that holds this activity; the fragment is
     * tagged DATE_PICKER.
     */
    final void showDatePicker() {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setOnDateChosenListener(new DateChosenListener(this));
        datePicker.show(getFragmentManager(), "DATE_PICKER");
    }

    /**
     * Asks the user to confirm Trakt.tv sync. The answer goes to TraktSyncDialogCallback together
     * with a TraktSyncCallback built on this activity.
     */
    private void showTraktSyncDialog() {
        final TraktSyncCallback callback = new TraktSyncCallback(MainActivity.this);
        new com.afollestad.materialdialogs.k(this)
                .a("Trakt.tv Synchronization")
                .b("Watchlist & History will be synced with Trakt.tv. Continue?")
                .c("Yes").d("Cancel").i(ColorHelper.getAccentColor()).k(R.color.textGray).a(true)
                .a(new TraktSyncDialogCallback(this, callback)).f();
    }

    private boolean isFirstRun() {
        return Prefs.getBoolean(PrefKey.FIRST_RUN);
    }

    /**
     * Called from checkVersionUpgrade on a version change. It cancels alarms and resets
     * WATCHLIST_MODE to 0 before showing the notes; onCreate schedules alarms again afterwards.
     */
    private void showUpdateNotes() {
        AlarmScheduler.cancelAlarms();
        Prefs.putInt(PrefKey.WATCHLIST_MODE, 0);
        ToastHelper.show(MainActivity.this, "Update (v1.65) notes:\n\n- You can now easily set Watchlist & History by choosing last seen episode in show details screen if you decide to follow a show.\n- General performance increased\n- Minor Notifications bugs fixes\n\nIn case of any problems/suggestions please contact developer at:\nfeedback@mail.example");
    }

    private String formatEpisodeInfo(CalendarItem item) {
        StringBuilder epInfoBuilder = new StringBuilder();
        epInfoBuilder.append("S.");
        // %02d pads to two digits, so season 3, episode 7 starts the text as "S.03 E.07 | ".
        epInfoBuilder.append(String.format("%02d", item.getEpisode().getSeason()));
        epInfoBuilder.append(" E.");
        epInfoBuilder.append(String.format("%02d", item.getEpisode().getNumber()));
        epInfoBuilder.append(" | ");
        // Air time is optional. With it, 21:05 gives "S.03 E.07 | 21:05 on " followed by the
        // network; without it, the network follows the bar directly.
        if (item.getEpisode().getAirTimeInCurrentTimezone() != null) {
            // append air time
            epInfoBuilder.append(String.format("%02d", item.getEpisode().getAirTimeInCurrentTimezone().hour));
            epInfoBuilder.append(":");
            epInfoBuilder.append(String.format("%02d", item.getEpisode().getAirTimeInCurrentTimezone().minute));
            epInfoBuilder.append(" on ");
        }
        epInfoBuilder.append(item.getShow().getNetwork());

        return epInfoBuilder.toString();
    }

    /**
     * Only pages 0 and 1 carry sort choices. Submenu item 0 is checked when the stored sort string
     * is "Popularity" and item 1 when it is "Title", so menu item 1 must hold a submenu with both
     * entries. On other pages the menu is left as is.
     */
    private void updateSortMenu(Menu menu) {
        switch (mainViewPager.getCurrentItem()) {
            case 0:
                menu.getItem(1).getSubMenu().getItem(0).setChecked(Prefs.getString(PrefKey.ALL_SCREEN_SORT_TYPE).equals("Popularity"));
                menu.getItem(1).getSubMenu().getItem(1).setChecked(Prefs.getString(PrefKey.ALL_SCREEN_SORT_TYPE).equals("Title"));
                break;
            case 1:
                menu.getItem(1).getSubMenu().getItem(0).setChecked(Prefs.getString(PrefKey.FOLLOW_SCREEN_SORT_TYPE).equals("Popularity"));
                menu.getItem(1).getSubMenu().getItem(1).setChecked(Prefs.getString(PrefKey.FOLLOW_SCREEN_SORT_TYPE).equals("Title"));
                break;
        }
    }

    /**
     * Stores the choice only when page 0 or 1 is current, but always refreshes the current page.
     * Invalidating the menu makes onCreateOptionsMenu run updateSortMenu again with the new value.
     */
    private void saveSortType(SortType type) {
        if (mainViewPager.getCurrentItem() == 0)
            Prefs.putString(PrefKey.ALL_SCREEN_SORT_TYPE, type.toString());
        else if (mainViewPager.getCurrentItem() == 1)
            Prefs.putString(PrefKey.FOLLOW_SCREEN_SORT_TYPE, type.toString());

        pagerAdapter.refreshPage(mainViewPager.getCurrentItem());

        invalidateOptionsMenu();
    }

    /**
     * The order of pages here fixes the indices the rest of the class relies on: 0 all, 1
     * followed, 2 watchlist, 3 history. Each call builds a new adapter that replaces the old
     * pages, and setupTabs then reattaches the strip and returns to savedPage. When reload is
     * true, AddToWatchlistService is started.
     */
    private void setupPages(HashMap<Long, String> showTitles, boolean reload) {
        List<BasePage> pages = new ArrayList<>();
        pages.add(new AllPage(getApplicationContext(), null, 0, showTitles));
        pages.add(new FollowedPage(getApplicationContext()));
        pages.add(new WatchlistPage(getApplicationContext()));
        pages.add(new HistoryPage(getApplicationContext()));
        pagerAdapter = new MainPagerAdapter(getApplicationContext(), pages);
        mainViewPager.setAdapter(pagerAdapter);

        setupTabs();
        if (reload)
            startWatchlistService();
    }

    /**
     * Maps page indices 0–3 to their tutorials. Any other index keeps the previous tutorial but
     * still shows it after 250 ms.
     */
    private void updateTutorial(int page) {
        switch (page) {
            case 0:
                tutorialView.setTutorial(Tutorial.ALL_SCREEN);
                break;
            case 1:
                tutorialView.setTutorial(Tutorial.FOLLOWED_SCREEN);
                break;
            case 2:
                tutorialView.setTutorial(Tutorial.TOWATCH_SCREEN);
                break;
            case 3:
                tutorialView.setTutorial(Tutorial.HISTORY_SCREEN);
                break;
        }
        tutorialView.showDelayed(250);
    }

    /**
     * Records the time only when date1 is today, so loading another date leaves the 6-hour window
     * in shouldRefresh untouched.
     */
    private void markRefreshed(String date1) {
        if (isToday(date1))
            Prefs.putLong(PrefKey.LAST_REFRESH_MILLIS, System.currentTimeMillis());
    }

    /**
     * Parses date1 with the yyyy-MM-dd pattern and compares j(), l() and n() with the same calls
     * on the current moment. It returns true only if all three match.
     */
    private boolean isToday(String date1) {
        d.a.a.b_2 date = d.a.a.e.a_2.a("yyyy-MM-dd").b(date1);
        d.a.a.b_2 dateToday = d.a.a.b_2.a();
        return date.j() == dateToday.j() && date.l() == dateToday.l() && date.n() == dateToday.n();
    }

    final void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Runs on every resume, so a theme chosen elsewhere is applied on return. ThemeHelper.setTheme
     * is called before the ColorHelper lookups that color the toolbar, tabs and progress wheel.
     */
    private void applyTheme() {
        ThemeHelper.setTheme(Prefs.getInt(PrefKey.THEME));
        toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColor()));
        tabs.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColor()));
        progressBar.setBarColor(getResources().getColor(ColorHelper.getAccentColor()));
    }

    private void setupTitleClick() {
        toolbarTitle.setOnClickListener(new ToolbarTitleClickListener(this));
    }

    /**
     * On the first run the flag is cleared and version 25 is stored with no notes. On later runs,
     * any other stored version shows the notes once and then stores 25; for example, a stored 24
     * shows the notes and becomes 25.
     */
    private void checkVersionUpgrade() {
        if (isFirstRun()) {
            Prefs.putBoolean(PrefKey.FIRST_RUN, false);
            Prefs.putInt(PrefKey.APP_VERSION, 25);
        } else {
            if (Prefs.getInt(PrefKey.APP_VERSION) != 25) {
                showUpdateNotes();
                Prefs.putInt(PrefKey.APP_VERSION, 25);
            }
        }
    }

    /**
     * Overwrites the TIMEZONE preference with the device default on every create, so each Time
     * built from it later follows the device.
     */
    private void initTimezone() {
        TimeZone timezone = TimeZone.getDefault();
        Prefs.putString(PrefKey.TIMEZONE, timezone.getID());

        Time t = new Time(Prefs.getString(PrefKey.TIMEZONE));
        t.setToNow();
        // All-day RFC 3339 form, shaped like "YYYY-MM-DD". refreshAll sets it again from the clock.
        today = t.format3339(true);
    }

    /**
     * Clears the toolbar's own title; the date goes into toolbarTitle, formatted from the current
     * time in the preference timezone.
     */
    private void setupToolbar() {
        toolbar.setTitle("");
        a(toolbar);

        Time t2 = new Time(Prefs.getString(PrefKey.TIMEZONE));
        t2.setToNow();
        setToolbarTitle(DateFormatter.formatDate(t2, true, false));
    }

    /**
     * Takes the fast path only when shouldRefresh is false and today still parses as the current
     * date; otherwise it fetches calendar data.
     */
    private void loadData() {
        isRefreshing = true;
        // If no refresh is needed, use the stored show titles and set up pages
        if (!shouldRefresh() && isToday(today)) {
            // clear and putAll keep the same map instance that setupPages hands to AllPage.
            showTitles.clear();
            showTitles.putAll(Prefs.getShowTitles());
            showLoading(false);

            setupPages(showTitles, true);

            // Only this path clears the flag. The fetch path leaves it true, so other refreshes
            // stay blocked and the overlay stays up until something clears them.
            isRefreshing = false;
        } else {
            showLoading(true);
            // Requests calendar data for today, with 2 as the second argument;
            // CalendarLoadCallback is built on this activity.
            CalendarService.getInstance().getCalendar(today, 2, new CalendarLoadCallback(this));
        }

        mainViewPager.a(false, new ZoomOutPageTransformer(this));
        // With four pages, a limit of 3 keeps every page alive whichever one is current.
        mainViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Returns true if more than 6 hours (21,600,000 ms) have passed since LAST_REFRESH_MILLIS; a
     * refresh 7 hours ago gives 25,200,000, which is greater. Otherwise it returns true only when
     * m() of the stored moment is below m() of now.
     */
    private boolean shouldRefresh() {
        d.a.a.b_2 today = d.a.a.b_2.a();
        d.a.a.b_2 lastRefresh = new d.a.a.b_2(new Date(Prefs.getLong(PrefKey.LAST_REFRESH_MILLIS)));
        return ((System.currentTimeMillis() - Prefs.getLong(PrefKey.LAST_REFRESH_MILLIS)) > TimeUnit.HOURS.toMillis(6))
                || lastRefresh.m() < today.m();
    }

    private void startWatchlistService() {
        Intent watchlistService = new Intent(getApplicationContext(), AddToWatchlistService.class);
        startService(watchlistService);
    }

    private void setupTabs() {
        tabs.setShouldExpand(true);
        tabs.setIndicatorColorResource(R.color.textWhite);
        tabs.setIndicatorColor(getResources().getColor(R.color.textWhite));
        tabs.setTextColorResource(R.color.textWhiteTransparent);
        tabs.setTabPaddingLeftRight(0);
        // setViewPager links the strip to the pager, which must already hold the new adapter set
        // in setupPages.
        tabs.setViewPager(mainViewPager);

        // Derives stripHeight from the pager_title_strip_height dimension through
        // DateFormatter.convertDimension.
        stripHeight = DateFormatter.convertDimension(getResources().getDimension(R.dimen.pager_title_strip_height), MainActivity.this);

        tabs.setOnPageChangeListener(new TitlesOnScrollListener(this));
        // Restores the page saved before the rebuild; on the first setup savedPage is 0.
        mainViewPager.setCurrentItem(savedPage);
    }

    private void showRateDialog() {
        b.a.a.a_2.a(this)
                .a("Do you like " + AppController.getInstance().getResources().getString(R.string.app_name) + "?  Click to rate it!")
                .a(4)
                .a(b.a.a.n.EXPONENTIAL)
                .a();
    }

    private void refreshToken() {
        // 2,628,000,000 ms is 730 hours, about 30.4 days. A token refresh is requested only for
        // logged-in users once more than that has passed since ACCESS_TOKEN_EXPIRE_TIME, for
        // example 731 hours after it.
        long oneMonth = 2628000000L;
        if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN) && System.currentTimeMillis() - Prefs.getLong(PrefKey.ACCESS_TOKEN_EXPIRE_TIME) > oneMonth)
            TraktAuthApi.getInstance().refreshToken(Prefs.getString(PrefKey.REFRESH_TOKEN), new TokenRefreshCallback(this));
    }

    /**
     * Checks in priority order: a pending full refresh, then a pending watchlist refresh, then a
     * day change. Only the first match runs, and its flag is cleared after the call.
     */
    private void refreshOnResume() {
        if (Prefs.getBoolean(PrefKey.IS_REFRESH_ALL_NEEDED)) {
            refreshAll();
            Prefs.putBoolean(PrefKey.IS_REFRESH_ALL_NEEDED, false);
        } else if (Prefs.getBoolean(PrefKey.IS_REFRESH_WATCHLIST_NEEDED)) {
            refreshWatchlist();
            Prefs.putBoolean(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, false);
        } else {
            String timezone = Prefs.getString(PrefKey.TIMEZONE);
            Time t = new Time(timezone);
            t.setToNow();
            // Day of year changed since the last refresh (also across a year boundary)
            if (t.yearDay != Prefs.getInt(PrefKey.LAST_REFRESH_DAY)) refreshAll();
        }
    }

    /**
     * Stores the default display size in pixels. calculateTileSize reads SCREEN_WIDTH, so this
     * must run before it, as it does in onCreate.
     */
    private void saveScreenSize() {
        WindowManager wm = (WindowManager) AppController.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Prefs.putInt(PrefKey.SCREEN_WIDTH, width);
        Prefs.putInt(PrefKey.SCREEN_HEIGHT, height);
    }

    /**
     * Recomputes today before loadData so the date check there uses the current day. It then
     * rebuilds the toolbar title by parsing that same string back into a Time.
     */
    final void refreshAll() {
        if (!isRefreshing) {
            savedPage = mainViewPager.getCurrentItem();
            Time now = new Time(Prefs.getString(PrefKey.TIMEZONE));
            now.setToNow();
            today = now.format3339(true);
            loadData();
            showTabs();

            Time t1 = new Time(Prefs.getString(PrefKey.TIMEZONE));
            t1.parse3339(today);
            // normalize(false) fills the derived Time fields, such as week day and year day,
            // before formatDate uses the value.
            t1.normalize(false);
            setToolbarTitle(DateFormatter.formatDate(t1, true, false));
        }
    }

    /**
     * Rebuilds all pages from the cached titles without fetching calendar data, keeping the
     * current page.
     */
    private void reloadPages() {
        if (!isRefreshing) {
            savedPage = mainViewPager.getCurrentItem();
            setupPages(showTitles, true);
            showTabs();
        }
    }

    /**
     * Reloads only pages 2 and 3, so pagerAdapter must already exist, which means setupPages has
     * run. The menu is rebuilt because those pages use their own menus.
     */
    final void refreshWatchlist() {
        if (!isRefreshing) {
            savedPage = mainViewPager.getCurrentItem();
            pagerAdapter.getPage(2).reload();
            pagerAdapter.getPage(3).reload();
            invalidateOptionsMenu();
            showTabs();
        }
    }

    /**
     * Splits the stored screen width into equal columns with a 2:3 width-to-height ratio; width
     * 1080 with 3 columns gives 360 × 540. Integer division drops the remainder, and 0 columns
     * throws ArithmeticException.
     */
    public void calculateTileSize(int columns) {
        int screenWidth = Prefs.getInt(PrefKey.SCREEN_WIDTH);
        int targetWidth = screenWidth / columns;
        int targetHeight = (int) (targetWidth * 1.5);

        Prefs.putInt(PrefKey.TILE_WIDTH, targetWidth);
        Prefs.putInt(PrefKey.TILE_HEIGHT, targetHeight);
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE stops the window from receiving touches and the pager is
     * dimmed to 25% alpha. Hiding clears the flag, restores full alpha and removes the wheel.
     */
    public void showLoading(boolean show) {
        if (show) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mainViewPager.setAlpha(0.25f);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mainViewPager.setAlpha(1);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any injected field is used. After it: saveScreenSize precedes
        // calculateTileSize; initTimezone precedes loadData and setupToolbar, which read today and
        // TIMEZONE; checkVersionUpgrade precedes scheduleAlarms, since the update notes cancel
        // alarms.
        ButterKnife.inject(this);

        saveScreenSize();
        calculateTileSize(getResources().getInteger(R.integer.num_columns));

        initTimezone();
        setupTitleClick();
        checkVersionUpgrade();
        loadData();
        setupToolbar();
        showRateDialog();
        refreshToken();

        StartupTasks.INSTANCE.run();
        AlarmScheduler.scheduleAlarms();

        // Starts with the page-0 tutorial, shown after 500 ms.
        tutorialView.setTutorial(Tutorial.ALL_SCREEN);
        tutorialView.showDelayed(500);
    }

    /**
     * Picks one of eight menu resources by current page and login state; page 1 and the default
     * branch also update the sort check marks.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mainViewPager != null && mainViewPager.getCurrentItem() == 2) {

            if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN))
                getMenuInflater().inflate(R.menu.menu_main_watchlist_logged, menu);
            else
                getMenuInflater().inflate(R.menu.menu_main_watchlist, menu);

        } else if (mainViewPager != null && mainViewPager.getCurrentItem() == 3) {

            if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN))
                getMenuInflater().inflate(R.menu.menu_main_history_logged, menu);
            else
                getMenuInflater().inflate(R.menu.menu_main_history, menu);

        } else if (mainViewPager != null && mainViewPager.getCurrentItem() == 1) {

            if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN))
                getMenuInflater().inflate(R.menu.menu_main_logged_followed, menu);
            else getMenuInflater().inflate(R.menu.menu_main_followed, menu);
            updateSortMenu(menu);

        } else {
            if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN))
                getMenuInflater().inflate(R.menu.menu_main_logged, menu);
            else
                getMenuInflater().inflate(R.menu.menu_main, menu);
            updateSortMenu(menu);
        }
        return true;
    }

    public void onEvent(HistoryLoadEvent event) {
        invalidateOptionsMenu();
    }

    /**
     * A full refresh; refreshAll skips it while a load is running.
     */
    public void onEvent(RefreshEvent event) {
        refreshAll();
        Logger.log("onEvent triggered " + event.getClass().getName());
    }

    /**
     * A changed follow state rebuilds the pages from the cached titles.
     */
    public void onEvent(FollowToggledEvent event) {
        reloadPages();
    }

    public void onEvent(ShowSelectedEvent event) {
        // Opens the series screen with the selected show's Trakt id.
        startActivity(SeriesActivity.createIntent(this, event.getShow().getIds().getTrakt()));
        Logger.log("onEvent triggered " + event.getClass().getName());
    }

    public void onEvent(ModeChangedEvent event) {
        refreshWatchlist();
    }

    /**
     * -1 hides the strip and 1 shows it; any other value is ignored.
     */
    public void onEvent(Integer event) {
        if (!ignoreTabEvents) {
            if (event == -1)
                hideTabs();
            else if (event == 1)
                showTabs();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                startActivity(SearchActivity.createIntent(this));
                break;
            case R.id.sort_popularity:
                saveSortType(SortType.POPULARITY);
                break;
            case R.id.sort_name:
                saveSortType(SortType.TITLE);
                break;
            case R.id.action_settings:
                startActivity(SettingsActivity.createIntent(this));
                break;
            case R.id.action_notifications:
                startActivity(NotificationsActivity.createIntent(this));
                break;
            case R.id.action_trakt:
                showTraktSyncDialog();
                break;
        }
        // Every case, handled or not, returns the base implementation's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        a.a.a.c_2.a().c(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();

        if (!a.a.a.c_2.a().b(this)) a.a.a.c_2.a().a(this);
        // The refresh checks run only when no load is in progress; otherwise the pending flags
        // stay set for a later resume.
        if (!isRefreshing) refreshOnResume();
    }

}
