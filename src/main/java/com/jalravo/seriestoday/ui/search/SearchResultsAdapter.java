/*
 * List adapter for search results, each drawn as a SearchItemView bound to the result's show.
 * Results are appended with addResults, emptied with clearResults or narrowed in place by
 * filterByTitle, and each change notifies the list. Whether the device is online is sampled once
 * at construction and passed to every bind.
 */
package com.jalravo.seriestoday.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.image.DisplayPrefs;

import java.util.ArrayList;
import java.util.List;

class SearchResultsAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchResult> results = new ArrayList<>();
    /**
     * Read once in the constructor, so a later change of the network only shows in a new adapter.
     */
    private boolean isOnline;

    SearchResultsAdapter(Context context) {
        this.context = context;
        isOnline = DisplayPrefs.isOnline(context.getApplicationContext());
    }

    SearchResultsAdapter(Context context, List<SearchResult> results) {
        this.context = context;
        this.results.addAll(results);
        isOnline = DisplayPrefs.isOnline(context.getApplicationContext());
    }

    public SearchResult getResult(int position) {
        return results.get(position);
    }

    public void clearResults() {
        results.clear();
        notifyDataSetChanged();
    }

    public void addResults(List<SearchResult> results) {
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the show title. When nothing matches, the adapter is
     * left untouched and false is returned. Otherwise the unmatched results are dropped from the
     * adapter itself, so a later filter only searches what remained. For example, results titled
     * "Dark" and "Lost" filtered by "AR" keep only "Dark".
     */
    boolean filterByTitle(String title) {
        List<SearchResult> filteredResults = new ArrayList<>();
        for (SearchResult r : results) {
            if (r.getShow().getTitle().toLowerCase().contains(title.toLowerCase())) filteredResults.add(r);
        }
        if (filteredResults.size() > 0) {
            clearResults();
            addResults(filteredResults);
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The show's Trakt id is the tag that lets a recycled row skip rebinding when it already
        // shows this show.
        long showId = getResult(position).getShow().getIds().getTrakt();
        SearchItemView itemView;
        if (convertView == null) {
            itemView = new SearchItemView(context);
        } else {
            itemView = (SearchItemView) convertView;
            // Recycled view already shows this item
            if ((Long) itemView.getTag() == showId) return itemView;
        }

        itemView.bind(getResult(position).getShow(), isOnline);
        itemView.setTag(showId);

        return itemView;
    }

}
