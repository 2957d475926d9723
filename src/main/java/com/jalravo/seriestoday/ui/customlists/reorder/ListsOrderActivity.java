/*
 * Shows the custom lists in their stored order and lets the user drag them into a new one.
 * onCreate gets the shared lists database and sets up the toolbar. loadLists then turns the stored
 * rows into list models, sorts them by their order value and hands them to a ReorderAdapter wired
 * to an ItemTouchHelper. Each finished drag calls back through SaveRequestCallback into saveOrder,
 * which writes the adapter's current list to the database. The database handle is taken in
 * onCreate and closed in onDestroy.
 */
package com.jalravo.seriestoday.ui.customlists.reorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ResourceIds.ViewIds;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter.SpacingItemDecoration;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter.TabTouchCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ListsOrderActivity extends BaseActivity {
    /**
     * Callers build the launch intent through this instance, as in
     * Companion.createIntent(context).
     */
    public static final Launcher Companion = new Launcher(null);
    private ReorderAdapter adapter;
    /**
     * Held from onCreate to onDestroy, because loadLists and saveOrder both read from it.
     */
    private CustomListsRealm realm;
    private HashMap viewCache;

    public static final class Launcher {
        private Launcher() {
        }

        public /* synthetic */ Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, ListsOrderActivity.class);
        }
    }

    // Persists the new order once a drag has finished.
    private final class SaveRequestCallback extends Lambda implements Function0 {

        SaveRequestCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            execute();
            return Unit.INSTANCE;
        }

        public final void execute() {
            saveOrder();
        }
    }

    private final void loadLists() {
        Iterable<ListRealm> iterable = this.realm.getLists();
        // The initial capacity is the source's size when it is a Collection, or 10 otherwise. It
        // is only a starting size, not a limit.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ListRealm listRealm : iterable) {
            arrayList.add(CustomList.Companion.fromRealm(listRealm));
        }
        // Sorted ascending by each list's order value, so orders 3, 1, 2 show as 1, 2, 3.
        // sortedWith returns a new list, and the adapter copies it again into its own.
        List sortedCopy = CollectionsKt.sortedWith(arrayList, new OrderComparator());
        this.adapter = new ReorderAdapter(sortedCopy);
        this.adapter.setOnDone(new SaveRequestCallback());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // The touch callback is given the adapter, and the adapter is given the helper so that a
        // pressed row can start a drag.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TabTouchCallback(this.adapter));
        this.adapter.setItemTouchHelper(itemTouchHelper);
        ((RecyclerView) findCachedView(ViewIds.recycler)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView = (RecyclerView) findCachedView(ViewIds.recycler);
        recyclerView.setAdapter(this.adapter);
        ((RecyclerView) findCachedView(ViewIds.recycler)).addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_small), false));
        // Attaching comes last, so the recycler already has its layout manager, adapter and
        // spacing before any drag can start.
        itemTouchHelper.attachToRecyclerView((RecyclerView) findCachedView(ViewIds.recycler));
    }

    /**
     * Runs after every finished drag, not only when leaving. The adapter's live list is stored as
     * is, and the result is set to OK, so the caller can tell the order was saved.
     */
    private final void saveOrder() {
        List items = this.adapter.getItems();
        this.realm.reorderLists(items);
        setResult(RESULT_OK);
    }

    /**
     * Same per-id cache as the row view: each view is found once, and a stored null is looked up
     * again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setupToolbar() {
        ((Toolbar) findCachedView(ViewIds.toolbar)).setTitle("");
        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow. Its press arrives as android.R.id.home in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lists_order;
    }

    @Override
    protected void applyThemeColors() {
        ((Toolbar) findCachedView(ViewIds.toolbar)).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ThemeManager.ThemeColors.getPrimaryColor()));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set before loadLists, which reads the lists from it.
        this.realm = CustomListsRealm.Companion.getInstance();
        setupToolbar();
        setupViews();
        loadLists();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closed before the superclass teardown. Nothing in this class uses the handle after this
        // point.
        this.realm.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow acts like back, and the item is still passed on to the superclass
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
