/*
 * Orders custom list items by creation time, oldest first; under compareValues a null creation
 * time counts as smaller and sorts before any set time.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.CustomListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AddedAscComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CustomListItem) first).getCreatedAt(), ((CustomListItem)second).getCreatedAt());
    }
}
