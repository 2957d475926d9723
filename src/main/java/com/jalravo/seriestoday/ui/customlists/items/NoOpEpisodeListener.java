/*
 * Shared do-nothing remove listener that the episode view starts with; the generic invoke casts
 * its argument to Episode and returns Unit.
 */
package com.jalravo.seriestoday.ui.customlists.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.jalravo.seriestoday.data.backend.models.trakt.Episode;

import org.jetbrains.annotations.NotNull;

final class NoOpEpisodeListener extends Lambda implements Function1 {

  public static final NoOpEpisodeListener instance;

  public final void invoke(@NotNull Episode it) {
    // The only effect is a null check, which throws for a null episode.
    Intrinsics.checkParameterIsNotNull(it, "it");
  }

  NoOpEpisodeListener() {
    super(1);
  }

  @Override
  public Object invoke(Object item) {
    this.invoke((Episode) item);
    return Unit.INSTANCE;
  }

  static {
    instance = new NoOpEpisodeListener();
  }
}
