/*
 * Puts show items before all others: because false orders below true, comparing second's flag
 * against first's gives a negative result when only first is a show.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ShowsFirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CustomListItem)second).isShowItem(), ((CustomListItem)first).isShowItem());
    }
}
