/*
 * Presenter that asks the repository for calendar items and passes them to whichever view is
 * attached when the response arrives. attachView and detachView set or clear the single view
 * reference. loadCalendar starts the request, and both callbacks read that field only when they
 * run, so a view detached in the meantime gets nothing.
 */
package com.jalravo.seriestoday.ui.main;

import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class CalendarPresenter {

  private CalendarView view;
  private final TraktShowRepository api;
  /**
   * Fixed at 2 in the constructor and passed to the repository as the number of days to fetch from
   * the selected date.
   */
  private final int daysAhead;

  public CalendarPresenter(TraktShowRepository seriesApi) {
    this.api = seriesApi;
    this.daysAhead = 2;
  }

  public final void attachView(CalendarView view) {
    this.view = view;
  }

  public final void detachView() {
    this.view = null;
  }

  public final void loadCalendar(final String selectedDate, boolean forceRefresh) {
    this.api.getCalendar(selectedDate, this.daysAhead, forceRefresh, (ResponseCallback) new ResponseCallback<List<CalendarItem>>() {
      @Override
      public void onError(Throwable error) {
        // Read into a local once, so the null check and the call use the same reference.
        CalendarView currentView = view;
        if (currentView != null) {
          currentView.showError();
        }
      }

      @Override
      public void onSuccess(List<CalendarItem> response) {
        CalendarView currentView = view;
        if (currentView != null) {
          // Copies the response into a new list, and a null response becomes an empty list.
          // showEpisodes therefore never gets null, along with the date the request was made for.
          List list = response != null ? CollectionsKt.toList(response) : null;
          if (list == null) {
            list = CollectionsKt.emptyList();
          }
          currentView.showEpisodes(list, selectedDate);
        }
      }
    });
  }
}
