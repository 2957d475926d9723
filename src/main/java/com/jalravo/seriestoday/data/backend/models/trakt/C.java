/*
 * Groups three string keys under the nested class extras; SHOW_ID's value is "SERIES_ID", so
 * anything matching by value must use that text.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

public class C {

    public static class extras {

        public static final String SHOW = "SHOW";
        public static final String PERSON = "PERSON";
        public static final String SHOW_ID = "SERIES_ID";
    }

}
