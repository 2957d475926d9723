/*
 * Marker event with no fields or logic; only its type carries meaning.
 */
package com.jalravo.seriestoday.holders;

public class SearchRequestedEvent {
    public SearchRequestedEvent(){

    }
}
