/*
 * Ten-star rating picker: a tapped star's tag is read as a number, clamped to 1..10 and stored,
 * and every star up to and including it is filled.
 */
package com.jalravo.seriestoday.ui.series;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalravo.seriestoday.R;

import java.util.List;

public class RateView extends LinearLayout {

    /**
     * List order sets the index setRating uses, so star1 must stay first and star10 last.
     */
    @BindViews({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.star6, R.id.star7, R.id.star8, R.id.star9, R.id.star10}) List<ImageView> stars;

    /**
     * Stays 1 until a star is tapped; only setRating changes the star images.
     */
    private int rating = 1;

    public RateView(Context context) {
        this(context, null);
    }

    public RateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.view_rate, this);
        ButterKnife.bind(this);
    }

    /**
     * Resets all ten stars to empty, then fills indexes 0 to value - 1. A tap on the star tagged 7
     * leaves stars 1 to 7 full and 8 to 10 empty.
     */
    private void setRating(int value) {
        if (value < 1) value = 1;
        if (value > 10) value = 10;

        rating = value;
        value--;

        for (ImageView view : stars) {
            view.setImageResource(R.drawable.ic_star);
        }
        for (int i = 0; i <= value; i++) {
            stars.get(i).setImageResource(R.drawable.ic_star_full);
        }
    }

    public int getRating() {
        return rating;
    }

    @OnClick({R.id.star10, R.id.star9, R.id.star8, R.id.star7, R.id.star6, R.id.star5, R.id.star4, R.id.star3, R.id.star2, R.id.star1})
    public void onRateSelected(ImageView selectedImage) {
        setRating(Integer.valueOf(selectedImage.getTag().toString()));
    }

}
