/*
 * Tile version of the series item. It inflates view_tile_series and sends clicks on its clickArea
 * view to the inherited clickListener with the bound show. Unlike the row view, it overrides
 * neither bindShow nor loadImage, so those come from the base class.
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.jalravo.seriestoday.R;

public class SeriesTileView extends BaseSeriesItemView implements View.OnClickListener {

  @BindView(R.id.clickArea)
  View container;

  public SeriesTileView(Context context) {
    this(context, null);
  }

  public SeriesTileView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SeriesTileView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Like the row view, this needs container to have been bound during the superclass
    // constructor.
    this.container.setOnClickListener(this);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.view_tile_series;
  }

  @Override
  public void onClick(View v) {
    clickListener.invoke(show);
  }
}
