/*
 * Gives each CustomList.SortType ordinal a fixed case number from 1 to 6 for the switch in
 * CustomListView.sortItems, so that switch keys on these numbers rather than on the enum's
 * declaration order.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomList;

public final class CustomListSortTypeMap {
    /**
     * Sized to the number of SortType constants; any constant not assigned below keeps 0, which
     * reaches the default branch in sortItems and throws.
     */
    public static final int[] $SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType = new int[CustomList.SortType.values().length];

    static {
        $SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType[CustomList.SortType.TITLE_ASC.ordinal()] = 1;
        $SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType[CustomList.SortType.TITLE_DESC.ordinal()] = 2;
        $SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType[CustomList.SortType.ADDED_ASC.ordinal()] = 3;
        $SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType[CustomList.SortType.ADDED_DESC.ordinal()] = 4;
        $SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType[CustomList.SortType.SHOWS_THEN_EPISODES.ordinal()] = 5;
        $SwitchMap$com$jalravo$seriestoday$data$backend$models$CustomList$SortType[CustomList.SortType.EPISODES_THEN_SHOWS.ordinal()] = 6;
    }
}
