/*
 * Hosts the layout for entering a new list's name, inflated into this frame on construction, and
 * reads the typed name back from its text field on demand. Views are found through an id-keyed
 * cache, so repeated reads skip the view-tree search.
 */
package com.jalravo.seriestoday.ui.customlists.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ResourceIds;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class CreateListView extends FrameLayout {

  private HashMap viewCache;

  @NotNull
  private String listName;

  @NotNull
  public final String getListName() {
    // Reads the field's current text on every call, so the result reflects whatever the user has
    // typed so far.
    EditText listNameEditText = (EditText) findCachedView(ResourceIds.ViewIds.listNameEditText);
    Intrinsics.checkExpressionValueIsNotNull(listNameEditText, "listNameEditText");
    return listNameEditText.getText().toString();
  }

  public CreateListView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View.inflate(context, R.layout.view_create_list, this);
    setListName("");
  }

  // Default-argument constructor: mask bit 2 drops attrs, mask bit 4 resets defStyleAttr.
  public CreateListView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public final void setListName(@NotNull String listName) {
    Intrinsics.checkParameterIsNotNull(listName, "<set-?>");
    this.listName = listName;
  }

  /**
   * Creates the map on first use; a lookup that finds nothing stores null, which the next call
   * treats as a miss and searches again.
   */
  public View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
