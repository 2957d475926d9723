/*
 * Chains four look-ups against the test server. The show fetched by Trakt id 101 feeds the cast
 * and IMDb rating loaders, and the cast's first member feeds the profile loader. The test ends by
 * making the next person request fail with 404 and checking that the error reaches the callback.
 */
package com.jalravo.seriestoday.data.backend.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalravo.seriestoday.data.backend.models.ImdbRating;
import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.data.backend.models.trakt.CastList;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastAndRatingTest extends StandInTest {

    @Test
    public void castProfileAndImdbRatingOfAShow() {
        Recorder<Show> show = new Recorder<>();
        TraktShowRepository.create().getShowDetails(101, show);
        show.await();

        Recorder<CastList> cast = new Recorder<>();
        TmdbCastRepository.getCastList(show.value, cast);
        // await() returns the recorder, so its value is read in the same expression. The server's
        // cast for show 101 has two entries.
        Profile member = cast.await().value.getCast().get(0);
        assertEquals(2, cast.value.getCast().size());
        Recorder<Profile> profile = new Recorder<>();
        TmdbCastRepository.getProfile(member.getId(), profile);
        assertEquals(member.getName(), profile.await().value.getName());
        assertNotNull(profile.value.getBiography());

        Recorder<ImdbRating> rating = new Recorder<>();
        ImdbRatingLoader.fetchImdbRating(show.value, rating);
        assertNotNull(rating.await().value.getRating());

        // The same id succeeded just above, so the error recorded below comes from the 404 answer
        // and not from the id.
        server.failNext("person", 404);
        Recorder<Profile> missing = new Recorder<>();
        TmdbCastRepository.getProfile(member.getId(), missing);
        assertNotNull(missing.await().error);
    }
}
