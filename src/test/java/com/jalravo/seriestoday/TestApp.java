package com.jalravo.seriestoday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.jalravo.seriestoday.data.cache.DaysCache;
import com.jalravo.seriestoday.data.cache.ShowCache;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application of every test: Robolectric takes TestApp for App by its name. Each test gets a
 * new application but the classes keep their statics for the whole run, so each test starts here
 * as the app does in a new process on a device.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        // Robolectric's clock starts at 1970.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The manifest's providers, which Robolectric does not start: Picasso's, and the startup one
        // that sets up WorkManager, here with executors that run each task at once.
        new PicassoProvider().attachInfo(this, null);
        Executor now = Runnable::run;
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this,
                new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build(), new WorkManagerTaskExecutor(now), true));
        // The stores kept from the run's first application start empty, with the default theme.
        ReflectionHelpers.<SharedPreferences>getStaticField(AppPreferences.class, "preferences").edit().clear().commit();
        DaysCache.getInstance().clear();
        ShowCache.INSTANCE.clear();
        BrokenUrlCache.getInstance().clear();
        NotificationsStorage.INSTANCE.clearNotifications();
        ThemeManager.setThemeIndex(0);
        // The last test's animations and click debounce, whose posted ends its looper reset dropped.
        ValueAnimator.clearAllAnimations();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Closes the screens a test left open, which takes them and their pages off the event bus, and
     * this application's Picasso: the next test's application makes its own.
     */
    @Override
    public void onTerminate() {
        for (Stage stage : Stage.values()) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                ReflectionHelpers.<ActivityController<?>>getField(shadowOf(screen), "controller").close();
            }
        }
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        if (picasso != null) picasso.shutdown();
        super.onTerminate();
    }
}
