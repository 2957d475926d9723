/*
 * Builds a show from a bare id, from a stored SeriesRealm row or from full field values, and
 * createRealmObject converts it back. Identity rests on ids alone: equals and hashCode both
 * delegate to Ids, so instances with different titles or cached data still compare equal. Besides
 * its immutable fields, it carries mutable cached extras (cast list, IMDb rating, timestamp) and a
 * followed flag that callers set after construction. Text getters substitute fixed placeholders
 * for empty values.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import android.text.TextUtils;

import com.jalravo.seriestoday.backend.models.ImdbRating;
import com.jalravo.seriestoday.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.utils.DateHelper;

import java.io.Serializable;
import java.util.List;

public class Show implements Serializable {

    private final Ids ids;

    private final String title;

    private final int year;

    private final String overview;

    private final String network;

    private final String status;

    private final String homepage;

    private final double rating;

    private final long votes;

    private final AirTime airs;

    private final List<String> genres;

    private final Images images;

    /**
     * The cache fields and isFollowed are mutable and excluded from equals and hashCode; they stay
     * null, zero or false until set.
     */
    private CastList cacheCastList;

    private ImdbRating cacheImdbRating;

    private long cacheTimestamp;

    private boolean isFollowed;

    public Show(long id) {
        // Placeholder built from an id only: the empty title reads back as "Unknown", and rating
        // and votes are zero.
        this("", 0, new Ids(id, -1L, -1L, null), null, null, null, null, 0.0, 0, null, null, null);
    }

    public Show(SeriesRealm seriesRealm) {
        // The stored backdrop path may carry "day-time-timezone-network" air data.
        String[] helper = seriesRealm.getBackdrop_path().split("-");
        title = seriesRealm.getName();
        year = 0;
        ids = new Ids(seriesRealm.getId(), -1L, -1L, "");
        overview = null;
        // Exactly four pieces are needed, e.g. "Mon-20:00-UTC-NET" gives network "NET"; any other
        // count leaves network null (shown as "?") and airs all-null, which fails AirTime.isValid.
        network = helper.length == 4 ? helper[3] : null;
        status = null;
        homepage = null;
        airs = helper.length == 4 ? new AirTime(helper[0], helper[1], helper[2]) :  new AirTime(null, null, null);
        // The stored popularity is cast to long, dropping any fraction.
        votes = (long) seriesRealm.getPopularity();
        rating = -1;
        genres = null;
        // Only thumb URLs are known: the fanart thumb is the whole backdrop string split above and
        // the poster thumb is the poster path, while full and medium read back as URL_PREFIX.
        images = new Images(new Images.Size(null, null, seriesRealm.getBackdrop_path()), new Images.Size(null, null, seriesRealm.getPoster_path()), null, null, null);
    }

    public Show(String title, int year, Ids ids, String overview, String network, String status, String homepage, double rating, long votes, List<String> genres, Images images, AirTime airs) {
        this.title = title;
        this.year = year;
        this.ids = ids;
        this.overview = overview;
        this.network = network;
        this.status = status;
        this.homepage = homepage;
        this.rating = rating;
        this.votes = votes;
        this.genres = genres;
        this.images = images;
        this.airs = airs;
    }

    public SeriesRealm createRealmObject() {
        return new SeriesRealm(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Show show = (Show) o;

        // Compares ids only and so needs ids to be non-null; hashCode uses the same field, which
        // keeps hashed collections consistent.
        return ids.equals(show.ids);
    }

    public AirTime getAirTime(){
        // Never returns null: a missing slot becomes a new all-null AirTime.
        return airs != null ? airs :  new AirTime(null,null,null);
    }

    public CastList getCacheCastList() {
        return cacheCastList;
    }

    public ImdbRating getCacheImdbRating() {
        return cacheImdbRating;
    }

    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getGenresAsString(){

        if(genres != null) {
            String genresStr = "";
            for(String genre : getGenres()) {
                // Each formatted genre gets a " | " suffix, and the substring below drops the last
                // two characters, so genres formatting to "A" and "B" give "A | B " with one
                // trailing space.
                genresStr += DateHelper.format(genre) + " | ";
            }

            // An empty list leaves nothing to trim, so the result is "".
            if(getGenres().isEmpty()){
                genresStr = "";
            }else{
                genresStr = genresStr.substring(0, genresStr.length() - 2);
            }
            return genresStr;
        }

        return "";
    }

    public String getHomepage() {
        return TextUtils.isEmpty(homepage) ? "No URL available" : homepage;
    }

    public Ids getIds() {
        return ids;
    }

    public Images getImages() {
        return images;
    }

    public String getNetwork() {
        return TextUtils.isEmpty(network) ? "?" : network;
    }

    public String getOverview() {
        return TextUtils.isEmpty(overview) ? "Overview unavailable" : overview;
    }

    public double getRating() {
        return rating;
    }

    public String getStatus() {
        // Non-empty status text is passed through DateHelper.format before display.
        return TextUtils.isEmpty(status) ? "-" : DateHelper.format(status);
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "Unknown" : title;
    }

    public long getVotes() {
        return votes;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        return ids.hashCode();
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isPosterAvailable(){
        // Checks only that the poster Size exists; its URLs may still be URL_PREFIX.
        return getImages() != null && getImages().getPoster() != null;
    }

    public void setCacheCastList(CastList cacheCastList) {
        this.cacheCastList = cacheCastList;
    }

    public void setCacheImdbRating(ImdbRating cacheImdbRating) {
        this.cacheImdbRating = cacheImdbRating;
    }

    public void setCacheTimestamp(long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
