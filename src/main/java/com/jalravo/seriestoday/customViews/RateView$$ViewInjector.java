/*
 * Wires RateView's ten star images. inject gives each star, looked up by id, its own click
 * listener object built around the target, then looks the same ten views up again to fill the
 * stars list. reset clears only that list. Each findRequiredView call fails when its id is missing
 * from source, and the quoted text names the method or list that the lookup serves.
 */
package com.jalravo.seriestoday.customViews;

import butterknife.ButterKnife.Finder;

public class RateView$$ViewInjector {
    public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.RateView target, Object source) {
        // One view variable is reused for each star; Star1ClickListener through
        // Star10ClickListener differ per id and are each built with target, matching the @OnClick
        // on onRateSelected that lists all ten ids.
        android.view.View view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star1, "method 'onRateSelected'");
        view.setOnClickListener(new Star1ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star2, "method 'onRateSelected'");
        view.setOnClickListener(new Star2ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star3, "method 'onRateSelected'");
        view.setOnClickListener(new Star3ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star4, "method 'onRateSelected'");
        view.setOnClickListener(new Star4ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star5, "method 'onRateSelected'");
        view.setOnClickListener(new Star5ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star6, "method 'onRateSelected'");
        view.setOnClickListener(new Star6ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star7, "method 'onRateSelected'");
        view.setOnClickListener(new Star7ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star8, "method 'onRateSelected'");
        view.setOnClickListener(new Star8ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star9, "method 'onRateSelected'");
        view.setOnClickListener(new Star9ClickListener(target));
        view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star10, "method 'onRateSelected'");
        view.setOnClickListener(new Star10ClickListener(target));
        // Order here is star1 to star10, so stars.get(i) is star number i + 1, and
        // RateView.setRating relies on that order when it fills stars from index 0. These are the
        // same views fetched above, so each one already has its click listener.
        target.stars = butterknife.ButterKnife.Finder.listOf(
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star1, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star2, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star3, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star4, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star5, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star6, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star7, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star8, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star9, "stars"),
                (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.star10, "stars")
        );
    }

    public static void reset(com.jalravo.seriestoday.customViews.RateView target) {
        // The click listeners set in inject are not removed; only the list reference is cleared.
        target.stars = null;
    }
}
