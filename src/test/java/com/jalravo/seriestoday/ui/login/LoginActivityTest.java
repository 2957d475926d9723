/*
 * Covers the Trakt sign-in flow of LoginActivity, the import from the account and the scheduled
 * upload, all against the server at server.baseUrl(). signIn builds the screen and calls
 * authorize, which taps AUTHORIZE, checks the browser intent and returns its state. redirect then
 * feeds a code and that state back in as a new VIEW intent. Import tests first seed the account
 * over HTTP with post, and the job test reads the account back through TraktSyncService after the
 * upload. Each sign-in sets controller and label again, and the helpers read them.
 */
package com.jalravo.seriestoday.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistGetItem;
import com.jalravo.seriestoday.services.SyncTraktEpisodesJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Trakt sign-in and out, the import and the background upload, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {

    /**
     * Holds the activity's lifecycle, so tests can pause, resume and destroy the same instance.
     */
    private ActivityController<LoginActivity> controller;
    /**
     * Shows the sign-in state: the authorize description when signed out, text starting "Logged in
     * as" once signed in.
     */
    private TextView label;

    /** Opens the screen and taps AUTHORIZE, then Trakt's redirect comes back to it with the code and the state sent. */
    private void signIn(String code) {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        label = controller.get().findViewById(R.id.authorize_trakt_label);
        redirect(code, authorize());
    }

    /** Taps AUTHORIZE and gives the state that the browser is sent to Trakt with. */
    private String authorize() {
        controller.get().findViewById(R.id.login_button).performClick();
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        // The browser must go to the server's authorize endpoint with the app's redirect uri; its
        // state parameter is what redirect has to send back.
        assertTrue(browser.getDataString().startsWith(server.baseUrl() + "oauth/authorize?"));
        assertEquals("showly://trakt", browser.getData().getQueryParameter("redirect_uri"));
        return browser.getData().getQueryParameter("state");
    }

    private void redirect(String code, String state) {
        // An activity is paused before it gets a new intent, so the test pauses, delivers the
        // intent and resumes, as when the browser returns to the app.
        controller.pause();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("showly://trakt?code=" + code + "&state=" + state)));
        controller.resume();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void redirectSignsInAndSignOutClearsTheSession() {
        signIn("abc");
        until(100, () -> label.getText().toString().startsWith("Logged in as sam_viewer"));
        assertEquals(1, server.posted("oauth/token").size());
        assertTrue(AppPreferences.getBoolean(PreferenceKey.USER_LOGGED_IN));
        assertEquals("LOG OUT", text(R.id.login_button));
        // Resuming again does not exchange the code a second time.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.posted("oauth/token").size());

        controller.get().findViewById(R.id.login_button).performClick();
        // Signing out leaves an empty access token and brings back the AUTHORIZE button and
        // description.
        assertEquals("", AppPreferences.getPreferenceValue(PreferenceKey.ACCESS_TOKEN));
        assertEquals("AUTHORIZE", text(R.id.login_button));
        assertEquals(controller.get().getString(R.string.authorize_description), label.getText().toString());
    }

    @Test
    public void refusedCodeShowsTheErrorStaysSignedOutAndAuthorizeTriesAgain() {
        signIn("bad");
        // A refused code gives the generic error toast and leaves the screen signed out.
        until(100, () -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(controller.get().getString(R.string.authorize_description), label.getText().toString());
        assertEquals("", AppPreferences.getPreferenceValue(PreferenceKey.ACCESS_TOKEN));
        assertEquals("AUTHORIZE", text(R.id.login_button));

        // Authorizing again issues a new state; with a good code the sign-in then succeeds.
        redirect("abc", authorize());
        until(100, () -> label.getText().toString().startsWith("Logged in as sam_viewer"));
    }

    @Test
    public void aRedirectWithoutTheStateSentIsRefusedWithoutExchangingItsCode() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        label = controller.get().findViewById(R.id.authorize_trakt_label);
        String state = authorize();
        // A state that differs from the one sent is refused with the error toast, and its code is
        // not exchanged.
        redirect("abc", "other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // The state is spent, so the one sent cannot follow either.
        redirect("abc", state);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.posted("oauth/token").isEmpty());
        assertEquals("", AppPreferences.getPreferenceValue(PreferenceKey.ACCESS_TOKEN));
        assertEquals("AUTHORIZE", text(R.id.login_button));
    }

    private void post(String path, String json) throws Exception {
        // Writes to the server directly with the signed-in token, to seed the account before an
        // import.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + AppPreferences.getPreferenceValue(PreferenceKey.ACCESS_TOKEN));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any answer other than 201 fails the test here, before the import runs.
        assertEquals(201, c.getResponseCode());
    }

    private static void clickPositive() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Fetched each time, since every confirmation opens a new dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void importBringsWatchlistHistoryAndRatingsAndFollowsTheShows() throws Exception {
        signIn("abc");
        until(100, () -> label.getText().toString().startsWith("Logged in as"));
        post("sync/watchlist", "{\"shows\":[{\"ids\":{\"trakt\":103}}],\"seasons\":[{\"ids\":{\"trakt\":1022}}],"
                + "\"episodes\":[{\"ids\":{\"trakt\":10412}}]}");
        post("sync/history", "{\"episodes\":[{\"ids\":{\"trakt\":10111}}]}");
        post("sync/ratings", "{\"shows\":[{\"ids\":{\"trakt\":105},\"rating\":9}]}");

        controller.get().findViewById(R.id.sync_button).performClick();
        // Confirms the import; the follow question arrives as a later dialog, so the test waits
        // for its text before confirming it.
        clickPositive();
        until(100, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Would you like to add downloaded shows to your Followed list?".equals(
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        clickPositive();
        SeriesDao series = SeriesDao.create();
        // Accepting follows the downloaded shows; four followed shows are expected from the seeded
        // watchlist, history and ratings.
        until(100, () -> series.getFollowedShows().size() == 4);
        series.close();

        WatchlistRepository watchlist = WatchlistRepository.create();
        List<String> listed = new ArrayList<>();
        // Each item becomes seriesId:episodeCount and the list is sorted, so the check does not
        // depend on storage order.
        for (WatchlistItem item : watchlist.getAllItems()) listed.add(item.getSeriesId() + ":" + item.getEpisodes().size());
        Collections.sort(listed);
        watchlist.close();
        assertEquals("[102:2, 103:5, 104:1]", listed.toString());
        HistoryDao history = HistoryDao.create();
        // The history entry seeded with episode 10111 is stored under show 101.
        assertEquals(101, history.getHistoryItems().get(0).getSeriesId());
        assertEquals(10111, history.getHistoryItems().get(0).getEpisodes().get(0).getId());
        history.close();
        // The rating 9 posted for show 105 is stored locally.
        assertEquals(9, (int) AppPreferences.getRating(105));
    }

    @Test
    public void closingTheScreenDuringTheImportStopsItQuietly() {
        signIn("abc");
        until(100, () -> label.getText().toString().startsWith("Logged in as"));
        controller.get().findViewById(R.id.sync_button).performClick();
        clickPositive();
        // Tears the screen down during the import; the two-second wait gives leftover work time to
        // run, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        until(100, () -> System.currentTimeMillis() >= end);
    }

    @Test
    public void scheduledJobUploadsWatchlistAndHistoryChangesOnce() throws Exception {
        signIn("abc");
        until(100, () -> label.getText().toString().startsWith("Logged in as"));
        // Each click toggles one checkbox: upload of history changes, then of watchlist changes.
        controller.get().findViewById(R.id.trakt_history_sync_checkbox).performClick();
        controller.get().findViewById(R.id.trakt_watchlist_sync_checkbox).performClick();

        Images images = new Images(new Images.Size(null, null, "fanart"), new Images.Size(null, null, "poster"), null, null, null);
        Show show = new Show("Copper Valley", 2018, new Ids(103L, 0, 0, null), "", "", "", null, null, 0, 0, null, images, null);
        WatchlistRepository watchlist = WatchlistRepository.create();
        // One watchlist change (episode 10321) and one history change (episode 10311) for show 103
        // are what the job must upload.
        watchlist.addEpisode(show, new Episode(2L, 1L, "Headframe", "", "", new Ids(10321L, 0, 0, null), false, null));
        watchlist.close();
        HistoryDao history = HistoryDao.create();
        history.addEpisode(show, new Episode(1L, 1L, "Tailings", "", "", new Ids(10311L, 0, 0, null), false, null), false);
        history.close();

        // Each change schedules the job through a new dispatcher; the upload runs once.
        for (int i = 0; i < 4; i++) SyncTraktEpisodesJob.scheduleJob(App.createJobDispatcher(controller.get()));
        // Moves the main looper's clock 30 seconds on, so delayed work posted by the scheduling
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(100, () -> server.posted("sync/history").size() == 1 && server.posted("sync/watchlist").size() == 1);
        // Another 30 seconds, a short real sleep and an idle give any second run the chance to
        // post again before the counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.posted("sync/history").size());
        assertEquals(1, server.posted("sync/watchlist").size());

        List<SyncWatchlistGetItem> held = new ArrayList<>();
        // Both reads below share this callback and list: the watchlist read adds the first entry,
        // the watched-shows read the second.
        Callback<List<SyncWatchlistGetItem>> collect = new Callback<List<SyncWatchlistGetItem>>() {
            @Override
            public void onResponse(Call<List<SyncWatchlistGetItem>> call, Response<List<SyncWatchlistGetItem>> response) {
                held.addAll(response.body());
            }

            @Override
            public void onFailure(Call<List<SyncWatchlistGetItem>> call, Throwable t) {
            }
        };
        TraktSyncService.createAuthenticated().getWatchlistEpisodes(collect);
        until(100, () -> held.size() == 1);
        // The uploaded watchlist holds episode 10321.
        assertEquals(10321, (long) held.get(0).episode.getIds().getTrakt());
        TraktSyncService.createAuthenticated().getWatchedShows(collect);
        until(100, () -> held.size() == 2);
        assertEquals(103, (long) held.get(1).show.getIds().getTrakt());
        // The uploaded history comes back as show 103 whose first season entry starts with episode
        // number 1.
        assertEquals(1, (long) held.get(1).seasons.get(0).getEpisodes().get(0).getNumber());
    }
}
