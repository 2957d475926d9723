/*
 * Shared do-nothing remove listener that the show view starts with; the generic invoke casts its
 * argument to Show and returns Unit.
 */
package com.jalravo.seriestoday.ui.customlists.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import org.jetbrains.annotations.NotNull;

final class NoOpShowListener extends Lambda implements Function1 {

  public static final NoOpShowListener instance;

  public final void invoke(@NotNull Show it) {
    // Apart from rejecting a null show with an exception, the call has no effect.
    Intrinsics.checkParameterIsNotNull(it, "it");
  }

  NoOpShowListener() {
    super(1);
  }

  @Override
  public Object invoke(Object item) {
    this.invoke((Show) item);
    return Unit.INSTANCE;
  }

  static {
    instance = new NoOpShowListener();
  }
}
