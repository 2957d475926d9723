/*
 * Turns stored per-show notification settings into WorkManager jobs. rescheduleAll first cancels
 * every job, then enqueues one NotificationWorker request for each entry in each stored
 * Notification's dates. Each request is delayed until the next time that entry's weekday and clock
 * time come round. The workers then re-enqueue themselves weekly, so calling rescheduleAll again
 * replaces all of those chains.
 */
package com.jalravo.seriestoday.data.notifications;

import android.util.Log;

import androidx.work.WorkManager;

import com.jalravo.seriestoday.data.backend.models.Notification;
import com.jalravo.seriestoday.ui.notifications.NotificationType;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalTime;

public class NotificationScheduler {

  // Time until the given day and time of this week, or of next week if that moment has already passed
  private static long calculateDelay(int day, LocalTime time) {
    DateTime now = DateTime.now();
    // Example: if now is Wednesday 10:00 and the target is Monday 09:00, withDayOfWeek moves back
    // to this week's Monday. That moment is past, so a week is added, giving about 5 days 23
    // hours.
    DateTime nextWeek = time.toDateTime(now).withDayOfWeek(day);
    if (nextWeek.isBefore(now)) {
      nextWeek = nextWeek.plusWeeks(1);
    }
    return new Duration(now, nextWeek).getMillis();
  }

  public static void cancelAll() {
    // This cancels every WorkManager job of the app, not only notification workers.
    WorkManager.getInstance().cancelAllWork();
    log("All notifications cancelled");
  }

  private static void scheduleNotification(Notification notification) {
    for (Map.Entry<NotificationType, String> notificationEntry : notification.dates.entrySet()) {
      String time = notificationEntry.getValue();
      // The value must be hours and minutes separated by a colon. Any other form throws here and
      // stops the remaining entries from being scheduled.
      String[] split = time.split(":");

      int hourOfDay = Integer.parseInt(split[0]);
      int minuteOfHour = Integer.parseInt(split[1]);
      LocalTime localTime = new LocalTime(hourOfDay, minuteOfHour);

      NotificationType notificationType = notificationEntry.getKey();
      long delay = calculateDelay(notificationType.getDayOfWeek(), localTime);

      WorkManager.getInstance().enqueue(
        NotificationWorker.buildRequest(
          delay,
          notification.showTitle,
          notification.showId
        )
      );
      log("Notification scheduled with delay: " + delay + " for " + notification.showTitle);
    }
  }

  public static void rescheduleAll() {
    cancelAll();
    for (Notification notification : NotificationsStorage.INSTANCE.getNotifications()) {
      if (notification.dates.isEmpty()) {
        continue;
      }
      scheduleNotification(notification);
    }
  }

  private static void log(String text) {
    Log.i("Notifications", text);
  }
}
