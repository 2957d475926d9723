/*
 * Single-argument show callback that only checks its argument: invoke casts it to Show, passes it
 * to onShow, which throws on null, and returns Unit. ShowsAdapter uses the shared INSTANCE as its
 * default click listener.
 */
package com.jalravo.seriestoday.ui.main.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalravo.seriestoday.data.backend.models.trakt.Show;

final class NoOpShowListener extends Lambda implements Function1 {
   public static final NoOpShowListener INSTANCE = new NoOpShowListener();

   @Override
   public Object invoke(Object show) {
      this.onShow((Show) show);
      return Unit.INSTANCE;
   }

   public final void onShow(Show it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
   }

   NoOpShowListener() {
      super(1);
   }
}
