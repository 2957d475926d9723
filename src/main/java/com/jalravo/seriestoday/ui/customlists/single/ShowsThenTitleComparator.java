/*
 * Wraps a primary comparator and, only when the primary reports a tie, orders the two items by
 * their show's title ascending, with a null title first.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ShowsThenTitleComparator implements Comparator {
    final Comparator primary;

    @Override
    public final int compare(Object first, Object second) {
        int result = primary.compare(first, second);
        // In sortItems the primary is ShowsFirstComparator, so two shows, or two non-shows, fall
        // through to the title order.
        if(result == 0) {
            return ComparisonsKt.compareValues(((CustomListItem)first).getShow().getTitle(), ((CustomListItem)second).getShow().getTitle());
        } else {
            return result;
        }
    }

    public ShowsThenTitleComparator(Comparator primary) {
        this.primary = primary;
    }
}
