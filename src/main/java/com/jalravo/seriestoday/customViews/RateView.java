/*
 * Ten-star rating picker: tapping a star reads the number in its tag and passes it to setRating,
 * which clamps it and redraws the stars up to that number; getRating returns the stored value.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.jalravo.seriestoday.R;

import java.util.List;

public class RateView extends LinearLayout {

    private int rating = 1;
    @InjectViews({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.star6, R.id.star7, R.id.star8, R.id.star9, R.id.star10})
    List<ImageView> stars;

    public RateView(Context context) {
        this(context, null);
    }

    public RateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_rate, this);
        ButterKnife.inject(this);
    }

    private void setRating(int rating) {
        // Clamps to 1..10, so tag 0 becomes 1 and tag 12 becomes 10.
        if (rating < 1) rating = 1;
        else if (rating > 10) rating = 10;
        this.rating = rating;

        int progress = rating - 1;
        // Every star is emptied first so a lower rating clears stars left full by a higher one;
        // rating 7 gives progress 6 and fills indexes 0..6, seven stars.
        for (ImageView v : stars)
            v.setImageResource(R.drawable.ic_star);
        for (int i = 0; i <= progress; i++)
            stars.get(i).setImageResource(R.drawable.ic_star_full);
    }

    public int getRating() {
        return rating;
    }

    @OnClick({R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.star6, R.id.star7, R.id.star8, R.id.star9, R.id.star10})
    public void onRateSelected(ImageView v) {
        // Each star's tag must hold its number as text; a non-numeric tag makes Integer.valueOf
        // throw NumberFormatException.
        setRating(Integer.valueOf(v.getTag().toString()));
    }
}
