/*
 * Supplies the factory that a Kotlin lazy calls: invoke builds a fresh CustomListAdapter, and the
 * shared INSTANCE is created once in the static block.
 */
package com.jalravo.seriestoday.ui.customlists.single;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterFactory extends Lambda implements Function0 {
    public static final AdapterFactory INSTANCE;

    AdapterFactory() {
        super(0);

    }

    public final CustomListAdapter createAdapter() {
        return new CustomListAdapter();
    }

    @Override
    public Object invoke() {
        return this.createAdapter();
    }

    static {
        INSTANCE = new AdapterFactory();
    }
}
