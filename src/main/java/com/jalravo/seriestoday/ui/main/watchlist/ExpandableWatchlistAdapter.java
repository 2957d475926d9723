/*
 * Turns the repository's watchlist items into an expandable list. Each group is a series, and its
 * children are that series' episodes in the order getSortedEpisodes returns them. Group rows also
 * get a flag saying whether they start a new first-letter section, read from a position set that
 * updateHeaders rebuilds. Child counts and child views ask the repository on every call, so they
 * follow its current contents. Dismissing a child records the episode in history, removes it from
 * the repository, reloads the item list, refreshes the adapter, schedules a sync job and posts
 * events.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.ModeChangedEvent;
import com.jalravo.seriestoday.holders.HistoryChangedEvent;
import com.jalravo.seriestoday.image.DisplayPrefs;
import com.jalravo.seriestoday.services.SyncTraktEpisodesJob;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

@SuppressWarnings("ConstantConditions")
public class ExpandableWatchlistAdapter extends BaseExpandableListAdapter implements WatchlistChildView.OnChildDismissListener {

    /**
     * The adapter's own list of groups. The constructor copies the caller's list into it, and
     * markEpisodeWatched refills it from repository.getAllItems(), so group positions always index
     * this list.
     */
    private List<WatchlistItem> items = new ArrayList<>();
    /**
     * Group positions whose series title starts a new first letter; getGroupView reads it to
     * decide which headers show a letter.
     */
    private Set<Integer> headerPositions = new HashSet<>();

    private Context context;
    private boolean isOnline = true;
    private final boolean compactMode;
    private final boolean hideSpoilers;
    private FirebaseJobDispatcher jobDispatcher;
    private final WatchlistRepository repository;
    private final HistoryDao historyDao;

    ExpandableWatchlistAdapter(Context context, List<WatchlistItem> items, boolean compactMode, FirebaseJobDispatcher jobDispatcher, WatchlistRepository repository, HistoryDao historyDao, CustomListsRealm customListsRealm) {
        this.context = context;
        isOnline = DisplayPrefs.isOnline(context.getApplicationContext());
        this.compactMode = compactMode;
        this.jobDispatcher = jobDispatcher;
        this.repository = repository;
        this.historyDao = historyDao;
        // Spoilers are hidden whenever customListsRealm holds anything.
        this.hideSpoilers = !customListsRealm.isEmpty();

        this.items.addAll(items);
        // Has to run after items is filled, because updateHeaders reads the titles.
        updateHeaders();
    }

    // Remembers the positions where the first letter of the series title changes.
    private void updateHeaders() {
        // This returns before the set is cleared, so when the list is empty or the preference is
        // off, any positions from an earlier call stay in the set.
        if (items.isEmpty() || !AppPreferences.getBoolean(PreferenceKey.SHOW_LETTER_HEADERS)) {
            return;
        }
        headerPositions.clear();
        // Letters are compared in lower case, so "alpha" and "Apex" share a section. Each title
        // needs at least one character because charAt(0) is read.
        char lastChar = Character.toLowerCase(items.get(0).getSeriesTitle().charAt(0));

        headerPositions.add(0);

        // The first pass compares item 0 with itself and adds nothing. For example, titles
        // "Alpha", "apex", "Bones" give positions {0, 2}.
        for (int i = 0; i < items.size(); i++) {
            char newChar = Character.toLowerCase(items.get(i).getSeriesTitle().charAt(0));
            if (lastChar != newChar) {
                headerPositions.add(i);
                lastChar = newChar;
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The episode list is fetched again on each call. Either position being out of range
        // throws from List.get.
        return repository.getSortedEpisodes(items.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position is used as its id, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // A recycled view is reused by casting it, which works only if the list passes back views
        // this adapter created.
        WatchlistChildView childView = (view == null) ? new WatchlistChildView(context) : (WatchlistChildView) view;
        WatchlistItem watchlistItem = items.get(groupPosition);
        List<EpisodeRealm> episodes = repository.getSortedEpisodes(watchlistItem);

        childView.bind(watchlistItem, episodes.get(childPosition), episodes, groupPosition, childPosition, compactMode, hideSpoilers);
        // The listener is set on every bind, so a recycled view reports dismissals to this
        // adapter.
        childView.setOnDismissListener(this);

        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position outside items is caught and reported as zero children, not thrown.
        try {
            List<EpisodeRealm> episodes = repository.getSortedEpisodes(items.get(groupPosition));
            return episodes.size();
        } catch(IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return items.get(i);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        WatchlistHeaderView headerView = (view == null) ? new WatchlistHeaderView(context) : (WatchlistHeaderView) view;

        // The third argument is true only for positions that updateHeaders recorded.
        headerView.bind(items.get(groupPosition), groupPosition, headerPositions.contains(groupPosition), isOnline);
        setArrowRotation(isExpanded, headerView);

        return headerView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private void setArrowRotation(boolean isExpanded, WatchlistHeaderView headerView) {
        // The arrow points 90 degrees when the group is expanded and 0 when it is collapsed.
        headerView.rotateArrow(isExpanded ? 90.0f : 0.0f);
    }

    @SuppressWarnings("ConstantConditions")
    private void markEpisodeWatched(int groupPosition, int childPosition) {
        WatchlistItem watchlistItem = items.get(groupPosition);

        // Builds a minimal Show from the watchlist item: title, series id, TVDB id, and raw
        // backdrop and poster paths. All other fields are null or zero.
        Show show = new Show(watchlistItem.getSeriesTitle(), 0, new Ids(watchlistItem.getSeriesId(), watchlistItem.getSeriesIdTvdb(), 0L, null),
                null, null, null, null,
                null, 0.0, 0L, null,
                new Images(new Images.Size(null, null, watchlistItem.getBackdropPathRaw()),
                        new Images.Size(null, null, watchlistItem.getPosterPathRaw()),
                        null, null, null), null);
        Episode episode = new com.jalravo.seriestoday.data.backend.models.trakt.Episode(repository.getSortedEpisodes(watchlistItem).get(childPosition));
        historyDao.addEpisode(show, episode, false);

        // The sorted list is fetched again after history is updated. This relies on childPosition
        // still pointing at the same episode.
        repository.removeEpisodeById(repository.getSortedEpisodes(watchlistItem).get(childPosition).getId());

        // Replacing the whole list keeps group positions in line with the repository after the
        // removal.
        items.clear();
        items.addAll(repository.getAllItems());

        notifyDataSetChanged();
        updateHeaders();
        // A sync job is scheduled after each watched episode.
        SyncTraktEpisodesJob.scheduleJob(jobDispatcher);
        EventBus.getDefault().post(new HistoryChangedEvent());
        // ModeChangedEvent is posted only when the removal left the repository empty.
        if(repository.isEmpty()) {
            EventBus.getDefault().post(new ModeChangedEvent());
        }
    }

    @Override
    public void dismiss(int groupPosition, int childPosition) {
        // The child view's dismiss callback passes both positions straight on to
        // markEpisodeWatched.
        markEpisodeWatched(groupPosition, childPosition);
    }
}
