/*
 * Shows the watch history tab as an expandable list. Construction inflates the layout, binds
 * views, creates the presenter, registers on the EventBus and posts a PageLoadedEvent. It then
 * adds a grid header and asks the presenter to load items; the presenter hands them back through
 * setHistoryAdapterItems, which installs a fresh HistoryAdapter each time. Bus events toggle
 * groups or trigger a reload, and detaching from the window drops the presenter and leaves the
 * bus.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.content.Context;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.holders.HistoryGroupToggleEvent;
import com.jalravo.seriestoday.holders.PageLoadedEvent;
import com.jalravo.seriestoday.holders.HistoryChangedEvent;
import com.jalravo.seriestoday.ui.main.BasePage;
import com.jalravo.seriestoday.ui.main.GridHeaderView;
import com.jalravo.seriestoday.ui.main.MainTab;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HistoryPage extends BasePage {

    /**
     * Built with the application context when the page is constructed, and added once as the
     * list's header view.
     */
    private final GridHeaderView headerView = new GridHeaderView(App.getInstance());
    @BindView(R.id.history) ExpandableListView historyList;
    private HistoryDao historyRepository;
    private HistoryPagePresenter presenter;
    private CustomListsRealm customListsRealm;


    public HistoryPage(Context context, HistoryDao repository, CustomListsRealm customListsRealm) {
        super(context);
        this.historyRepository = repository;
        this.customListsRealm = customListsRealm;
        init(context);
    }

    public static BasePage create(Context context, HistoryDao repository, CustomListsRealm customListsRealm) {
        return new HistoryPage(context, repository, customListsRealm);
    }

    private void init(Context context) {
        // Inflating must come before ButterKnife.bind so that the history list exists to be found.
        inflate(context, R.layout.view_history, this);
        ButterKnife.bind(this);

        presenter = new HistoryPagePresenter(this);
        initRefreshLayout();
        initRecycler();
        // addHeader runs before setupList installs the adapter, because ListView on older
        // platforms rejects header views added after setAdapter.
        addHeader();
        setupList();
    }

    // Makes sure this page is registered on the event bus exactly once
    private void initRefreshLayout() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
    }

    private void addHeader() {
        historyList.addHeaderView(headerView);
    }

    private void setupList() {
        emptyView.showEmptyState(App.getInstance().getResources().getString(R.string.empty_history_message),
                                                   R.drawable.ic_empty_list);

        historyList.setVisibility(VISIBLE);
        // Passing null removes the default group indicator; the header views draw their own arrow.
        historyList.setGroupIndicator(null);
        historyList.setEmptyView(emptyView);

        // Loading is synchronous: the presenter queries the repository and the adapter is set
        // before init returns.
        presenter.loadItems(historyRepository);
    }

    @Override public void load() {
        // Each call rebuilds the adapter from a fresh repository query.
        presenter.loadItems(historyRepository);
    }

    @Override
    protected void initRecycler() {
        // The PageLoadedEvent is posted only after initRefreshLayout has registered this page, so
        // the page is already on the bus when it goes out.
        ThemeManager.setThemeIndex(AppPreferences.getInt(PreferenceKey.THEME));
        EventBus.getDefault().post(new PageLoadedEvent());
    }

    @Override
    public void showEmptyView() {
        //Do nothing
    }

    @Override
    public MainTab getIndex() {
        return MainTab.HISTORY;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering right after means no HistoryChangedEvent reaches onEvent once the
        // presenter is null.
        presenter = null;
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Tapping a header toggles that group; expanding is not animated.
     */
    @SuppressWarnings("unused")
    public void onEvent(HistoryGroupToggleEvent event) {
        // historyList is null once the view binding has been cleared, and the event is then
        // ignored.
        if (historyList == null) return;
        if (historyList.isGroupExpanded(event.getGroupPosition())) {
            historyList.collapseGroup(event.getGroupPosition());
        } else {
            historyList.expandGroup(event.getGroupPosition(), false);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(HistoryChangedEvent event) {
        // Reloads the whole list, replacing the adapter.
        presenter.loadItems(historyRepository);
    }


    public void setHistoryAdapterItems(List<HistoryItem> items) {
        // The adapter copies the list into its own and reads the custom-lists flag now, so later
        // changes show only on the next load.
        HistoryAdapter adapter = new HistoryAdapter(App.getInstance(), items, historyRepository, customListsRealm);
        historyList.setAdapter(adapter);
    }

}
