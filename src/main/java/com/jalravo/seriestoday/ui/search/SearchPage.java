/*
 * Searches shows by free text as the user types in the activity's query field, which calls
 * onTextChanged here. Each edit cancels any pending search and bumps searchId. Unless the input is
 * blank, or an added-only edit is accepted by the adapter's filterByTitle, the page then clears
 * the results, shows the spinner and posts searchRunnable to run 1.5 s later. The runnable sends
 * the query to the show repository. Its callbacks drop any reply whose request id no longer
 * matches searchId, and otherwise fill the list, show the empty state or show an error toast.
 */
package com.jalravo.seriestoday.ui.search;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.Messages;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.ui.EmptyView;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchPage extends SearchPageBase implements TextWatcher, AdapterView.OnItemClickListener {

    @BindView(R.id.progressBar)
    ProgressWheel progressBar;

    @BindView(R.id.listSearch)
    ListView list;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Holds the pending delayed search; each edit and release clear it.
     */
    private final Handler handler = new Handler();
    /**
     * The last non-blank input; searchRunnable sends it and logs it when results come back
     * non-empty.
     */
    private String query = "";

    /**
     * Bumped on every edit. A response is applied only if no edit happened since its request.
     */
    private int searchId = 0;

    /**
     * Assigned in initialize, which SearchPageBase's constructor calls before this class's field
     * initializers run; adding an initializer here would overwrite that value afterwards.
     */
    private SearchResultsAdapter adapter;

    public SearchPage(Context context) {
        super(context);
    }

    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void setEmptyState(boolean isEmpty, int iconResource, String message){
        if(isEmpty){
            emptyView.showEmptyState(message, iconResource);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    private void styleProgress() {
        progressBar.setBarColor(ContextCompat.getColor(getContext(), ThemeManager.ThemeColors.getPrimaryLightColor()));
    }

    private void initAdapter() {
        adapter = new SearchResultsAdapter(getContext(), new ArrayList<SearchResult>());
        list.setAdapter(adapter);

        // With the empty starting list, the page opens on the search empty state before any query.
        if(adapter.getCount() == 0){
            setEmptyState(true, R.drawable.ic_search_big, "No Results");
        }
    }

    private void bindItemClick() {
        list.setOnItemClickListener(this);
    }

    private void animateListIn() {
        list.setAlpha(0);
        list.animate().alpha(1).setDuration(250).start();
    }

    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            final TraktShowRepository repo = TraktShowRepository.create();
            // Captured before the request goes out, so the callbacks can tell whether another edit
            // came in meanwhile.
            final int requestId = searchId;
            repo.searchShows(query, new Callback<List<SearchResult>>() {
                @Override
                public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
                    // Drops stale replies. For example, a request sent with id 3 is ignored once
                    // an edit has moved searchId to 4, so older results never replace newer ones.
                    if (requestId != searchId) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        final List<SearchResult> results = response.body();

                        setLoading(false);
                        // A null or empty body counts as no results: it shows the empty state and
                        // leaves the list untouched.
                        if (results != null && !results.isEmpty()) {
                            adapter.clearResults();
                            adapter.addResults(results);

                            animateListIn();

                            // Log search query.
                            Answers.getInstance().logSearch(new SearchEvent().putQuery(query));
                        } else {
                            SearchPage.this.setEmptyState(true, R.drawable.ic_search_big, "No results");
                        }
                    }
                    else {
                        setLoading(false);
                        Messages.showLongToast(App.getInstance().getString(R.string.error_network_message));
                    }
                }

                @Override
                public void onFailure(Call<List<SearchResult>> call, Throwable t) {
                    if (requestId != searchId) {
                        return;
                    }
                    setLoading(false);
                    Messages.showLongToast(App.getInstance().getString(R.string.error_network_message));
                }
            });
        }
    };

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        initAdapter();
        styleProgress();
        bindItemClick();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit first hides the spinner, cancels the queued search and invalidates any request
        // already in flight.
        setLoading(false);
        handler.removeCallbacksAndMessages(null);
        searchId++;

        final String inputText = s.toString();
        // Blank or whitespace-only input stops here, after the cancel above, leaving the current
        // list in place with no search pending.
        if (inputText.length() <= 0 || inputText.trim().isEmpty()) {
            return;
        }
        query = inputText;
        // before is 0 when the edit only added characters, for example typing "bre" after "br". If
        // filterByTitle then reports true, the page keeps working from the adapter's existing
        // results and queues no request.
        if (before <= 0 && adapter.filterByTitle(query)) {
            return;
        }

        final int delay = 1500; // ms
        // Debounces typing: each edit removes the previous post, so the request goes out only 1.5
        // s after the last edit.
        handler.postDelayed(searchRunnable, delay);
        adapter.clearResults();

        setLoading(true);
        setEmptyState(false, 0, "");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.page_search;
    }

    @Override
    public String getTitle() {
        return "Search";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Show show = ((SearchItemView) view).getShow();
        final SearchActivity activity = (SearchActivity) getContext();
        activity.openSeries(show.getIds().getTrakt());
    }

}
