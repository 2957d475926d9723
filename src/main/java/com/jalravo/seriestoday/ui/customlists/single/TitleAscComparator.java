/*
 * Orders items by their show's title in natural String order, ascending; a null title sorts first,
 * and each item's show must be non-null.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TitleAscComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CustomListItem)first).getShow().getTitle(), ((CustomListItem)second).getShow().getTitle());
    }
}
