package com.jalravo.seriestoday.data.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.data.backend.models.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Enum singleton that stores one Notification per show in a private SharedPreferences file. The
 * key is the show id as a decimal string, and the value is the Notification's Gson JSON.
 * NotificationScheduler reads the whole list through getNotifications.
 */
public enum  NotificationsStorage {
  INSTANCE;

  private static final String PREFERENCES_NOTIFICATIONS = "notifications2";

  private final SharedPreferences preferences;
  private final Gson gson;

  /**
   * Runs on first use of INSTANCE, so App.getInstance() must already return the application by
   * then.
   */
  NotificationsStorage() {
    preferences = App.getInstance().getSharedPreferences(PREFERENCES_NOTIFICATIONS, Context.MODE_PRIVATE);
    gson = new Gson();
  }

  public List<Notification> getNotifications() {
    List<Notification> notifications = new ArrayList<>();
    Map<String, ?> map = preferences.getAll();
    for (String key : map.keySet()) {
      // Every key in the file is parsed as a long, so the file must hold only show-id keys like
      // those written by saveNotification.
      notifications.add(getNotification(Long.parseLong(key)));
    }
    return notifications;
  }

  public void removeNotification(long showId) {
    // apply updates the in-memory preferences at once and writes to disk in the background.
    preferences.edit().remove(String.valueOf(showId)).apply();
    Log.i("NotificationsStorage", "Removed: " + showId);
  }

  public void saveNotification(Notification notification) {
    String json = gson.toJson(notification, Notification.class);
    // Saving again with the same showId overwrites the earlier entry.
    preferences.edit().putString(String.valueOf(notification.showId), json).apply();
    Log.i("NotificationsStorage", "Put: " + json);
  }

  public Notification getNotification(long showId) {
    String json = preferences.getString(String.valueOf(showId), null);
    // Gson returns null for a null JSON string, so a show with no entry gives null.
    return gson.fromJson(json, Notification.class);
  }

  public void clearNotifications() {
    preferences.edit().clear().apply();
  }
}
