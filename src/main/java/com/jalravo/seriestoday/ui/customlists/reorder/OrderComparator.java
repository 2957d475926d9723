/*
 * Orders CustomList items ascending by their order value, boxed as Long. Elements of any other
 * type fail the cast and throw.
 */
package com.jalravo.seriestoday.ui.customlists.reorder;

import com.jalravo.seriestoday.data.backend.models.CustomList;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((CustomList) t).getOrder()), Long.valueOf(((CustomList) t2).getOrder()));
    }
}
