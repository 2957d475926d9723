/*
 * Holds a season's number, counts, overview, ids and episode list. findNextEpisode scans that list
 * for the lowest-numbered episode whose air day, in the Prefs timezone, is today or later. The
 * scan sorts the stored list in place, so after a call getEpisodes returns the episodes in
 * ascending number order.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import android.text.format.Time;

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.constants.PrefKey;
import com.jalravo.seriestoday.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Season implements Serializable{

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

    // Returns the first episode (by number) airing today or later, comparing whole days in the user's timezone.
    public Episode findNextEpisode() {

        if(episodes != null){

            // Sorts the list this season holds, not a copy; every episode needs a non-null number
            // or compareTo throws a NullPointerException.
            Collections.sort(episodes, new Comparator<Episode>() {
                @Override
                public int compare(Episode e1, Episode e2) {
                    return e1.getNumber().compareTo(e2.getNumber());
                }
            });

            String timezone = Prefs.get(PrefKey.TIMEZONE);
            Time now = new Time(timezone);
            now.setToNow();
            // Truncating both sides to midnight makes this a comparison of calendar days, so an
            // episode airing at 02:00 today still counts.
            now.hour = 0; now.minute = 0; now.second = 0; now.allDay = true;

            for (Episode episode : episodes) {
                // Episodes without a raw air date are skipped.
                if(episode.getFirstAired() != null){
                    // Created in the device zone, then parse3339 and switchTimezone bring it into
                    // the same zone as now before truncation.
                    Time airTime = new Time();
                    airTime.parse3339(episode.getFirstAired());
                    airTime.switchTimezone(timezone);
                    airTime.hour = 0; airTime.minute = 0; airTime.second = 0; airTime.allDay = true;
                    // Time.compare is negative when now is before airTime, so the first episode
                    // airing today or later wins; because the list is sorted, that is the
                    // lowest-numbered one.
                    int diff = Time.compare(now, airTime);

                    if(diff == 0 || diff < 0){
                        Logger.log("Episode found");
                        return episode;
                    }
                }
            }
        }

        // Null when there is no list or no episode airs today or later.
        return null;

    }

    public Long getAiredEpisodesCount() {
        return aired_episodes;
    }

    public Long getEpisodeCount() {
        return episode_count;
    }

    public List<Episode> getEpisodes() {
        // A null list yields a new empty list on each call, so anything added to it is lost.
        return episodes == null ? new ArrayList<Episode>() : episodes;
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
