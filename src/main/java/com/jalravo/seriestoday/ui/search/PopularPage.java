/*
 * A pager page that fetches popular shows once, as soon as it is built, and lists them; tapping a
 * row opens that show's series screen through SearchActivity. Construction runs through
 * SearchPageBase, whose constructor calls initialize. The override here lets super inflate and
 * bind the views, then attaches the adapter, tints the progress wheel, sets the click listener and
 * starts the request. The callback hides the wheel, then either replaces the list contents and
 * fades the list in, or shows a short network error toast.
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
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class PopularPage extends SearchPageBase implements AdapterView.OnItemClickListener{

    @BindView(R.id.popular_list)
    ListView list;

    @BindView(R.id.progress_bar)
    ProgressWheel progressBar;

    /**
     * Assigned in initialize, which runs from the superclass constructor; it has no field
     * initializer, so that assignment is not reset when this class's own field initializers run
     * afterwards.
     */
    private SearchResultsAdapter adapter;


    public PopularPage(Context context) {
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

    private void loadPopular(){
        progressBar.setVisibility(View.VISIBLE);
        TraktShowRepository.create().getPopularShows(new ResponseCallback<List<SearchResult>>() {
            @Override
            public void onError(Throwable t) {
                progressBar.setVisibility(View.GONE);
                Messages.showShortToast(getContext().getString(R.string.error_network_message));
            }

            @Override
            public void onSuccess(List<SearchResult> shows) {
                progressBar.setVisibility(View.GONE);
                // Clearing first makes the list hold only this response instead of appending to
                // earlier rows.
                adapter.clearResults();
                adapter.addResults(shows);
                animateListIn();
            }
        });
    }

    private void animateListIn() {
        list.setAlpha(0);
        // Starts fully transparent and fades to opaque over 250 ms.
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
        loadPopular();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.page_popular;
    }

    @Override
    public String getTitle() {
        return "Popular";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is a SearchItemView holding its show, so the show comes from the view
        // rather than from the adapter position; its trakt id is what opens the series screen.
        final Show show = ((SearchItemView) view).getShow();
        final SearchActivity activity = (SearchActivity) getContext();
        activity.openSeries(show.getIds().getTrakt());
    }

}
