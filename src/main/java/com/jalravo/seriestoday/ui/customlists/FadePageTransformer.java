/*
 * Fades ViewPager pages by their distance from the centre, with alpha set to 1 − |position|. A
 * centred page (0) is opaque, one half-scrolled (0.5) is half transparent and a neighbour at ±1 is
 * invisible.
 */
package com.jalravo.seriestoday.ui.customlists;

import android.support.v4.view.ViewPager;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class FadePageTransformer implements ViewPager.PageTransformer {
    public static final FadePageTransformer INSTANCE = new FadePageTransformer();

    @Override
    public final void transformPage(View page, float position) {
        Intrinsics.checkParameterIsNotNull(page, "page");
        page.setAlpha(1.0F - Math.abs(position));
    }
}
