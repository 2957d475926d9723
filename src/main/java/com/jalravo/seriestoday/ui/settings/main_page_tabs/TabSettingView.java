/*
 * A full-width row view that shows one main page tab's icon and name. The constructor inflates the
 * tab element layout into this FrameLayout and then binds its icon and title views. setData fills
 * them from a MainTab.
 */
package com.jalravo.seriestoday.ui.settings.main_page_tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.main.MainTab;

public class TabSettingView extends FrameLayout {

    @BindView(R.id.tab_element_icon) ImageView elementIcon;
    @BindView(R.id.tab_element_title) TextView elementName;

    public TabSettingView(Context context) {
        this(context, null);
    }

    public TabSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root adds the layout as a child, which is why
        // ButterKnife.bind runs afterwards and can find the icon and title.
        inflate(context, R.layout.view_main_page_tab_element, this);
        // Match-parent width makes each row span the list, and wrap-content height sizes it to the
        // inflated layout.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    private void resetText() {
        elementName.setText("");
    }

    public void setData(MainTab tab) {
        // The title is cleared first and then overwritten with the tab's name on the next line.
        resetText();
        elementName.setText(tab.getName());
        elementIcon.setImageResource(tab.getIconResId());
    }

}
