/*
 * Maps a theme index from 0 to 5 to a display name and to the colour, dialog style and icon
 * resources of that theme. The index lives in one static field, set through setThemeIndex and read
 * by every lookup in ThemeColors and ThemeIcons, so it must be set before views are styled, or
 * they get the index 0 (teal) resources. Each lookup is a switch over the same six indices, and
 * any index outside 0 to 5 falls back to the index 0 resource. getThemeName instead takes its own
 * argument and throws.
 */
package com.jalravo.seriestoday;

public class ThemeManager {

    /**
     * Shared by all nested lookups; it starts at 0 and is never range-checked, so a value such as
     * 7 makes every lookup return its index 0 resource.
     */
    private static int themeIndex;

    /**
     * Accepts any int; nothing in this class reads preferences, so the caller must pass the chosen
     * theme again whenever it changes.
     */
    public static void setThemeIndex(int index) {
        themeIndex = index;
    }

    /**
     * Ignores themeIndex and uses its parameter, so it can label any of the six themes; an index
     * such as 6 or -1 throws RuntimeException rather than falling back like the resource getters.
     */
    public static String getThemeName(int i) {
        switch (i) {
            case 0: return "Teal Velvet";
            case 1: return "Blue Lagoon";
            case 2: return "Purple Rain";
            case 3: return "Brown Cookie";
            case 4: return "Green Grass";
            case 5: return "Grey Steel";
        }
        throw new RuntimeException("No name specified for theme");
    }

    /**
     * Returns resource ids, not colour values, so callers must resolve them through a Context
     * before applying them.
     */
    public static class ThemeColors {

        public static int getPrimaryColor() {
            switch (themeIndex) {
                case 0: return R.color.primary;
                case 1: return R.color.primary_blue;
                case 2: return R.color.primary_purple;
                case 3: return R.color.primary_brown;
                case 4: return R.color.primary_green;
                case 5: return R.color.primary_grey;
            }
            // Reached only for an index outside 0 to 5, giving the same resource as case 0.
            return R.color.primary;
        }

        public static int getPrimaryLightColor() {
            switch (themeIndex) {
                case 0: return R.color.primaryLight;
                case 1: return R.color.primaryLight_blue;
                case 2: return R.color.primaryLight_purple;
                case 3: return R.color.primaryLight_brown;
                case 4: return R.color.primaryLight_green;
                case 5: return R.color.primaryLight_grey;
            }
            return R.color.primaryLight;
        }

        public static int getPrimaryDarkColor() {
            switch (themeIndex) {
                case 0: return R.color.primaryDark;
                case 1: return R.color.primaryDark_blue;
                case 2: return R.color.primaryDark_purple;
                case 3: return R.color.primaryDark_brown;
                case 4: return R.color.primaryDark_green;
                case 5: return R.color.primaryDark_grey;
            }
            return R.color.primaryDark;
        }

        /**
         * Each index maps to the dialog style that matches its name from getThemeName, for example
         * index 1, Blue Lagoon, gives DialogThemeBlue.
         */
        public static int getDialogTheme() {
            switch (themeIndex) {
                case 0: return R.style.DialogThemeTeal;
                case 1: return R.style.DialogThemeBlue;
                case 2: return R.style.DialogThemePurple;
                case 3: return R.style.DialogThemeBrown;
                case 4: return R.style.DialogThemeGreen;
                case 5: return R.style.DialogThemeGrey;
            }
            return R.style.DialogThemeTeal;
        }
    }

    /**
     * Drawable ids of per-theme tinted icons. Every getter uses the same index order, so adding a
     * theme means adding a case at the same index in each switch here, in ThemeColors and in
     * getThemeName.
     */
    public static class ThemeIcons {

        public static int getPersonIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_social_person;
                case 1: return R.drawable.ic_social_person_blue;
                case 2: return R.drawable.ic_social_person_purple;
                case 3: return R.drawable.ic_social_person_brown;
                case 4: return R.drawable.ic_social_person_green;
                case 5: return R.drawable.ic_social_person_grey;
            }
            return R.drawable.ic_social_person;
        }

        public static int getClockIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_clock;
                case 1: return R.drawable.ic_clock_blue;
                case 2: return R.drawable.ic_clock_purple;
                case 3: return R.drawable.ic_clock_brown;
                case 4: return R.drawable.ic_clock_green;
                case 5: return R.drawable.ic_clock_grey;
            }
            return R.drawable.ic_clock;
        }

        public static int getStatusIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_status;
                case 1: return R.drawable.ic_status_blue;
                case 2: return R.drawable.ic_status_purple;
                case 3: return R.drawable.ic_status_brown;
                case 4: return R.drawable.ic_status_green;
                case 5: return R.drawable.ic_status_grey;
            }
            return R.drawable.ic_status;
        }

        public static int getDescriptionIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_description;
                case 1: return R.drawable.ic_description_blue;
                case 2: return R.drawable.ic_description_purple;
                case 3: return R.drawable.ic_description_brown;
                case 4: return R.drawable.ic_description_green;
                case 5: return R.drawable.ic_description_grey;
            }
            return R.drawable.ic_description;
        }

        public static int getCastIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_cast;
                case 1: return R.drawable.ic_cast_blue;
                case 2: return R.drawable.ic_cast_purple;
                case 3: return R.drawable.ic_cast_brown;
                case 4: return R.drawable.ic_cast_green;
                case 5: return R.drawable.ic_cast_grey;
            }
            return R.drawable.ic_cast;
        }

        public static int getTraktRatingIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_rating_trakt;
                case 1: return R.drawable.ic_rating_trakt_blue;
                case 2: return R.drawable.ic_rating_trakt_purple;
                case 3: return R.drawable.ic_rating_trakt_brown;
                case 4: return R.drawable.ic_rating_trakt_green;
                case 5: return R.drawable.ic_rating_trakt_grey;
            }
            return R.drawable.ic_rating_trakt;
        }

        public static int getRatingIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_rating;
                case 1: return R.drawable.ic_rating_blue;
                case 2: return R.drawable.ic_rating_purple;
                case 3: return R.drawable.ic_rating_brown;
                case 4: return R.drawable.ic_rating_green;
                case 5: return R.drawable.ic_rating_grey;
            }
            return R.drawable.ic_rating;
        }

        /**
         * The name keeps the cyan suffix for every theme, yet the index still selects a per-theme
         * drawable, for example 3 gives ic_eye_cyan_brown.
         */
        public static int getEyeIcon() {
            switch (themeIndex) {
                case 0: return R.drawable.ic_eye_cyan;
                case 1: return R.drawable.ic_eye_cyan_blue;
                case 2: return R.drawable.ic_eye_cyan_purple;
                case 3: return R.drawable.ic_eye_cyan_brown;
                case 4: return R.drawable.ic_eye_cyan_green;
                case 5: return R.drawable.ic_eye_cyan_grey;
            }
            return R.drawable.ic_eye_cyan;
        }
    }
}
