/*
 * Orders items by their show's title, descending, by swapping the arguments to compareValues; a
 * null title therefore sorts last.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TitleDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CustomListItem)second).getShow().getTitle(), ((CustomListItem)first).getShow().getTitle());
    }
}
