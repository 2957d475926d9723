/*
 * Breaks ties left by a primary comparator using creation time, newest first, by swapping the
 * arguments to compareValues.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TitleDescThenAddedDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // In sortItems the primary is the title-descending, shows-first chain, so this step only
        // decides between items with the same title and the same show flag.
        int result = primary.compare(first, second);
        if(result == 0) {
            return ComparisonsKt.compareValues(((CustomListItem)second).getCreatedAt(), ((CustomListItem)first).getCreatedAt());
        } else {
            return result;
        }
    }

    final Comparator primary;

    public TitleDescThenAddedDescComparator(Comparator primary) {
        this.primary = primary;
    }
}
