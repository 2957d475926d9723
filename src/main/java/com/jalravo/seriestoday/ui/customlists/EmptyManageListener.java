/*
 * No-op zero-argument function returning Unit, used as the manage listener when a
 * ListsPagerAdapter is built without one, as for the empty state.
 */
package com.jalravo.seriestoday.ui.customlists;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyManageListener extends Lambda implements Function0 {
    public static final EmptyManageListener INSTANCE = new EmptyManageListener();

    public final void doNothing() {
    }

    EmptyManageListener() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
}
