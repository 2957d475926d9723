/*
 * Holds one season's number, episode counts, overview, ids and episodes, and finds the next
 * episode to air. findNextEpisode sorts the episodes by number. It then compares each first-air
 * date with today, at day precision, in the timezone from AppPreferences.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import android.text.format.Time;

import com.jalravo.seriestoday.data.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Season implements Serializable {

    private final Long number;
    private final Long episode_count;
    private final Long aired_episodes;
    private final String overview;
    private final Ids ids;
    private final List<Episode> episodes;

    public Season(Long number, Long episode_count, Long aired_episodes, String overview, Ids ids, List<Episode> episodes) {
        this.number = number;
        this.episode_count = episode_count;
        this.aired_episodes = aired_episodes;
        this.overview = overview;
        this.ids = ids;
        this.episodes = episodes;
    }

    /**
     * Sorts the episode list in place, so the list from getEpisodes stays reordered. Returns the
     * lowest-numbered dated episode airing today or later, or null if there is none. If episodes 1
     * and 2 aired last week and 3 airs today, 3 is returned even if it aired hours ago.
     */
    public Episode findNextEpisode() {
        if (episodes == null) return null;

        Episode result = null;
        Collections.sort(episodes, new Comparator<Episode>() {
            @Override
            public int compare(Episode episode, Episode episode1) {
                return episode.getNumber().compareTo(episode1.getNumber());
            }
        });
        String timezone = AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE);
        Time now = new Time(timezone);
        now.setToNow();
        // Clearing the clock fields here and on each air date makes the comparison by calendar day
        // only.
        now.hour = 0;
        now.minute = 0;
        now.second = 0;
        now.allDay = true;

        for (Episode episode : episodes) {
            if (episode.getFirstAired() == null) continue; // Skip future episodes that are not scheduled yet
            Time day = new Time();
            day.parse3339(episode.getFirstAired());
            day.switchTimezone(timezone);
            day.hour = 0;
            day.minute = 0;
            day.second = 0;
            day.allDay = true;
            int response = Time.compare(now, day);
            // Time.compare(now, day) is zero for the same day and negative when day comes later.
            if (response == 0 || response < 0) {
                result = episode;
                break;
            }
        }
        return result;
    }

    public Long getAiredEpisodesCount() {
        return aired_episodes;
    }

    public Long getEpisodeCount() {
        return episode_count;
    }

    public List<Episode> getEpisodes() {
        // This empty list is new and not stored, so anything added to it is lost.
        return episodes == null ? new ArrayList<>() : episodes;
    }

    public Ids getIds() {
        return ids;
    }

    public Long getNumber() {
        return number;
    }

    public String getOverview() {
        return overview;
    }

}
