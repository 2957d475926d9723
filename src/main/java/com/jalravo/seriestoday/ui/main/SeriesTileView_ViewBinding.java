/*
 * Binds the tile's clickArea as a plain View, so only its presence is checked and not its type.
 * unbind clears it and then lets the base binding clear the inherited fields.
 */
package com.jalravo.seriestoday.ui.main;

import android.view.View;

import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class SeriesTileView_ViewBinding extends BaseSeriesItemView_ViewBinding {
  private SeriesTileView target;

  public SeriesTileView_ViewBinding(SeriesTileView target, View source) {
    super(target, source);

    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.clickArea, "field 'container'");
  }

  @Override
  public void unbind() {
    SeriesTileView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    super.unbind();
  }
}
