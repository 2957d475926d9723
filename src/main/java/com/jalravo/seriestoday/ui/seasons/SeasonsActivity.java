/*
 * Shows every season of one show as a swipeable page with tabs, highest-numbered season first.
 * Menu actions mark a season or the whole show as watched or on the watchlist. Seasons travel as
 * Gson JSON in a preference written by createIntent, while the show travels as a serializable
 * extra, and onCreate reads both before the toolbar needs the title. Season-level actions are
 * posted on the EventBus and carried out by the matching SeasonPageView, whereas show-level
 * actions change the stores here and rebuild every page. The database handles opened in onCreate
 * are closed in onDestroy.
 */
package com.jalravo.seriestoday.ui.seasons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.SeasonWatchedEvent;
import com.jalravo.seriestoday.holders.SeasonWatchlistEvent;
import com.jalravo.seriestoday.holders.ShowEpisode;
import com.jalravo.seriestoday.services.SyncTraktEpisodesJob;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.customlists.ManageListsDialog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SeasonsActivity extends BaseActivity {

    @BindView(R.id.episodesToolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.viewPager)
    ViewPager mainPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;

    private FirebaseJobDispatcher jobDispatcher;
    private HistoryDao historyDao;
    private WatchlistRepository watchlistRepository;
    private CustomListsRealm customListsRealm;

    private SeasonsPagerAdapter pagerAdapter;
    private List<Season> seasons;
    private Show show;

    /**
     * The seasons are written to the SEASONS_EXTRA preference as JSON rather than put in the
     * intent, and only the show travels as an extra. A later call overwrites the stored seasons.
     */
    public static Intent createIntent(Context context, Show show, ArrayList<Season> seasons) {
        Gson gson = new Gson();
        String json = gson.toJson(seasons);
        AppPreferences.setString(AppPreferences.PreferenceKey.SEASONS_EXTRA, json);

        Intent intent = new Intent(context, SeasonsActivity.class);
        intent.putExtra("SHOW", show);
        return intent;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Needs show, so it can only run after loadSeasonsFromExtras.
        toolbarTitle.setText(show.getTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seasons;
    }

    private void updateShowHistory(boolean flag) {
        List<Episode> episodes = new ArrayList<>();
        // Flattens every season's episodes so the store calls below cover the whole show at once.
        for (Season season : seasons) episodes.addAll(season.getEpisodes());

        // Marking watched moves all episodes from the watchlist into history and schedules a sync.
        // Unmarking only removes them from history.
        if (flag) {
            watchlistRepository.removeEpisodes(episodes);
            historyDao.addEpisodes(show, episodes);
            SyncTraktEpisodesJob.scheduleJob(jobDispatcher);
        } else {
            historyDao.removeEpisodes(episodes);
        }

        // setAdapter returns the pager to its first page, so the current index is saved and
        // restored. Setting the adapter again makes the pager build fresh SeasonPageViews that
        // show the new state.
        int current = mainPager.getCurrentItem();
        pagerAdapter.setSeasons(seasons, show);
        mainPager.setAdapter(pagerAdapter);
        mainPager.setCurrentItem(current);

        // Raises the IS_REFRESH_WATCHLIST_NEEDED preference after every change, whichever way flag
        // points.
        AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);

    }

    private void updateShowWatchlist(boolean flag) {
        List<Episode> episodes = new ArrayList<>();
        for (Season season : seasons) episodes.addAll(season.getEpisodes());

        // Adding to the watchlist first removes the episodes from history. Removing leaves history
        // alone.
        if (flag) {
            historyDao.removeEpisodes(episodes);
            watchlistRepository.addEpisodes(show, episodes);
            SyncTraktEpisodesJob.scheduleJob(jobDispatcher);
        } else {
            watchlistRepository.removeEpisodes(episodes);
        }

        int current = mainPager.getCurrentItem();
        pagerAdapter.setSeasons(seasons, show);
        mainPager.setAdapter(pagerAdapter);
        mainPager.setCurrentItem(current);

        AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }

    private void loadSeasonsFromExtras() {
        Bundle extras = getIntent().getExtras();
        Gson gson = new Gson();
        // Seasons come from the preference written by createIntent, not from the extras.
        String json = AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.SEASONS_EXTRA);
        // The TypeToken subclass keeps the List<Season> element type that Gson needs to build
        // Season objects rather than maps.
        Type listType = new TypeToken<List<Season>>() {
        }.getType();
        seasons = gson.fromJson(json, listType);
        if (extras != null && extras.containsKey("SHOW")) show = (Show) extras.getSerializable("SHOW");
    }

    private void setupPager() {
        // Reversal and filtering change the list in place. setSeasons then sorts it by descending
        // season number, so the pages run from the highest season down.
        Collections.reverse(seasons);
        removeEmptySeasons(seasons);
        pagerAdapter.setSeasons(seasons, show);
        mainPager.setAdapter(pagerAdapter);
        setupTabs();
        // Fade pages out as they are swiped away
        mainPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Alpha falls linearly with distance from the centre. Position 0 is fully opaque,
                // 0.5 is half transparent, and ±1, a neighbouring page, is fully transparent.
                page.setAlpha(1 - Math.abs(position));
            }
        });
    }

    private void setupTabs() {
        tabs.setIndicatorColor(getResources().getColor(R.color.textWhite));
        tabs.setShouldExpand(false);
        tabs.setTextColorResource(R.color.textWhiteTransparent);
        // Must come after the pager has its adapter, since the strip builds its tabs from the
        // adapter's page titles.
        tabs.setViewPager(mainPager);
    }

    public void removeEmptySeasons(List<Season> seasons) {
        Iterator<Season> iterator = seasons.iterator();
        while (iterator.hasNext()) {
            Season season = iterator.next();
            // Season 0 and seasons without episodes get no page. Removing through the iterator
            // avoids a ConcurrentModificationException during the loop.
            if (season.getNumber() == 0 || season.getEpisodes().isEmpty()) iterator.remove();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: seasons and show must be loaded before setupToolbar reads the title, and
        // the stores and pagerAdapter must exist before setupPager uses them.
        loadSeasonsFromExtras();
        setupToolbar();
        setupViews();

        jobDispatcher = App.createJobDispatcher(this);
        historyDao = HistoryDao.create();
        watchlistRepository = WatchlistRepository.create();
        customListsRealm = CustomListsRealm.Companion.getInstance();
        pagerAdapter = new SeasonsPagerAdapter(this, jobDispatcher, watchlistRepository, historyDao, customListsRealm);
        setupPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seasons, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the handles opened in onCreate, which were also passed to every page.
        watchlistRepository.close();
        historyDao.close();
        customListsRealm.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EventBus bus;
        switch (item.getItemId()) {
            // Season-level actions post an event carrying the current page's season number, and
            // each attached SeasonPageView filters on that number.
            case R.id.action_remove_season:
                bus = EventBus.getDefault();
                bus.post(new SeasonWatchlistEvent(false, pagerAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_add_season:
                bus = EventBus.getDefault();
                bus.post(new SeasonWatchlistEvent(true, pagerAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_remove_show:
                updateShowWatchlist(false);
                break;
            case R.id.action_add_show:
                updateShowWatchlist(true);
                break;
            case R.id.action_add_history_season:
                bus = EventBus.getDefault();
                bus.post(new SeasonWatchedEvent(true, pagerAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_remove_history_season:
                bus = EventBus.getDefault();
                bus.post(new SeasonWatchedEvent(false, pagerAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_add_history_show:
                updateShowHistory(true);
                break;
            case R.id.action_remove_history_show:
                updateShowHistory(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void applyThemeColors() {
        toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
        tabs.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
    }

    @Override
    protected void onPause() {
        // The activity receives events only between onResume and onPause. The isRegistered check
        // in onResume guards against registering twice.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) bus.register(this);
    }

    /**
     * Opens the custom lists dialog for the posted episode and sets result code 17.
     */
    public void onEvent(ShowEpisode event) {
        new ManageListsDialog().showManageEpisodeListsDialog(this, event.show, event.episode);
        setResult(17);
    }

}
