/*
 * Connects RateView to its layout. Each of the ten star views gets a click listener that forwards
 * to onRateSelected. The same ten views are also collected into the stars list, in order from
 * star1 to star10. Each star view is kept in its own field so unbind can remove the listeners and
 * drop the references. Construction happens once per inflated layout, and a second unbind throws.
 */
package com.jalravo.seriestoday.ui.series;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class RateView_ViewBinding implements Unbinder {
    private RateView target;

    /**
     * Kept only so unbind can clear the click listeners set on these views.
     */
    private View star1View;
    private View star2View;
    private View star3View;
    private View star4View;
    private View star5View;
    private View star6View;
    private View star7View;
    private View star8View;
    private View star9View;
    private View star10View;

    /**
     * target is final so the anonymous listeners can capture it. Every listener calls the same
     * RateView method, which tells the stars apart by their tags rather than by which listener
     * fired.
     */
    public RateView_ViewBinding(final RateView target, View source) {
        this.target = target;

        View view;
        // Required lookup: a layout without this id fails here with an error naming
        // onRateSelected.
        view = Utils.findRequiredView(source, R.id.star1, "method 'onRateSelected'");
        star1View = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable step
        // has run on the main thread, so rapid repeated taps are handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // castParam checks that the clicked view is an ImageView before the call and
                // throws, naming the method and parameter position, if it is not.
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star2, "method 'onRateSelected'");
        star2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star3, "method 'onRateSelected'");
        star3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star4, "method 'onRateSelected'");
        star4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star5, "method 'onRateSelected'");
        star5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star6, "method 'onRateSelected'");
        star6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star7, "method 'onRateSelected'");
        star7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star8, "method 'onRateSelected'");
        star8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.star9, "method 'onRateSelected'");
        star9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        // star10 is wired like the nine before it. Listener order has no effect on the rating,
        // since each tap reads its own star's tag.
        view = Utils.findRequiredView(source, R.id.star10, "method 'onRateSelected'");
        star10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRateSelected(Utils.castParam(clickedView, "doClick", 0, "onRateSelected", 0, ImageView.class));
            }
        });
        // A second lookup of the same ids, this time typed as ImageView. listOf keeps this order,
        // which setRating relies on when it fills stars by index: index 0 is star1 and index 9 is
        // star10.
        target.stars = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.star1, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star2, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star3, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star4, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star5, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star6, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star7, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star8, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star9, "field 'stars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.star10, "field 'stars'", ImageView.class));
    }

    /**
     * Clears the target first, then the stars list, then each star's listener, so the views no
     * longer hold listeners that capture the RateView.
     */
    @Override
    public void unbind() {
        RateView target = this.target;
        // The null check makes a second unbind throw instead of dereferencing fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stars = null;

        // The listener must be removed before the field is nulled, because the field is this
        // class's only reference to the view.
        star1View.setOnClickListener(null);
        star1View = null;
        star2View.setOnClickListener(null);
        star2View = null;
        star3View.setOnClickListener(null);
        star3View = null;
        star4View.setOnClickListener(null);
        star4View = null;
        star5View.setOnClickListener(null);
        star5View = null;
        star6View.setOnClickListener(null);
        star6View = null;
        star7View.setOnClickListener(null);
        star7View = null;
        star8View.setOnClickListener(null);
        star8View = null;
        star9View.setOnClickListener(null);
        star9View = null;
        // After the last star is detached, the ten fields and the target are all null.
        star10View.setOnClickListener(null);
        star10View = null;
    }
}
