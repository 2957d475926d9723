/*
 * A screen listing each followed show as a notification row; tapping a row opens that show's
 * notification editor. onCreate opens a SeriesDao and sets up the toolbar and the list. onResume
 * reloads the followed shows into the adapter every time the screen becomes visible, so rows
 * re-read stored notification times after the editor returns. onDestroy closes the DAO. When the
 * list is empty, the empty view replaces the RecyclerView.
 */
package com.jalravo.seriestoday.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.DisplayPrefs;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.EmptyView;
import com.jalravo.seriestoday.ui.notifications.single.SingleNotificationActivity;

public class NotificationsActivity extends BaseActivity implements NotificationItemView.ShowClickListener {

	/**
	 * Created in onCreate and closed in onDestroy; refreshList uses it in between.
	 */
	private SeriesDao showsProvider;
	private NotificationsAdapter adapter;

	@BindView(R.id.loginToolbar) Toolbar toolbar;
	@BindView(R.id.toolbarTitle) TextView toolbarTitle;
	@BindView(R.id.notifications_list) RecyclerView recyclerView;
	@BindView(R.id.emptyView) EmptyView emptyView;

	public static Intent createIntent(Context context) {
		return new Intent(context, NotificationsActivity.class);
	}

	private void setupList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationsActivity.this, LinearLayoutManager.VERTICAL, false);
		// The flag from DisplayPrefs is read once here and later handed to every row as its
		// image-loading online flag.
		adapter = new NotificationsAdapter(this, DisplayPrefs.isOnline(getApplicationContext()));
		adapter.setListener(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * setShows sorts and notifies the adapter, so the count checked next is the new list's size.
	 */
	private void refreshList() {
		adapter.setShows(showsProvider.getFollowedShows());
		// A count of zero shows the empty state and hides the list; any other count reverses the
		// two visibilities.
		if (adapter.getItemCount() == 0) {
			emptyView.showEmptyState(getString(R.string.empty_notifications_list_message), R.drawable.ic_empty_notifications);
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onShowClicked(Show show) {
		Intent intent = SingleNotificationActivity.createIntent(NotificationsActivity.this, show);
		startActivity(intent);
	}

	@Override
	protected void setupViews() {
	}

	@Override
	protected void setupToolbar() {
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		// getSupportActionBar() is only non-null after setSupportActionBar above, so these two
		// lines must keep this order.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbarTitle.setText(getTitle());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_notifications;
	}

	@Override
	protected void applyThemeColors() {
		toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DAO must exist before onResume calls refreshList, which Android runs after onCreate.
		showsProvider = SeriesDao.create();
		setupToolbar();
		setupViews();
		setupList();
	}

	@Override
	protected void onDestroy() {
		showsProvider.close();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}
}
