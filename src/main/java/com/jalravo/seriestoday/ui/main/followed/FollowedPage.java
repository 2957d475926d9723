/*
 * Shows the followed series as a grid. The constructor inflates the layout, binds the views and
 * sets up the recycler. It then creates a FollowedPresenter whose loadShows immediately pushes the
 * stored shows back through the page. Because load() is empty, data is fetched only once per page
 * instance, at construction. When the list is empty the page shows a message that leads to search,
 * and on detach it drops its presenter reference.
 */
package com.jalravo.seriestoday.ui.main.followed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.holders.SearchRequestedEvent;
import com.jalravo.seriestoday.ui.main.BasePage;
import com.jalravo.seriestoday.ui.main.MainTab;

import de.greenrobot.event.EventBus;

public class FollowedPage extends BasePage {

    @BindView(R.id.recycler) protected RecyclerView recyclerView;

    private FollowedPresenter presenter;

    @SuppressWarnings("UnusedDeclaration")
    public FollowedPage(Context context) {
        this(context, null);
    }

    public FollowedPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowedPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_series_grid, this);
        // Binding must follow inflate, since the bound ids only exist in the inflated layout.
        ButterKnife.bind(this);

        initRecycler();

        // initRecycler runs before the presenter loads, so the recycler already has its adapter
        // when loadShows calls back into the page.
        presenter = new FollowedPresenter(this);
        presenter.loadShows();
    }

    @Override
    public void load() {}

    @Override
    protected void initRecycler() {
        super.initRecycler();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void showEmptyView() {
        emptyView.showEmptyState(App.getInstance().getResources().getString(R.string.empty_following_list_message), R.drawable.ic_empty_following);
        emptyView.setVisibility(VISIBLE);
        // Tapping the empty view posts a SearchRequestedEvent.
        emptyView.setOnClickListener(view -> EventBus.getDefault().post(new SearchRequestedEvent()));
    }

    @Override
    public MainTab getIndex() {
        return MainTab.FOLLOWED;
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter = null;
        super.onDetachedFromWindow();
    }
}
