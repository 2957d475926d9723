/*
 * Groups five optional image sets (fanart, poster, headshot, screenshot, avatar), each a Size with
 * full, medium and thumb URLs. Any set may be null, but a Size getter never returns null.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import java.io.Serializable;

public class Images implements Serializable {

    /**
     * Each getter substitutes URL_PREFIX for a missing URL, so image loaders always get a string;
     * a Size built from three nulls yields URL_PREFIX for all three.
     */
    public static class Size implements Serializable {

        public static final String URL_PREFIX = "http://null";

        private final String full;
        private final String medium;
        private final String thumb;

        public Size(String full, String medium, String thumb) {
            this.full = full;
            this.medium = medium;
            this.thumb = thumb;
        }

        public String getFull() {
            return full == null ? URL_PREFIX : full;
        }

        public String getMedium() {
            return medium == null ? URL_PREFIX : medium;
        }

        public String getThumb() {
            return thumb == null ? URL_PREFIX : thumb;
        }
    }

    /**
     * Show's SeriesRealm constructor fills only fanart and poster, each with just a thumb URL, and
     * leaves the other three null.
     */
    private final Size fanart;
    private final Size poster;
    private final Size headshot;
    private final Size screenshot;
    private final Size avatar;

    public Images(Size fanart, Size poster, Size headshot, Size screenshot, Size avatar) {
        this.fanart = fanart;
        this.poster = poster;
        this.headshot = headshot;
        this.screenshot = screenshot;
        this.avatar = avatar;
    }

    public Size getAvatar() {
        return avatar;
    }

    public Size getFanart() {
        return fanart;
    }

    public Size getHeadshot() {
        return headshot;
    }

    public Size getPoster() {
        return poster;
    }

    public Size getScreenshot() {
        return screenshot;
    }
}
