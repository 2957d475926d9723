/*
 * A horizontal progress bar made of a background track and a fill view. The fill's width is set to
 * a fraction of the available width whenever the bar is measured. setProgress stores the fraction
 * and picks the fill color. It does not request a layout, so the new width only appears on the
 * next measure pass.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.enums.PrefKey;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.ThemeHelper;

public class ShowProgressBar extends FrameLayout {

    @InjectView(R.id.showProgressBackground)
    View progressBarBackground;
    @InjectView(R.id.showProgress)
    View progressBar;
    /**
     * Fraction of the width to fill: 0 leaves the bar empty and 1 fills it.
     */
    private float progress = 0;

    public ShowProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.progress_bar_show, this);
        ButterKnife.inject(this);
        ThemeHelper.setTheme(Prefs.get(PrefKey.THEME));
    }

    public ShowProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the sizes from the specs as the measured size, whatever their mode.
        setMeasuredDimension(widthSize, heightSize);
        // With a width of 300 px and progress 0.4, the fill becomes 120 px. The int cast truncates
        // any fraction.
        progressBar.getLayoutParams().width = (int) (widthSize * progress);
        // The super call comes after the width change, so the children are measured with the
        // fill's new width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBarColor(int colorRes) {
        // colorRes is a color resource id, not a color value. It is resolved here.
        progressBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Only an exact float 1 gets the white fill. Every other value, such as 0.99, gets
        // ColorHelper's progress color.
        if (progress == 1) setBarColor(R.color.textWhite);
        else setBarColor(ColorHelper.getProgressColor());
    }
}
