/*
 * Orders CustomList items ascending by getOrder. Despite the type parameter, each compared value
 * is cast to CustomList, so any other type throws ClassCastException.
 */
package com.jalravo.seriestoday.ui.customlists;

import com.jalravo.seriestoday.data.backend.models.CustomList;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        return ComparisonsKt.compareValues(Long.valueOf(((CustomList) t1).getOrder()), Long.valueOf(((CustomList) t2).getOrder()));
    }
}
