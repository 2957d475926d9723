/*
 * Shows a show's seasons as swipeable pages with tabs and lets the user mark the current season or
 * the whole show as watched or unwatched. createIntent stores the season list in preferences under
 * PrefKey.SEASONS_EXTRA and passes the Show as a serializable extra. onCreate reads both back
 * before it sets up the toolbar and the pager. Season menu actions hand an EpisodesWatchedEvent or
 * SeasonWatchedEvent carrying the current page's season number to a.a.a.c_2.a().d. Show actions
 * change history and the watchlist through HistoryWatchlistManager, then rebind the pager at the
 * same page.
 */
package com.jalravo.seriestoday.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.e.a.j;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.adapters.SeasonsAdapter;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.trakt.Episode;
import com.jalravo.seriestoday.backend.models.trakt.Season;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.constants.PrefKey;
import com.jalravo.seriestoday.constants.Tutorial;
import com.jalravo.seriestoday.customViews.TutorialView;
import com.jalravo.seriestoday.events.EpisodesWatchedEvent;
import com.jalravo.seriestoday.events.SeasonWatchedEvent;
import com.jalravo.seriestoday.utils.ColorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SeasonsActivity extends BaseActivity {

    @InjectView(R.id.episodesToolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @InjectView(R.id.viewPager)
    ViewPager mainPager;
    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @InjectView(R.id.tutorialView)
    TutorialView tutorialView;

    private SeasonsAdapter seasonsAdapter;
    private Show show;
    private List<Season> seasons;

    public static Intent createIntent(Context context, Show show, ArrayList<Season> seasons) {
        // seasons are handed over as JSON in preferences, not as an intent extra
        String toSave = new j().a(seasons);
        // Only the latest call's seasons are kept, and every onCreate of this activity reads that
        // latest value.
        Prefs.put(PrefKey.SEASONS_EXTRA, toSave);
        Intent intent = new Intent(context, SeasonsActivity.class);
        intent.putExtra("SHOW", show);
        return intent;
    }

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // show must be loaded already, so loadSeasonsFromIntent has to run first; a missing SHOW
        // extra leaves show null and this line throws.
        toolbarTitle.setText(show.getTitle());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seasons;
    }

    @Override
    protected void applyColors() {
        toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColor()));
        tabs.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColor()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSeasonsFromIntent();

        setupToolbar();
        setListeners();

        seasonsAdapter = new SeasonsAdapter(this);
        setupPager();

        tutorialView.setTutorial(Tutorial.SEASONS_SCREEN);
        tutorialView.showDelayed(250);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seasons, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_season:
                // The season number comes from the adapter's season at the current page, which
                // indexes the reversed and filtered list built in setupPager.
                a.a.a.c_2.a().d(new EpisodesWatchedEvent(true, seasonsAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_remove_season:
                a.a.a.c_2.a().d(new EpisodesWatchedEvent(false, seasonsAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_add_show:
                // updateWatchlist(true) takes its remove branch: the episodes leave history and
                // are added to the watchlist.
                updateWatchlist(true);
                break;
            case R.id.action_remove_show:
                updateWatchlist(false);
                break;
            case R.id.action_add_history_season:
                a.a.a.c_2.a().d(new SeasonWatchedEvent(true, seasonsAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_remove_history_season:
                a.a.a.c_2.a().d(new SeasonWatchedEvent(false, seasonsAdapter.getSeason(mainPager.getCurrentItem()).getNumber()));
                break;
            case R.id.action_add_history_show:
                updateHistory(true);
                break;
            case R.id.action_remove_history_show:
                updateHistory(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateHistory(boolean add) {
        List<Episode> episodesToUpdate = new ArrayList<>();
        // Season 0 and empty seasons were already removed from this same list in setupPager, so
        // their episodes are not included.
        for (Season season : seasons) episodesToUpdate.addAll(season.getEpisodes());
        if (add) {
            HistoryWatchlistManager.getInstance().addToHistory(episodesToUpdate);
            // Adding also calls the three-argument addToWatchlist with false; removing changes
            // history only.
            HistoryWatchlistManager.getInstance().addToWatchlist(show, episodesToUpdate, false);
        } else HistoryWatchlistManager.getInstance().removeFromHistory(episodesToUpdate);

        // setAdapter puts the pager back on page 0, so the current page is saved first and
        // restored after rebinding.
        int current = mainPager.getCurrentItem();

        seasonsAdapter.setData(seasons, show);
        mainPager.setAdapter(seasonsAdapter);
        mainPager.setCurrentItem(current);

        Prefs.put(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }

    private void updateWatchlist(boolean remove) {
        List<Episode> episodesToUpdate = new ArrayList<>();
        for (Season season : seasons) episodesToUpdate.addAll(season.getEpisodes());
        // true removes every episode from history and adds them through the two-argument
        // addToWatchlist; false adds them to history.
        if (remove) {
            HistoryWatchlistManager.getInstance().removeFromHistory(episodesToUpdate);
            HistoryWatchlistManager.getInstance().addToWatchlist(show, episodesToUpdate);

        } else HistoryWatchlistManager.getInstance().addToHistory(episodesToUpdate);

        int current = mainPager.getCurrentItem();

        seasonsAdapter.setData(seasons, show);
        mainPager.setAdapter(seasonsAdapter);
        mainPager.setCurrentItem(current);

        Prefs.put(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }

    private void loadSeasonsFromIntent() {
        Bundle extras = getIntent().getExtras();
        // Seasons come from preferences whatever the extras hold, decoded with the type from
        // SeasonListTypeToken; show stays null without a SHOW extra.
        seasons = new j().a(Prefs.getString(PrefKey.SEASONS_EXTRA), new SeasonListTypeToken(this).b());
        if (extras != null && extras.containsKey("SHOW"))
            show = (Show) extras.getSerializable("SHOW");
    }

    private void setupPager() {
        // Reverses in place, so pages run opposite to the stored order; the update methods later
        // pass this same changed list to the adapter.
        Collections.reverse(seasons);
        removeEmptySeasons(seasons);
        seasonsAdapter.setData(seasons, show);

        mainPager.setAdapter(seasonsAdapter);

        setupTabs();

        mainPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Pages within one width of the centre shrink to at least 70% and fade to at least
                // 45% opacity; pages further away are hidden. Example: position 0.2 gives scale
                // max(0.70, 0.8) = 0.8, alpha 0.8 and a shift of -0.1·width + 0.05·height;
                // position 0.5 is held at scale 0.70, with alpha 0.5.
                float MIN_SCALE = 0.70f;
                float MIN_ALPHA = 0.45f;

                if (position < -1) {
                    view.setAlpha(0);
                } else if (position <= 1) {
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    float vertMargin = view.getHeight() * (1 - scaleFactor) / 2;
                    float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;
                    if (position < 0)
                        view.setTranslationX(horzMargin - vertMargin / 2);
                    else view.setTranslationX(-horzMargin + vertMargin / 2);

                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    view.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
                } else view.setAlpha(0);
            }
        });
    }

    private void setupTabs() {
        tabs.setIndicatorColor(getResources().getColor(R.color.textWhite));
        tabs.setShouldExpand(true);
        tabs.setTextColorResource(R.color.textWhiteTransparent);
        // setViewPager needs mainPager to have an adapter, which setupPager attaches before
        // calling this.
        tabs.setViewPager(mainPager);
    }

    public void removeEmptySeasons(List<Season> seasons) {
        Iterator<Season> iterator = seasons.iterator();
        while (iterator.hasNext()) {
            Season season = iterator.next();
            // Drops season number 0 and seasons with no episodes; iterator.remove avoids the
            // ConcurrentModificationException that removing inside a for-each loop would cause.
            if (season.getNumber() == 0 || season.getEpisodes().isEmpty()) iterator.remove();
        }
    }
}
