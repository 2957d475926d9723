/*
 * Robolectric tests of the search screen. Each test builds SearchActivity through its full
 * lifecycle, types a query or opens a given starting page, and waits for the lists to fill with
 * the shows the server returns. The search tests reuse one SearchPage across queries, so each new
 * query replaces the rows of the same list. Assertions check the titles, the empty state, the row
 * a click opens, and the tab layout.
 */
package com.jalravo.seriestoday.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.jalravo.seriestoday.ui.series.SeriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInTest {

    /**
     * Casts each adapter item to SearchResult and collects its show's title in adapter order; an
     * adapter holding any other type fails with ClassCastException.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((SearchResult) adapter.getItem(i)).getShow().getTitle());
        return titles;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and pager
     * exist on return; page goes into createIntent, and the trending test passes 1.
     */
    private static SearchActivity open(int page) {
        return Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), page)).setup().get();
    }

    /**
     * Advancing the paused main looper's clock runs the tasks due within that window before the
     * page is read back. Page 0 of the pager is the search page, so callers can read its list and
     * progress bar.
     */
    private static SearchPage type(SearchActivity activity, String query) {
        activity.editSearchQuery.setText(query);
        // The page searches 1500 ms after the last edit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return (SearchPage) ((SearchPagerAdapter) activity.pager.getAdapter()).getPage(0);
    }

    @Test
    public void typingANameListsOnlyTheMatchingShowsAndOpensOne() throws Exception {
        // With the 24-hour clock and a network, a poster the server has not got is kept as broken.
        String poster = server.baseUrl() + "banners/_cache/posters/370103-1.jpg";
        // The copper query's only row loads this poster, so the 404 it gets is what the check at
        // the end of the test waits to see recorded as broken.
        server.failNext("banners/_cache/posters/370103-1.jpg", 404);
        SearchActivity activity = open(0);

        // "or" occurs in both "Harbor" and "Orbit"; the titles are sorted because the server's
        // order is not part of what is checked.
        SearchPage page = type(activity, "or");
        until(0, () -> page.list.getAdapter().getCount() > 0);
        assertEquals(List.of("Harbor Lights", "The Quiet Orbit"), titles(page.list).stream().sorted().toList());

        type(activity, "copper");
        until(0, () -> page.list.getAdapter().getCount() > 0);
        assertEquals(List.of("Copper Valley"), titles(page.list));
        waitFor(false, () -> BrokenUrlCache.getInstance().isNotBroken(poster));

        // A null convertView makes the adapter inflate a new row, which must be a SearchItemView
        // whose title carries the year in parentheses.
        View row = page.list.getAdapter().getView(0, null, page.list);
        assertEquals("Copper Valley (2018)", ((SearchItemView) row).seriesTitle.getText().toString());
        page.list.performItemClick(row, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing SERIES_ID extra fail rather than match.
        assertEquals(103, started.getLongExtra("SERIES_ID", -1));
    }

    @Test
    public void aQueryMatchingNothingShowsTheEmptyState() throws Exception {
        // "zzz" matches no show, so the hidden progress bar signals that the search has finished
        // before the empty view is checked.
        SearchPage page = type(open(0), "zzz");
        until(0, () -> page.progressBar.getVisibility() == View.GONE);
        assertEquals(0, page.list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        assertEquals("No results", ((TextView) page.emptyView.findViewById(R.id.labelEmpty)).getText().toString());
    }

    @Test
    public void trendingAndPopularTabsListTheServersShows() throws Exception {
        // Page index 1 is passed in, and both the trending page (1) and the popular page (2) are
        // read from the same adapter.
        SearchActivity activity = open(1);
        SearchPagerAdapter pages = (SearchPagerAdapter) activity.pager.getAdapter();
        TrendingPage trending = (TrendingPage) pages.getPage(1);
        PopularPage popular = (PopularPage) pages.getPage(2);
        until(0, () -> trending.list.getAdapter().getCount() == 5 && popular.list.getAdapter().getCount() == 5);
        List<String> all = List.of("Copper Valley", "Harbor Lights", "Ledger and Lace", "Night Shift Kitchen", "The Quiet Orbit");
        assertEquals(all, titles(trending.list).stream().sorted().toList());
        assertEquals(all, titles(popular.list).stream().sorted().toList());
        ViewGroup strip = (ViewGroup) activity.tabs.getChildAt(0);
        // The tab strip is the first child of the tabs view, and each of its three tab views must
        // take a third of the width, within one pixel.
        for (int i = 0; i < 3; i++) assertEquals(activity.tabs.getWidth() / 3.0, strip.getChildAt(i).getWidth(), 1);
        assertEquals(View.VISIBLE, activity.toolbarTitle.getVisibility());
        assertEquals(View.GONE, activity.editSearchQuery.getVisibility());
    }
}
