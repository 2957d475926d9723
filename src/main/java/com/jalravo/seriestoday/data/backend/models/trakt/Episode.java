/*
 * Holds an episode read from trakt or rebuilt from a stored EpisodeRealm, and turns it back into
 * an EpisodeRealm for storage. getAirTimeInCurrentTimezone parses the RFC 3339 first-air text into
 * the timezone chosen in AppPreferences. Both storage paths use that result for the formatted date
 * and also keep the raw text. Missing titles and overviews get fallback text when read.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.TimeFormatException;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.image.FormatUtils;

import io.realm.Realm;

import java.io.Serializable;

public class Episode implements Serializable {

    private final Long season;
    private final Long number;
    private final String title;
    private final String overview;

    private final String first_aired;

    private final Ids ids;
    private boolean isNextEpisode;
    private Images images;

    private String watchedAt;

    /**
     * Only the trakt id survives: tvdb and tmdb become 0 and imdb null. The result still equals
     * the source Ids, because Ids.equals compares trakt alone.
     */
    public Episode(EpisodeRealm episode) {
        season = episode.getSeason_number();
        number = episode.getEpisode_number();
        title = episode.getName();
        overview = episode.getOverview();
        first_aired = episode.getAir_date_raw();
        ids = new Ids(episode.getId(), 0, 0, null);
        isNextEpisode = false;
        images = null;
        watchedAt = null;
    }

    public Episode(Long season, Long number, String title, String overview, String airTime, Ids ids, boolean isNextEpisode, Images images) {
        this.season = season;
        this.number = number;
        this.title = title;
        this.overview = overview;
        this.first_aired = airTime;
        this.ids = ids;
        this.isNextEpisode = isNextEpisode;
        this.images = images;
    }

    public Time getAirTimeInCurrentTimezone() {
        // "TBA" is what toRealm and getRealmObject store for a missing date, so a round trip
        // through EpisodeRealm still yields null here.
        if (TextUtils.isEmpty(first_aired) || ("TBA").equals(first_aired)) {
            return null;
        }
        Time episodeTime = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        try {
            episodeTime.parse3339(first_aired);
            episodeTime.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        } catch (TimeFormatException e) {
            episodeTime = null;
        }
        return episodeTime;
    }

    public String getFirstAired() {
        return first_aired;
    }

    public Ids getIds() {
        return ids;
    }

    public Images getImages() {
        return images;
    }

    public Long getNumber() {
        return number;
    }

    public String getOverview() {
        // The fallback comes from the app's string resources, so overviews stored by toRealm or
        // getRealmObject hold that text rather than an empty string.
        return TextUtils.isEmpty(overview) ? App.getInstance().getString(R.string.empty_description) : overview;
    }

    /**
     * Creates a managed object inside realm, so it must run within a write transaction. Unlike
     * toRealm, it sets no series id.
     */
    public EpisodeRealm getRealmObject(Realm realm) {
        EpisodeRealm episode = realm.createObject(EpisodeRealm.class);
        episode.setId(getIds().getTrakt());
        episode.setName(getTitle());
        episode.setOverview(getOverview());
        episode.setEpisode_number(getNumber());
        episode.setSeason_number(getSeason());
        episode.setAir_date(FormatUtils.formatTime(getAirTimeInCurrentTimezone(), false, true));
        episode.setAir_date_raw(getFirstAired() == null ? "TBA" : getFirstAired());
        return episode;
    }

    public Long getSeason() {
        return season;
    }

    public String getTitle() {
        // With an empty title and number 3, this gives "Episode 3".
        return TextUtils.isEmpty(title) ? String.format("Episode %d",number) : title;
    }

    public boolean isNextEpisode() {
        return isNextEpisode;
    }

    public void setNextEpisode(boolean isNextEpisode) {
        this.isNextEpisode = isNextEpisode;
    }

    /**
     * Builds an unmanaged EpisodeRealm tagged with seriesId, which the caller can save to Realm
     * later.
     */
    public EpisodeRealm toRealm(long seriesId) {
        EpisodeRealm episode = new EpisodeRealm();
        episode.setId(getIds().getTrakt());
        episode.setSeriesId(seriesId);
        episode.setName(getTitle());
        episode.setOverview(getOverview());
        episode.setEpisode_number(getNumber());
        episode.setSeason_number(getSeason());
        episode.setAir_date(FormatUtils.formatTime(getAirTimeInCurrentTimezone(), false, true));
        episode.setAir_date_raw(getFirstAired() == null ? "TBA" : getFirstAired());
        return episode;
    }
}
