package com.jalravo.seriestoday.data.backend.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.StandInServer;

/** Points the app's APIs at a fresh stand-in server for each test; the tests' shared waits and look-ups. */
public abstract class StandInTest {

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(App.API_BASE_URL, server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most 15 s; each time its clock moves on by step ms (0: only what is due runs). */
    public static void until(long step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue("not in time", condition.getAsBoolean());
    }

    /** Idles the main looper, 100 ms a time, until the value is the expected one (or 15 s pass), then compares. */
    public static <T> void waitFor(T expected, Supplier<T> actual) {
        long end = System.currentTimeMillis() + 15_000;
        until(100, () -> expected.equals(actual.get()) || System.currentTimeMillis() >= end);
        assertEquals(expected, actual.get());
    }

    /** Signs in as the login screen does: a token from the server's oauth/token, stored in the preferences. */
    protected void signIn() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "oauth/token").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"code\":\"any\",\"grant_type\":\"authorization_code\"}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject token = JsonParser.parseReader(
                new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        AppPreferences.setString(PreferenceKey.ACCESS_TOKEN, token.get("access_token").getAsString());
        AppPreferences.setString(PreferenceKey.REFRESH_TOKEN, token.get("refresh_token").getAsString());
        AppPreferences.setLong(PreferenceKey.ACCESS_TOKEN_EXPIRE_TIME, System.currentTimeMillis());
        AppPreferences.setBoolean(PreferenceKey.USER_LOGGED_IN, true);
    }

    /** The shown texts in views with one of the ids under the root, in layout order. */
    public static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        if (!root.isShown()) return texts;
        for (int id : ids) {
            if (root.getId() == id) texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i), ids));
        }
        return texts;
    }
}
