/*
 * Shared zero-argument listener that does nothing and returns Unit, used as the default
 * manage-lists listener for every list item view.
 */
package com.jalravo.seriestoday.ui.customlists.items;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpManageListsListener extends Lambda implements Function0 {

  public static final NoOpManageListsListener instance;

  public final void doNothing() {
  }

  NoOpManageListsListener() {
    super(0);
  }

  @Override
  public Object invoke() {
    this.doNothing();
    return Unit.INSTANCE;
  }

  static {
    instance = new NoOpManageListsListener();
  }
}
