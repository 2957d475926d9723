/*
 * Models a Trakt show, built from full API data, from ids plus a title or a second id, or from a
 * stored SeriesRealm row, and turned back into a row with createRealmObject. Its core fields are
 * final, and the text getters swap empty values for display placeholders such as "Unknown" or "?".
 * Equality and hashing rest only on ids. The followed flag and the cast, IMDb rating and timestamp
 * cache fields are mutable extras that callers set later and that equality ignores.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import android.text.TextUtils;

import com.jalravo.seriestoday.image.RelativeDate;
import com.jalravo.seriestoday.data.backend.models.ImdbRating;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;

import java.io.Serializable;
import java.util.List;

public class Show implements Serializable {

  private final String title;
  private final int year;
  private final Ids ids;
  private final String overview;
  private final String status;
  private final double rating;
  private final long votes;
  private final List<String> genres;
  private final Images images;
  private final String trailer;
  private final String homepage;
  private final String network;
  private final AirTime airs;

  /**
   * No constructor sets this, so it stays false until setFollowed is called.
   */
  private boolean isFollowed;

  /**
   * These caches are not part of equals or hashCode and stay null or zero until their setters run.
   */
  private CastList cacheCastList;
  private ImdbRating cacheImdbRating;
  private long cacheTimestamp;

  public Show(String title, int year, Ids ids, String overview, String network,
              String status, String homepage, String trailer, double rating, long votes,
              List<String> genres, Images images, AirTime airs) {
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
    this.trailer = trailer;
    this.airs = airs;
  }

  /**
   * Builds a show with only ids, passing showId as the second argument of Ids. The title is empty
   * so getTitle gives "Unknown", rating and votes are 0, and getAirTime falls back to an all-null
   * AirTime.
   */
  public Show(long traktId, long showId) {
    this("", 0, new Ids(traktId, showId, -1, null), null, null, null, null, null, 0, 0, null, null, null);
  }

  public Show(long traktId, String title) {
    this(title, 0, new Ids(traktId, -1, -1, null), null, null, null, null, null, 0, 0, null, null, null);
  }

  /**
   * Restores a show from a stored row. The backdrop path also carries extra fields: splitting on
   * '-' into exactly four parts [a, b, c, d] gives AirTime(a, b, c) and network d. Any other count
   * leaves network null and an all-null AirTime. Rating is set to -1, and votes is the row's
   * popularity cut to a long.
   */
  public Show(SeriesRealm realm) {
    String[] extras = realm.getBackdrop_path().split("-");

    this.title = realm.getName();
    this.year = 0;
    this.ids = new Ids(realm.getId(), realm.getIdTvdb(), -1, "");
    this.overview = null;
    this.network = extras.length == 4 ? extras[3] : null;
    this.status = null;
    this.homepage = null;
    this.rating = -1;
    this.votes = (long) realm.getPopularity();
    this.genres = null;
    this.trailer = null;
    // The whole backdrop path string is still used as the first image path, even when it carried
    // the extra fields.
    this.images = new Images(new Images.Size(null, null, realm.getBackdrop_path()),
                             new Images.Size(null, null, realm.getPoster_path()), null, null, null);
    this.airs = extras.length == 4 ? new AirTime(extras[0], extras[1], extras[2]) : new AirTime(null, null, null);
  }

  public SeriesRealm createRealmObject() {
    return new SeriesRealm(this);
  }

  @Override
  public boolean equals(Object obj) {
    // Only ids are compared, and hashCode uses the same field, so two Show objects with equal ids
    // match as set or map keys whatever their other data.
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    return ids.equals(((Show)obj).ids);
  }

  @Override
  public int hashCode() {
    return ids.hashCode();
  }

  public AirTime getAirTime() {
    // Never returns null, so callers can read air time fields without a null check.
    return airs == null ? new AirTime(null, null, null) : airs;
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

  /**
   * Joins at most end genres, each passed through RelativeDate.capitalize and followed by " | ",
   * then cuts the last two characters off the result. For example, with genres [drama, comedy] and
   * end 1, only the first genre is used. A null or empty list gives "".
   */
  public String getGenresAsString(int end) {
    if (genres != null) {
      StringBuilder stringBuilder = new StringBuilder();
      for (int i = 0; i < Math.min(end, genres.size()); i++) {
        stringBuilder
          .append(RelativeDate.capitalize(genres.get(i)))
          .append(" | ");
      }
      String ret = stringBuilder.toString();
      return !getGenres().isEmpty() ? ret.substring(0, ret.length() - 2) : "";
    }
    else return "";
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
    return TextUtils.isEmpty(overview) ? "No Description." : overview;
  }

  public double getRating() {
    return rating;
  }

  public String getStatus() {
    return TextUtils.isEmpty(status) ? "-" : RelativeDate.capitalize(status);
  }

  public String getTitle() {
    return TextUtils.isEmpty(title) ? "Unknown" : title;
  }

  public String getTrailer() {
    return trailer;
  }

  public long getVotes() {
    return votes;
  }

  public int getYear() {
    return year;
  }

  public boolean isFollowed() {
    return isFollowed;
  }

  /**
   * Only checks that the images object and its poster entry are non-null, not what the poster
   * entry holds.
   */
  public boolean isPosterAvailable() {
    return images != null && images.getPoster() != null;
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
