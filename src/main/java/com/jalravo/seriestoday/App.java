package com.jalravo.seriestoday;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.squareup.leakcanary.LeakCanary;

import e.a.a.a_2;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import okhttp3.OkHttpClient;
import okhttp3.u;

import retrofit2.Retrofit;

public class App extends Application {

    /**
     * Set in onCreate and null before then, so callers must not run any earlier.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        Realm.init(this);

        instance = this;

        installLeakCanary();
    }

    private void installLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }

    public static FirebaseJobDispatcher createJobDispatcher(Context context) {
        // The application context keeps the dispatcher from holding on to an Activity passed in by
        // a caller.
        return new FirebaseJobDispatcher(new GooglePlayDriver(context.getApplicationContext()));
    }

    public static Retrofit createRetrofit(u client, OkHttpClient.Builder builder) {
        // A null builder falls back to a fresh default one.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        builder.a(client);
        // Retrofit requires the base URL to end with a slash.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .a(a_2.a())
                .baseUrl("https://api-v2launch.trakt.tv/")
                .client(builder.build());

        return retrofitBuilder.build();
    }
}
