/*
 * Breaks ties left by a primary comparator by putting show items first; the swapped arguments make
 * true, which is greater than false, sort earlier.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TitleDescThenShowsComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Wrapping TitleDescComparator, only equal titles reach the flag check; for example, a
        // show and an episode both titled "B" put the show first.
        int result = primary.compare(first, second);
        if(result == 0) {
            return ComparisonsKt.compareValues(((CustomListItem)second).isShowItem(), ((CustomListItem)first).isShowItem());
        } else {
            return result;
        }
    }

    final Comparator primary;

    public TitleDescThenShowsComparator(Comparator primary) {
        this.primary = primary;
    }
}
