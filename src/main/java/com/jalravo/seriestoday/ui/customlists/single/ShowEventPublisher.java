package com.jalravo.seriestoday.ui.customlists.single;

import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.ShowHolder;

import de.greenrobot.event.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton show-click listener. It wraps the show in a ShowHolder and posts it on the default
 * EventBus. A null show throws before anything is sent.
 */
final class ShowEventPublisher extends Lambda implements Function1 {
    public static final ShowEventPublisher INSTANCE;

    public final void publishShow(Show it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        EventBus.getDefault().post(new ShowHolder(it));
    }

    ShowEventPublisher() {
        super(1);
    }

    static {
        INSTANCE = new ShowEventPublisher();
    }

    @Override
    public Object invoke(Object p1) {
        publishShow((Show) p1);
        return Unit.INSTANCE;
    }
}
