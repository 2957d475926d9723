package com.jalravo.seriestoday.events;

/**
 * Posted by a page's pull-to-refresh; the main screen reloads everything on it.
 */
public class RefreshEvent {
}
