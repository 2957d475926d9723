package com.jalravo.seriestoday.data.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.series.SeriesActivity;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * A WorkManager worker that posts a reminder notification for one show, then enqueues a copy of
 * itself for seven days later, so the reminder repeats weekly until the work is cancelled.
 * buildRequest packs the show id, title and message into the request's input data. doWork reads
 * them back to build the notification, whose tap opens SeriesActivity for that show.
 */
public class NotificationWorker extends Worker {

  private NotificationManager notificationManager;

  /**
   * The input keys here must match the names read in buildNotification and scheduleNextWeek. The
   * message text is built once from the title, and the title is also added as the request's tag.
   */
  static OneTimeWorkRequest buildRequest(long delay, String title, long showId) {
    return new OneTimeWorkRequest.Builder(NotificationWorker.class)
      .setInputData(new Data.Builder()
           .putLong("KEY_ID", showId)
           .putString("KEY_TITLE", title)
           .putString("KEY_TEXT", "Ready to watch " + title + "?")
           .build()
      )
      .addTag(title)
      .setInitialDelay(delay, TimeUnit.MILLISECONDS)
      .build();

  }

  public NotificationWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
    notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * Returns the channel id for the builder. From Android O a channel must exist before posting,
   * and creating one with an existing id does not duplicate it. Older versions have no channels,
   * so an empty id is returned.
   */
  private String ensureChannel() {
    String id = "Showly Notifications";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      notificationManager.createNotificationChannel(channel);
    }
    else {
      return "";
    }
    return id;
  }

  private Notification buildNotification() {
    // The show id is narrowed to int and used both for the activity intent and as the
    // PendingIntent request code. So reminders for the same show share one PendingIntent, and
    // FLAG_UPDATE_CURRENT refreshes its extras. A missing id gives -1.
    int requestCode = (int)getInputData().getLong("KEY_ID", -1);
    Intent intent = SeriesActivity.createIntent(getApplicationContext(), requestCode);
    return new NotificationCompat.Builder(getApplicationContext(), ensureChannel())
      .setContentTitle(getInputData().getString("KEY_TITLE"))
      .setContentText(getInputData().getString("KEY_TEXT"))
      .setSmallIcon(R.drawable.ic_notification)
      .setAutoCancel(true)
      .setDefaults(-1)
      .setContentIntent(PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT))
      .setColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_grey))
      .build();
  }

  private void scheduleNextWeek() {
    // The follow-up uses a fixed seven-day delay measured from when this worker runs, not
    // recomputed from the weekday and time.
    long delay = TimeUnit.DAYS.toMillis(7);
    WorkManager.getInstance().enqueue(
      buildRequest(
        delay,
        getInputData().getString("KEY_TITLE"),
        getInputData().getLong("KEY_ID", -1)
      )
    );
  }

  @Override
  public ListenableWorker.Result doWork() {
    Notification notification = buildNotification();
    // A random id keeps each posted notification separate instead of replacing an earlier one that
    // used the same id.
    int randomId = new Random().nextInt();
    notificationManager.notify(randomId, notification);
    // Enqueuing the next run here is what makes the reminder recur. The work reports success
    // whatever that enqueue does.
    scheduleNextWeek();
    return ListenableWorker.Result.success();
  }
}
