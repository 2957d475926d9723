/*
 * Draws a horizontal fill whose width is a fraction of this layout's measured width. The fill is
 * white when complete and uses the theme's light primary colour otherwise. Callers set the
 * fraction with setProgress, and the next measure pass sizes the inner view from it.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;

public class HistoryItemProgressBar extends FrameLayout {

    @BindView(R.id.showProgress) View progressBar;
    private float progress = 0;


    public HistoryItemProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryItemProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.progress_bar_show, this);
        ButterKnife.bind(this);
        // Applies the saved theme index before setProgress reads the theme colours.
        ThemeManager.setThemeIndex(AppPreferences.getInt(PreferenceKey.THEME));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the specs as given, whatever their mode; for example, width 400 and
        // progress 0.25 give an inner width of 100 px, truncated by the int cast.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);

        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.width = (int) (w * progress);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setBarColor(@ColorRes int colorId) {
        progressBar.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setProgress(final float progress) {
        this.progress = progress;
        // Only an exact 1 counts as complete, so 0.999 still gets the theme colour.
        @ColorRes int color = progress == 1 ? R.color.textWhite : ThemeManager.ThemeColors.getPrimaryLightColor();
        setBarColor(color);
    }

}
