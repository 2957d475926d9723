/*
 * Lets the user type a TV show query, lists the matching shows and opens SeriesActivity for a
 * tapped result. Each text change cancels pending work on the handler and then either schedules
 * searchRunnable for one second later or, for a cached query reached by typing only, runs it at
 * once. searchRunnable fills SearchAdapter for the latest query and toggles the progress wheel and
 * the empty view. The last tapped row is kept so its followed status can be refreshed on resume.
 */
package com.jalravo.seriestoday.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.adapters.SearchAdapter;
import com.jalravo.seriestoday.customViews.EmptyView;
import com.jalravo.seriestoday.customViews.SearchItemView;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    @InjectView(R.id.searchToolBar)
    Toolbar toolbar;
    @InjectView(R.id.editSearchQuery)
    EditText editSearchQuery;
    @InjectView(R.id.progressBar)
    ProgressWheel progressBar;
    @InjectView(R.id.listSearch)
    ListView listSearch;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;

    private SearchItemView lastClickedView;
    /**
     * searchRunnable reads this when it runs, so a delayed search uses the newest non-blank text,
     * not the text at scheduling time.
     */
    String query = "";
    SearchAdapter searchAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchAdapter.fillSearchResults(query);
            showProgress(false);
            // Only an empty result shows the message; a non-empty one leaves the empty view
            // hidden, as onTextChanged left it.
            if (searchAdapter.getCount() == 0)
                showEmptyView(true, R.drawable.ic_empty_search, getString(R.string.empty_search_message));
        }
    };

    @Override
    protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Requests the soft keyboard when the screen opens, so the query field is ready for
        // typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void applyColors() {
        toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColor()));
        progressBar.setBarColor(getResources().getColor(ColorHelper.getAccentColor()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setListeners();
        setupAdapter();
    }

    @Override
    protected void setListeners() {
        editSearchQuery.addTextChangedListener(this);
        listSearch.setOnItemClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        showProgress(false);
        // Removes every pending callback and message on the handler, so at most one delayed search
        // is pending and typing within the second restarts the wait.
        handler.removeCallbacksAndMessages(null);
        String newText = text.toString();
        // Empty or whitespace-only text cancels the search and hides progress, but leaves the
        // current results and the empty view as they were.
        if (newText.length() > 0 && !newText.trim().isEmpty()) {
            query = newText;
            // search is delayed so that it starts only after typing pauses
            if (before > 0 || !searchAdapter.isQueryCached(query)) {
                handler.postDelayed(searchRunnable, 1 * 1000);
                searchAdapter.clearResults();
                showProgress(true);
                showEmptyView(false, 0, "");
            } else {
                showEmptyView(false, 0, "");
                // Runs synchronously, so cached results appear without the progress wheel.
                searchRunnable.run();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setupAdapter() {
        searchAdapter = new SearchAdapter(this, new ArrayList<>());
        listSearch.setAdapter(searchAdapter);
        // With the adapter started on an empty list, this shows the initial search prompt.
        if (searchAdapter.getCount() == 0)
            showEmptyView(true, R.drawable.ic_search_big, "Search for a TV Show");
    }

    private void showEmptyView(boolean show, int drawable, String text) {
        if (show) {
            emptyView.setContent(text, drawable);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showProgress(boolean show) {
        if (show) progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes each row view is a SearchItemView.
        lastClickedView = (SearchItemView) view;
        startActivity(SeriesActivity.createIntent(this, lastClickedView.getCurrentShow().getIds().getTrakt()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the followed status of the last tapped row on every resume, including after
        // returning from SeriesActivity.
        if (lastClickedView != null)
            lastClickedView.updateFollowedStatus();
    }
}
