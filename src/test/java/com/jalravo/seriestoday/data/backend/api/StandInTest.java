package com.jalravo.seriestoday.data.backend.api;

import android.preference.PreferenceManager;

import com.jalravo.seriestoday.App;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Points the app's APIs at a fresh stand-in server for each test. */
abstract class StandInTest {

    StandInServer server;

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
}
