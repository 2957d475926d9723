/*
 * Shows watch history as an expandable list instead of BasePage's show grid. The constructor
 * inflates and injects, creates a HistoryController and runs this class's own setupGrid. That
 * method hands the page to a.a.a.c_2.a(), adds a spacing header, configures the empty view, asks
 * the controller for history and passes a HistoryLoadEvent. setHistoryAdapterItems installs an
 * adapter for a given item list. The onEvent methods toggle a group or reload history, and
 * detaching drops the controller.
 */
package com.jalravo.seriestoday.mainViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.adapters.HistoryAdapter;
import com.jalravo.seriestoday.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.config.PrefKey;
import com.jalravo.seriestoday.customViews.SpacingDecoration;
import com.jalravo.seriestoday.events.GroupToggleEvent;
import com.jalravo.seriestoday.events.HistoryChangedEvent;
import com.jalravo.seriestoday.events.HistoryLoadEvent;
import com.jalravo.seriestoday.mainViews.controllers.HistoryController;
import com.jalravo.seriestoday.utils.ThemeHelper;

import java.util.List;

public class HistoryPage extends BasePage {

    /**
     * Built from the application context rather than the page's own context.
     */
    SpacingDecoration headerView = new SpacingDecoration(AppController.getInstance());
    @InjectView(R.id.history)
    ExpandableListView history;
    private HistoryAdapter historyAdapter;
    private HistoryController controller;

    public HistoryPage(Context context) {
        this(context, null);
    }

    public HistoryPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_history, this);
        ButterKnife.inject(this);

        // The controller must exist before setupGrid, because setupList calls loadHistory on it.
        controller = new HistoryController(this);
        setupGrid();
    }

    private void addHeader() {
        history.addHeaderView(headerView);
    }

    private void setupList() {
        emptyView.setContent(AppController.getInstance().getResources().getString(R.string.empty_history_message), R.drawable.ic_empty_list);

        // setEmptyView makes the list show emptyView, filled with the empty-history message,
        // whenever the adapter has no rows.
        history.setVisibility(VISIBLE);
        // Passing null removes the default group indicator.
        history.setGroupIndicator(null);
        history.setEmptyView(emptyView);

        controller.loadHistory();
    }

    @Override
    public void loadItems() {
        controller.loadHistory();
    }

    @Override
    protected void setupGrid() {
        ThemeHelper.applyTheme(Prefs.getInt(PrefKey.THEME));

        // c(this) runs only when b(this) returns true, and always before a(this).
        // onDetachedFromWindow calls c(this) again.
        if (a.a.a.c_2.a().b(this))
            a.a.a.c_2.a().c(this);
        a.a.a.c_2.a().a(this);

        addHeader();
        setupList();

        // loadHistory has already run in setupList; a HistoryLoadEvent is passed to
        // a.a.a.c_2.a().d afterwards as well.
        a.a.a.c_2.a().d(new HistoryLoadEvent());
    }

    @Override
    public void onEmptyList() {
    }

    @Override
    protected void onDetachedFromWindow() {
        controller = null;
        a.a.a.c_2.a().c(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events are not reported on this page
    }

    public void onEvent(GroupToggleEvent event) {
        if (history != null) {
            // Flips the group at the event's position; the false argument expands without
            // animation.
            if (history.isGroupExpanded(event.getGroupPosition()))
                history.collapseGroup(event.getGroupPosition());
            else
                history.expandGroup(event.getGroupPosition(), false);
        }
    }

    public void setHistoryAdapterItems(List<HistoryItem> items) {
        // Each call builds a new HistoryAdapter from the given list and replaces the previous one.
        historyAdapter = new HistoryAdapter(AppController.getInstance(), items);
        history.setAdapter(historyAdapter);
    }

    public void onEvent(HistoryChangedEvent event) {
        controller.loadHistory();
    }


}
