/*
 * Feeds a ViewPager one SeasonPageView per season, building a new page each time the pager asks
 * for one and discarding it when detached. setSeasons sorts the given list by descending season
 * number in place, replaces the adapter's copy and stores the show used for every page. The shared
 * job dispatcher and database handles are passed straight through to each page.
 */
package com.jalravo.seriestoday.ui.seasons;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeasonsPagerAdapter extends PagerAdapter {

    private List<Season> seasons = new ArrayList<>();
    private Context context;
    private FirebaseJobDispatcher jobDispatcher;
    private WatchlistRepository watchlistRepository;
    private HistoryDao historyDao;
    private CustomListsRealm customListsRealm;
    private Show show;

    SeasonsPagerAdapter(Context context,
                        FirebaseJobDispatcher jobDispatcher,
                        WatchlistRepository watchlistRepository,
                        HistoryDao historyDao,
                        CustomListsRealm customListsRealm) {
        this.context = context;
        this.jobDispatcher = jobDispatcher;
        this.watchlistRepository = watchlistRepository;
        this.historyDao = historyDao;
        this.customListsRealm = customListsRealm;
    }

    // Sorts seasons in descending order of their number
    private void sortSeasons(List<Season> seasons) {
        Collections.sort(seasons, new Comparator<Season>() {
            public int compare(Season s1, Season s2) {
                // Returns 1 when s1 has the smaller number, so larger numbers come first: seasons
                // 1, 3, 2 sort to 3, 2, 1.
                return (s1.getNumber().equals(s2.getNumber())) ? 0 : (s1.getNumber() < s2.getNumber()) ? 1 : -1;
            }
        });
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Two-digit zero-padded title: season 3 gives "S.03" and season 12 gives "S.12".
        return String.format("S.%02d", seasons.get(position).getNumber());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh page is built and given its season before it is attached. Nothing is cached, so
        // swiping back rebuilds the page from the stores.
        SeasonPageView view = new SeasonPageView(context, jobDispatcher, watchlistRepository, historyDao, customListsRealm);
        view.setSeason(seasons.get(position), show);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    public void setSeasons(List<Season> seasons, Show show) {
        this.show = show;
        // Sorting changes the caller's list too, since it is sorted before being copied.
        sortSeasons(seasons);
        this.seasons.clear();
        this.seasons.addAll(seasons);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Season getSeason(int position) {
        // Positions past the end give null instead of throwing.
        return (position < seasons.size()) ? seasons.get(position) : null;
    }

}
