/*
 * Feeds an ExpandableListView with watch history: each group is a HistoryItem drawn by
 * HistoryHeaderView, and its children are that item's episodes, fetched from HistoryDao on every
 * call rather than cached. The adapter keeps its own copy of the items. It also keeps a set of
 * group positions where a new first letter starts, and each header view gets this as a flag. When
 * a child view reports a dismissal, the episode is deleted through the DAO, the item list is
 * reloaded from it, and the letter headers are recomputed.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.image.DisplayPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryAdapter extends BaseExpandableListAdapter implements HistoryChildView.DismissListener {

    private final List<HistoryItem> items = new ArrayList<>();
    /**
     * Group positions whose series title starts with a different letter, ignoring case, than the
     * group before; position 0 is added whenever headers are computed.
     */
    private final Set<Integer> headerPositions = new HashSet<>();
    private final Context context;
    private final HistoryDao historyRepository;
    private boolean hasLists;
    private boolean isOnline = true;


    HistoryAdapter(Context context, List<HistoryItem> items, HistoryDao historyRepository, CustomListsRealm customListsRealm) {
        this.context = context;
        // Read only here, so a change in connectivity shows only after a new adapter is built.
        this.isOnline = DisplayPrefs.isOnline(context.getApplicationContext());
        this.historyRepository = historyRepository;
        // True when the custom lists store is not empty. Every child view receives it.
        this.hasLists = !customListsRealm.isEmpty();
        this.items.addAll(items);
        updateHeaders();
    }


    // Marks the positions where the first letter of the series title changes
    private void updateHeaders() {
        // When the preference is off or the list is empty, the set keeps whatever it held before.
        if (!items.isEmpty() && AppPreferences.getBoolean(PreferenceKey.SHOW_LETTER_HEADERS)) {
            headerPositions.clear();
            // With titles Alf, archer, Bones and Castle the lowered letters are a, a, b and c,
            // giving headers at 0, 2 and 3. Every title must be non-empty, since charAt(0) is read
            // for each item.
            char firstLetter = Character.toLowerCase(items.get(0).getSeriesTitle().charAt(0));
            char secondLetter;
            headerPositions.add(0);
            for (int i = 0; i < items.size(); i++) {
                secondLetter = Character.toLowerCase(items.get(i).getSeriesTitle().charAt(0));
                if (firstLetter != secondLetter) {
                    firstLetter = secondLetter;
                    headerPositions.add(i);
                }
            }
        }
    }

    private void setArrowRotation(final boolean isExpanded, HistoryHeaderView header) {
        // Expanded groups turn the arrow 90 degrees; collapsed ones turn it back to 0.
        final float angle = isExpanded ? 90f : 0f;
        header.rotateArrow(angle);
    }

    private void removeEpisode(int groupPosition, int childPosition) {
        // The episode is found by querying the group's episodes again, so childPosition must index
        // the same ordering that getChildView used when binding.
        EpisodeRealm episode = historyRepository.getEpisodes(items.get(groupPosition)).get(childPosition);
        historyRepository.removeEpisode(episode.getId());

        // The full list is replaced with what the DAO now returns, so group positions may shift
        // after a removal.
        items.clear();
        items.addAll(historyRepository.getHistoryItems());

        notifyDataSetChanged();
        updateHeaders();
    }


    @Override public void onItemDismissed(int groupPosition, int childPosition) {
        removeEpisode(groupPosition, childPosition);
    }


    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return historyRepository.getEpisodes(items.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HistoryChildView view = convertView == null ? new HistoryChildView(context) : (HistoryChildView) convertView;
        HistoryItem item = items.get(groupPosition);
        List<EpisodeRealm> episodes = historyRepository.getEpisodes(item);
        view.bind(item, episodes.get(childPosition), episodes, groupPosition, childPosition, hasLists);
        // The listener is set again on every bind, so a recycled child view reports dismissals to
        // this adapter.
        view.setOnDismissListener(this);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        try {
            // An out-of-range groupPosition, or any IndexOutOfBoundsException raised inside
            // getEpisodes, is logged and reported as zero children.
            count = historyRepository.getEpisodes(items.get(groupPosition)).size();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HistoryHeaderView view = convertView == null ? new HistoryHeaderView(context) : (HistoryHeaderView) convertView;
        // The header gets the item, its position, whether a letter header starts there, and the
        // online flag read at construction.
        view.bind(items.get(groupPosition), groupPosition, headerPositions.contains(groupPosition), isOnline);
        setArrowRotation(isExpanded, view);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
