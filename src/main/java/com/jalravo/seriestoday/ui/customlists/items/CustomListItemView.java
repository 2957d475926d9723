/*
 * Base for custom-list item cards. It inflates the layout that a subclass names, and it holds the
 * manage-lists listener and the poster attempt index that subclasses use while retrying poster
 * loads.
 */
package com.jalravo.seriestoday.ui.customlists.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public abstract class CustomListItemView extends FrameLayout {

  private HashMap viewCache;

  @NotNull
  private Function0<Unit> onManageListsListener;

  /**
   * Starts at 1; subclasses reset it to 1 on each bind and raise it by one for each failed load.
   */
  private int posterIndex;

  @NotNull
  public final Function0<Unit> getOnManageListsListener() {
    return this.onManageListsListener;
  }

  public final void setOnManageListsListener(@NotNull Function0<Unit> listener) {
    Intrinsics.checkParameterIsNotNull(listener, "<set-?>");
    this.onManageListsListener = listener;
  }

  protected final int getPosterIndex() {
    return this.posterIndex;
  }

  protected final void setPosterIndex(int posterIndex) {
    this.posterIndex = posterIndex;
  }

  public CustomListItemView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getLayoutRes runs here, before any subclass constructor body, so implementations must return
    // a value that needs no subclass state.
    View.inflate(context, this.getLayoutRes(), this);
    // A no-op default lets the dismiss callback fire harmlessly before a listener is set.
    this.onManageListsListener = NoOpManageListsListener.instance;
    this.posterIndex = 1;
  }

  protected abstract int getLayoutRes();

  public View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
