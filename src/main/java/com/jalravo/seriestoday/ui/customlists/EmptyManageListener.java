package com.jalravo.seriestoday.ui.customlists;

import internal.h;
import c.k;

/**
 * Manage callback that does nothing, for adapters whose pages need no refresh.
 */
final class EmptyManageListener extends h implements c.d.a.a_2 {
    public static final EmptyManageListener INSTANCE = new EmptyManageListener();

    public final void doNothing() {
    }

    EmptyManageListener() {
        super(0);
    }

    @Override
    public Object a() {
        this.doNothing();
        return k.a;
    }
}
