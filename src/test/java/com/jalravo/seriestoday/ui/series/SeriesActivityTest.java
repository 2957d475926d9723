/*
 * Robolectric tests of the show details screen. They open SeriesActivity for a show id and wait
 * until the show, its ratings, cast, related shows and next episode have all loaded. The tests
 * then check the displayed details, images and trailer, following and unfollowing through the
 * last-seen picker and the unfollow view, and rating while signed in and signed out. They also
 * cover an id the server does not know and the cast member's profile screen. Results are read from
 * SeriesDao, HistoryDao and WatchlistRepository, from the requests posted to the server, and from
 * the snackbar text.
 */
package com.jalravo.seriestoday.ui.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.google.gson.JsonObject;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.jalravo.seriestoday.ui.profile.FullProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest extends StandInTest {

    /**
     * Returns null when no view with the snackbar_text id is in the activity's hierarchy, which is
     * how the tests tell that no snackbar is showing.
     */
    static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Opens the details screen and waits for the show, its seasons, IMDb rating, cast and related shows. */
    private static SeriesActivity open(long showId) {
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class,
                SeriesActivity.createIntent(RuntimeEnvironment.getApplication(), showId)).setup().get();
        // Each condition is set by a separate load (IMDb rating, related shows, the first cast
        // row, the next-episode card), so all four must hold before the screen counts as ready.
        until(100, () -> activity.textRating.length() > 0 && activity.relatedShowsContainer.getChildCount() > 0
                && activity.tableStarring.getChildAt(0) instanceof TableRow && activity.nextEpisodeWrapper.hasOnClickListeners());
        return activity;
    }

    /**
     * True when any followed show has Trakt id 101.
     */
    private static boolean followed(SeriesDao series) {
        return series.getFollowedShows().stream().anyMatch(show -> show.getIds().getTrakt() == 101);
    }

    private static Episode episode(long traktId) {
        // Only the Trakt id is set; the store lookups in these tests pass this episode.
        return new Episode(0L, 0L, null, null, null, new Ids(traktId, 0, 0, null), false, null);
    }

    @Test
    public void detailsShowTitleDescriptionRatingsCastAndRelatedShows() throws Exception {
        SeriesActivity activity = open(101);
        assertEquals("Harbor Lights", activity.seriesTitle.getText().toString());
        assertEquals("A coast guard captain returns to her fishing town and finds its lighthouse keeper missing.",
                activity.textDescription.getText().toString());
        // The Trakt rating shows both the score and the vote count; only the start of the IMDb
        // rating in textRating is fixed.
        assertEquals("8.1/10 (2140 votes)", activity.textRatingTrakt.getText().toString());
        assertTrue(activity.textRating.getText().toString().startsWith("8.0/10"));
        ProfileView cast = (ProfileView) ((TableRow) activity.tableStarring.getChildAt(0)).getChildAt(0);
        assertEquals("Maren Holt", cast.textProfileName.getText().toString());
        assertEquals("as Captain Ada Morrow", cast.textProfileCharacter.getText().toString());
        assertEquals(View.VISIBLE, activity.relatedShowsContainer.getVisibility());

        // The fanart, the related shows' posters and the cast photo come from the image hosts.
        until(100, () -> activity.seriesImage.getDrawable() instanceof BitmapDrawable
                && activity.findViewById(999) instanceof ImageView && ((ImageView) activity.findViewById(999)).getDrawable() instanceof GlideBitmapDrawable
                && cast.imageProfile.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) cast.imageProfile.getDrawable()).getDrawable(1) instanceof SquaringDrawable);
        // The private field imageAttempt is read by reflection and must be 1 once the images above
        // have loaded.
        assertEquals(1, (int) ReflectionHelpers.getField(activity, "imageAttempt"));
        activity.trailerButton.performClick();
        // The trailer button starts an intent whose data is the vnd.youtube scheme followed by the
        // video id.
        assertEquals("vnd.youtube:hArb0rL1ght", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withAnimationsOffAFanartTheServerHasNotGotIsKeptAsBroken() throws Exception {
        // Sets the global animator duration scale to zero, so the screen runs with animations off.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        String fanart = server.baseUrl() + "banners/fanart/original/370101-1.jpg";
        // The 404 on this fanart is what must leave the URL recorded as broken once the screen has
        // opened.
        server.failNext("banners/fanart/original/370101-1.jpg", 404);
        open(101);
        waitFor(false, () -> BrokenUrlCache.getInstance().isNotBroken(fanart));
    }

    @Test
    public void followingWithTheLastSeenPickerFillsTheStoresAndUnfollowingEmptiesThem() throws Exception {
        SeriesActivity activity = open(101);
        activity.buttonFloatFollow.performClick();
        LastSeenEpisodeView picker = activity.lastSeenEpisodeSelector;
        until(100, () -> picker.getVisibility() == View.VISIBLE);
        // Four presses move the picker to S02 E01. After OK, history holds every episode up to and
        // including that one (10111, 10112, 10113, 10121), and the watchlist holds the rest of
        // season 2 (10122, 10123).
        for (int i = 0; i < 4; i++) picker.plusImage.performClick();
        assertEquals("S02 E01", picker.episodeText.getText().toString());
        picker.okButton.performClick();

        // The stores are opened after OK, so they read what the screen has written.
        SeriesDao series = SeriesDao.create();
        HistoryDao history = HistoryDao.create();
        WatchlistRepository watchlist = WatchlistRepository.create();
        assertTrue(followed(series));
        for (long id : new long[]{10111, 10112, 10113, 10121}) assertTrue(history.isInHistory(episode(id)));
        for (long id : new long[]{10122, 10123}) assertTrue(watchlist.containsEpisode(episode(id)));
        assertFalse(history.isInHistory(episode(10122)));
        until(100, () -> "Following 'Harbor Lights'".equals(snackbar(activity)));

        // The second press on the follow button must come after the picker has closed; it then
        // opens the unfollow view instead.
        until(100, () -> picker.getVisibility() == View.GONE);
        activity.buttonFloatFollow.performClick();
        until(100, () -> activity.unfollowSeriesView.getVisibility() == View.VISIBLE);
        // With both boxes checked, unfollowing also clears the show's watchlist entries and its
        // history.
        activity.removeFromWatchlistCheckbox.setChecked(true);
        activity.removeFromHistoryCheckbox.setChecked(true);
        activity.unfollowSeriesConfirmButton.performClick();
        assertFalse(followed(series));
        assertFalse(watchlist.containsSeries(101));
        assertFalse(history.isInHistory(episode(10111)));
    }

    @Test
    public void signedInARatingIsStoredAtTheServer() throws Exception {
        signIn();
        SeriesActivity activity = open(101);
        activity.buttonTrakt.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RateView rate = (RateView) dialog.getCustomView();
        // The stars are indexed from zero, so index 6 gives a rating of 7.
        rate.stars.get(6).performClick();
        assertEquals(7, rate.getRating());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The button shows "7/10" only after the rating has been stored, so the posted request is
        // read after this wait.
        until(100, () -> "7/10".contentEquals(activity.buttonTrakt.getText()));

        // Reads the first body posted to sync/ratings and takes the first entry of its shows
        // array, which carries the rating and the show's Trakt id.
        JsonObject rated = server.posted("sync/ratings").get(0).getAsJsonArray("shows").get(0).getAsJsonObject();
        assertEquals(7, rated.get("rating").getAsInt());
        assertEquals(101, rated.getAsJsonObject("ids").get("trakt").getAsLong());
        assertEquals("Rated 'Harbor Lights' for 7/10", snackbar(activity));
    }

    @Test
    public void signedOutRatingAsksToSignIn() throws Exception {
        // No signIn() call here, so pressing the rating button must neither open a dialog nor post
        // anything, and only a snackbar appears.
        SeriesActivity activity = open(102);
        activity.buttonTrakt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Log in to Trakt.tv to rate shows.", snackbar(activity));
    }

    @Test
    public void aShowTheServerDoesNotKnowShowsTheErrorMessage() throws Exception {
        // Built directly rather than through open(), because open() waits for loaded data that
        // never comes for id 999.
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class,
                SeriesActivity.createIntent(RuntimeEnvironment.getApplication(), 999)).setup().get();
        until(100, () -> snackbar(activity) != null);
        assertEquals(activity.getString(R.string.series_not_loaded), snackbar(activity));
        // Two seconds of looper time pass before the progress bar must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void aCastMembersProfileShowsNameBirthdayAndBiography() throws Exception {
        SeriesActivity activity = open(101);
        ProfileView cast = (ProfileView) ((TableRow) activity.tableStarring.getChildAt(0)).getChildAt(0);
        // A click on the cast member's container starts the profile screen, which is then built
        // from that intent.
        cast.mainContainer.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FullProfileActivity profile = Robolectric.buildActivity(FullProfileActivity.class, intent).setup().get();
        TextView biography = profile.findViewById(R.id.full_profile_biography);
        until(100, () -> biography.length() > 0);
        assertEquals("Maren Holt", ((TextView) profile.findViewById(R.id.full_profile_name)).getText().toString());
        // The birthday view shows the date and the birthplace on two lines.
        assertEquals("1984-03-12\nAberdeen, Scotland", ((TextView) profile.findViewById(R.id.full_profile_birthday)).getText().toString());
        assertEquals("Stage actor who moved to television in 2015.", biography.getText().toString());
    }
}
