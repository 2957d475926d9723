/*
 * Shows a settings screen where the user reorders the main page tabs by dragging rows. onCreate
 * sets up the toolbar and then builds the list from the tab order stored in AppPreferences. A
 * TabAdapter is wrapped by a TabTouchCallback and an ItemTouchHelper, and the adapter keeps the
 * helper so it can start drags from touches. Saving the new order is left to the adapter.
 */
package com.jalravo.seriestoday.ui.settings.main_page_tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter.SpacingItemDecoration;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter.TabAdapter;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.adapter.TabTouchCallback;

public class MainPageSettingsActivity extends BaseActivity {

    @BindView(R.id.settings_toolbar) Toolbar toolbar;
    @BindView(R.id.recycler) RecyclerView recycler;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainPageSettingsActivity.class);
    }

    private void setupRecycler() {
        TabAdapter adapter = new TabAdapter(AppPreferences.getMainIndex());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        TabTouchCallback callback = new TabTouchCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // The adapter's row touch listener calls startDrag on this helper, so it must be handed
        // over before any row can be pressed.
        adapter.setTouchHelper(touchHelper);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
        int extraMargin = getResources().getDimensionPixelSize(R.dimen.margin_small);
        // Passing false selects vertical spacing, so every row except the first gets a top offset
        // of the small margin.
        recycler.addItemDecoration(new SpacingItemDecoration(extraMargin, false));
        // Attaching lets the callback's up and down drag handling act on this list's rows.
        touchHelper.attachToRecyclerView(recycler);
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setupToolbar() {
        // The title is blanked, so the toolbar shows no text even after it becomes the support
        // action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the order of
        // these two lines matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_page_settings;
    }

    @Override
    protected void applyThemeColors() {
        toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupViews();
        setupRecycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An empty menu resource is inflated, and returning true still lets the options menu
        // display.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar arrives as android.R.id.home and behaves like
            // back. Both branches still return the superclass result.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
