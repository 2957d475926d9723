/*
 * Custom tab that inflates tab_custom and shows either an uppercase text label or an icon, chosen
 * by isRange. Both children are always filled, and the hidden one is set to INVISIBLE rather than
 * GONE so the tab keeps its size. A long press shows the label text as a short toast, and
 * setContentAlpha fades both children together.
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravo.seriestoday.Messages;
import com.jalravo.seriestoday.R;

public class TabItemView extends FrameLayout {

  private ImageView icon;
  private TextView label;

  public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, int iconId, boolean isRange, String text) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.tab_custom, this);
    // The listener reads label only when it fires, so registering it before label is assigned is
    // fine.
    setupLongClick();

    icon = (ImageView) findViewById(R.id.tabIcon);
    label = (TextView) findViewById(R.id.tabText);

    icon.setImageResource(iconId);
    label.setText(text.toUpperCase());

    if (isRange) {
      label.setVisibility(VISIBLE);
      icon.setVisibility(INVISIBLE);
    } else {
      label.setVisibility(INVISIBLE);
      icon.setVisibility(VISIBLE);
    }
  }

  private void setupLongClick() {
    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        Messages.showShortToast(label.getText().toString());
        // Returning true consumes the long press, so no normal click follows it.
        return true;
      }
    });
  }

  /**
   * Both children are faded, because either may be the visible one depending on isRange.
   */
  public void setContentAlpha(float alpha) {
    icon.setAlpha(alpha);
    label.setAlpha(alpha);
  }
}
