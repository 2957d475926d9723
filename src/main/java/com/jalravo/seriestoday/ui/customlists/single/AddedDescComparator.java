/*
 * Orders custom list items newest first by swapping the arguments to compareValues, so a null
 * creation time sorts after every set time.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AddedDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CustomListItem)second).getCreatedAt(), ((CustomListItem)first).getCreatedAt());
    }
}
