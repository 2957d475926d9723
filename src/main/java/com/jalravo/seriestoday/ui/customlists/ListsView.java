/*
 * Callbacks ListsPresenter uses to show an empty state, a string-resource message, or the sorted
 * lists.
 */
package com.jalravo.seriestoday.ui.customlists;

import com.jalravo.seriestoday.data.backend.models.CustomList;

import java.util.List;

public interface ListsView {

    void showEmptyState();

    void showMessage(int messageResId);

    void showLists(List<CustomList> lists);

}
