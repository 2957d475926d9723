/*
 * Lists the user's show notifications and offers menu actions to switch all of them on or off or
 * to pick a notify time. onCreate builds the toolbar and calls setupList, which fills the adapter
 * from HistoryWatchlistManager only when PrefKey.ISP is true and otherwise shows an empty view
 * with a premium message. The enable and disable actions rewrite every stored Notification through
 * NotificationManager.INSTANCE, reschedule alarms and rebuild the list, so the screen shows the
 * saved state.
 */
package com.jalravo.seriestoday.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.k;
import com.jalravo.seriestoday.AlarmScheduler;
import com.jalravo.seriestoday.NotificationManager;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.adapters.NotificationsAdapter;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.Notification;
import com.jalravo.seriestoday.constants.PrefKey;
import com.jalravo.seriestoday.customViews.EmptyView;
import com.jalravo.seriestoday.utils.ColorHelper;

public class NotificationsActivity extends BaseActivity {

    @InjectView(R.id.loginToolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @InjectView(R.id.notifications_list)
    ListView listView;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;

    private NotificationsAdapter adapter;

    final long[] reminderMinutes = {5, 15, 30, 60, 60 * 2};

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationsActivity.class);
    }

    @Override
    protected void setupToolbar() {
        // The Toolbar's own title is blanked because the activity title is shown in toolbarTitle
        // instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText(getTitle());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notifications;
    }

    @Override
    protected void applyColors() {
        toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColor()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setListeners();
        setupList();
    }

    final void setupList() {
        // A fresh adapter is made on every call, so the enable and disable actions can call this
        // again to rebuild the list from scratch.
        adapter = new NotificationsAdapter(this);
        listView.setAdapter(adapter);

        if (Prefs.getBoolean(PrefKey.ISP))
            adapter.setItems(HistoryWatchlistManager.getInstance().getNotifications());

        // Covers both a user without ISP, whose adapter stays empty, and a user with ISP but no
        // notifications; the preference picks which message is shown.
        if (adapter.getCount() == 0) {
            emptyView.setContent(Prefs.getBoolean(PrefKey.ISP) ? getString(R.string.empty_following_list_message) : "Notifications are available\nfor PREMIUM users", R.drawable.ic_empty_notifications);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu with the bulk actions is offered only when PrefKey.ISP is true; otherwise an
        // empty menu is inflated.
        if (Prefs.getBoolean(PrefKey.ISP))
            getMenuInflater().inflate(R.menu.menu_notifications, menu);
        else
            getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_enable_all_notifications:
                enableAllNotifications();
                break;
            case R.id.action_disable_all_notifications:
                disableAllNotifications();
                break;
            case R.id.action_set_time_notifications:
                showNotifyTimeDialog();
                break;
        }
        // Every selection, handled above or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void enableAllNotifications() {
        // Ids are stored as strings and parsed to long, so a non-numeric id throws
        // NumberFormatException. Each entry is saved again as a copy with only the boolean
        // argument set to true.
        for (String id : NotificationManager.INSTANCE.getNotificationIds()) {
            Notification notification = NotificationManager.INSTANCE.getNotification(Long.parseLong(id));
            NotificationManager.INSTANCE.saveNotification(new Notification(notification.showId, notification.showTitle, notification.airTime, true, notification.notifyTime, notification.network, notification.showStatus));
        }
        // Alarms are rescheduled once after all saves, not once per notification.
        AlarmScheduler.updateAlarms();
        setupList();
    }

    private void disableAllNotifications() {
        for (String id : NotificationManager.INSTANCE.getNotificationIds()) {
            Notification notification = NotificationManager.INSTANCE.getNotification(Long.parseLong(id));
            // Same loop as enableAllNotifications, with the boolean argument false.
            NotificationManager.INSTANCE.saveNotification(new Notification(notification.showId, notification.showTitle, notification.airTime, false, notification.notifyTime, notification.network, notification.showStatus));
        }
        AlarmScheduler.updateAlarms();
        setupList();
    }

    private void showNotifyTimeDialog() {
        // NotifyTimeSelectionCallback is given this activity, together with the
        // hours_notifications array resource and the color resources.
        new k(this)
                .a("Notify me:")
                .o(R.color.seriesCardBackground)
                .m(R.color.textGray)
                .b(ColorHelper.getAccentColor())
                .g(R.color.textWhite)
                .e(R.array.hours_notifications)
                .a(new NotifyTimeSelectionCallback(this))
                .e()
                .show();
    }
}
