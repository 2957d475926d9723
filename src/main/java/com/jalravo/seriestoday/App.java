package com.jalravo.seriestoday;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends Application {

    /**
     * Key of the one setting, in the default shared preferences, that points every API (Trakt,
     * OMDb, TMDb) at another host, e.g. "http://127.0.0.1:8080/". Unset, each API uses its own
     * host from resources.
     */
    public static final String API_BASE_URL = "API_BASE_URL";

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

    /**
     * The API_BASE_URL setting when it is set, otherwise the host in the given string resource.
     */
    public static String apiHost(int hostResId) {
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getString(API_BASE_URL, instance.getString(hostResId));
    }

    public static Retrofit createRetrofit(int hostResId, Interceptor client, OkHttpClient.Builder builder) {
        // A null builder falls back to a fresh default one.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }

        if (client != null) {
            builder.addInterceptor(client);
        }
        // Retrofit requires the base URL to end with a slash. Callbacks run on the main thread, as
        // Retrofit does on a device.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(apiHost(hostResId))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(builder.build());

        return retrofitBuilder.build();
    }
}
