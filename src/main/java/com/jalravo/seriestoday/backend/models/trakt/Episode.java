/*
 * Builds an episode either from a stored EpisodeRealm row or from full field values, and
 * getRealmObject turns it back into a Realm row. Display getters replace missing text with
 * placeholders. getAirTimeInCurrentTimezone turns the raw RFC 3339 air string into a Time in the
 * timezone held in Prefs. History and watchlist membership is handed entirely to the
 * HistoryWatchlistManager singleton, passing this episode and, when adding, the owning Show.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.TimeFormatException;

import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.constants.PrefKey;
import com.jalravo.seriestoday.utils.DateFormatter;

import io.realm.Realm;

import java.io.Serializable;

public class Episode implements Serializable {

    private final Ids ids;
    private final String first_aired;
    private final Long season;
    private final Long number;
    private final String title;
    private final String overview;
    private boolean isNextEpisode;
    private String watchedAt;
    @SuppressWarnings("ALL")
    private Images images;

    /**
     * Rebuilds from a stored row using the raw air string, so a row saved as "TBA" gives an
     * episode whose air time resolves to null.
     */
    public Episode(EpisodeRealm episodeRealm) {
        season = episodeRealm.getSeason_number();
        number = episodeRealm.getEpisode_number();
        title = episodeRealm.getName();
        overview = episodeRealm.getOverview();
        first_aired = episodeRealm.getAir_date_raw();
        // Only the stored id is carried over, as the first Ids argument; getRealmObject writes
        // getIds().getTrakt() back as the row id.
        ids = new Ids(episodeRealm.getId(), 0L, 0L, null);
        isNextEpisode = false;
        images = null;
        watchedAt = null;
    }

    /**
     * watchedAt is not assigned here and stays null.
     */
    public Episode(Long season, Long number, String title, String overview, String first_aired, Ids ids, boolean isNextEpisode, Images images) {
        this.season = season;
        this.number = number;
        this.title = title;
        this.overview = overview;
        this.first_aired = first_aired;
        this.ids = ids;
        this.isNextEpisode = isNextEpisode;
        this.images = images;
    }

    public void addToHistory(Show show) {
        HistoryWatchlistManager.getInstance().addToHistory(show, this, true);
    }

    public void addToWatchlist(Show show) {
        HistoryWatchlistManager.getInstance().addToWatchlist(show, this);
    }

    public Time getAirTimeInCurrentTimezone() {
        Time episodeAirTime = null;
        // Returns null when the raw string is null, empty, "TBA" or fails to parse, so callers
        // must handle a null Time.
        if (!TextUtils.isEmpty(first_aired) && !"TBA".equals(first_aired)) {
            episodeAirTime = new Time(Prefs.get(PrefKey.TIMEZONE));
            try {
                // parse3339 reads the RFC 3339 string and moves the Time to UTC when an offset is
                // present; switchTimezone then expresses the same instant in the preference
                // timezone.
                episodeAirTime.parse3339(first_aired);
                episodeAirTime.switchTimezone(Prefs.get(PrefKey.TIMEZONE));
            } catch (TimeFormatException e) {
                episodeAirTime = null;
            }
        }
        return episodeAirTime;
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
        // An empty overview becomes the localized empty_description string, so getRealmObject
        // stores that text rather than an empty value.
        return TextUtils.isEmpty(overview) ? AppController.getInstance().getString(R.string.empty_description) : overview;
    }

    public EpisodeRealm getRealmObject(Realm realm) {
        // Realm's createObject only works inside an open write transaction, so callers must begin
        // one on this realm first.
        EpisodeRealm episodeRealm = realm.createObject(EpisodeRealm.class);
        episodeRealm.setId(getIds().getTrakt());
        episodeRealm.setName(getTitle());
        episodeRealm.setOverview(getOverview());
        episodeRealm.setEpisode_number(getNumber());
        episodeRealm.setSeason_number(getSeason());
        // The formatted date comes from getAirTimeInCurrentTimezone, so it depends on the timezone
        // preference at save time, and the Time passed in may be null.
        episodeRealm.setAir_date(DateFormatter.format(getAirTimeInCurrentTimezone(), false, true));

        // A missing raw date is saved as "TBA", which getAirTimeInCurrentTimezone later treats as
        // no date.
        if (getFirstAired() == null) {
            episodeRealm.setAir_date_raw("TBA");
        } else {
            episodeRealm.setAir_date_raw(getFirstAired());
        }
        return episodeRealm;
    }

    public Long getSeason() {
        return season;
    }

    public String getTitle() {
        // Falls back to a numbered label, e.g. number 5 with an empty title gives "Episode 5".
        return TextUtils.isEmpty(title) ? String.format("Episode %d", number) : title;
    }


    /**
     * The manager receives this instance; how it matches episodes is decided there.
     */
    public boolean isInHistory() {
        return HistoryWatchlistManager.getInstance().isInHistory(this);
    }


    public boolean isInWatchlist() {
        return HistoryWatchlistManager.getInstance().isInWatchlist(this);
    }

    public boolean isNextEpisode() {
        return isNextEpisode;
    }

    public void removeFromHistory() {
        HistoryWatchlistManager.getInstance().removeFromHistory(this);
    }

    public void removeFromWatchlist() {
        HistoryWatchlistManager.getInstance().removeFromWatchlist(this);
    }

    public void setNextEpisode(boolean nextEpisode) {
        isNextEpisode = nextEpisode;
    }

}
