/*
 * Receives a loaded list of episodes with the date it was requested for, or a signal that loading
 * failed.
 */
package com.jalravo.seriestoday.ui.main;

import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;

import java.util.List;

public interface CalendarView {
  void showEpisodes(List<? extends CalendarItem> episodes, String date);

  void showError();
}
