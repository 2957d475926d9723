/*
 * Groups the artwork for fanart, poster, headshot, screenshot and avatar, each as a Size with
 * full, medium and thumb URLs. The Images getters can return a null Size. A Size's own getters
 * never return null: a missing URL comes back as URL_PREFIX, so callers always get a string.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import java.io.Serializable;

public class Images implements Serializable {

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


    public static class Size implements Serializable {

        /**
         * Returned in place of a null URL by all three getters below; for example, a Size built
         * with thumb null gives this value from getThumb().
         */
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
}
