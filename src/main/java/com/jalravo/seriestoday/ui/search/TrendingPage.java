/*
 * A pager page that loads trending shows once, from initialize, and lists them; tapping a row
 * opens that show's series screen through SearchActivity. initialize runs from SearchPageBase's
 * constructor, so super inflates and binds the views before the adapter is attached, the wheel
 * tinted, the click listener set and the request started. The Retrofit callback hides the wheel in
 * every outcome. It then either replaces the list contents and fades the list in, or shows a short
 * network error toast for a non-2xx reply or a failed call.
 */
package com.jalravo.seriestoday.ui.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.jalravo.seriestoday.Messages;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class TrendingPage extends SearchPageBase implements AdapterView.OnItemClickListener{

    @BindView(R.id.trending_list)
    ListView list;

    @BindView(R.id.progress_bar)
    ProgressWheel progressBar;

    /**
     * Set in initialize during the superclass constructor; it has no initializer, so that
     * assignment survives this class's field initialization.
     */
    private SearchResultsAdapter adapter;

    public TrendingPage(Context context) {
        super(context);
    }

    private void styleProgress() {
        progressBar.setBarColor(ContextCompat.getColor(getContext(), ThemeManager.ThemeColors.getPrimaryLightColor()));
    }

    private void initAdapter() {
        adapter = new SearchResultsAdapter(getContext());
        list.setAdapter(adapter);
    }

    private void bindItemClick() {
        list.setOnItemClickListener(this);
    }

    private void loadTrending(){
        progressBar.setVisibility(View.VISIBLE);
        TraktShowRepository.create().getTrendingShows(new Callback<List<SearchResult>>() {
            @Override
            public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
                // isSuccessful covers HTTP 2xx; any other code is treated like a network failure.
                if(response.isSuccessful()){
                    final List<SearchResult> results = response.body();

                    progressBar.setVisibility(View.GONE);
                    // Replaces rather than appends, so the list holds only this response.
                    adapter.clearResults();
                    adapter.addResults(results);

                    animateListIn();
                }
                else{
                    progressBar.setVisibility(View.GONE);
                    Messages.showShortToast(getContext().getString(R.string.error_network_message));
                }
            }

            @Override
            public void onFailure(Call<List<SearchResult>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Messages.showShortToast(getContext().getString(R.string.error_network_message));
            }
        });
    }

    private void animateListIn() {
        // Starts fully transparent and fades to opaque over 250 ms.
        list.setAlpha(0);
        list.animate().alpha(1).setDuration(250).start();
    }

    @Override
    public void release() {

    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        initAdapter();
        styleProgress();
        bindItemClick();
        loadTrending();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.page_trending;
    }

    @Override
    public String getTitle() {
        return "Trending";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is a SearchItemView holding its show; its trakt id is what SearchActivity
        // passes to the series screen.
        final Show show = ((SearchItemView) view).getShow();
        final SearchActivity activity = (SearchActivity) getContext();
        activity.openSeries(show.getIds().getTrakt());
    }

}
