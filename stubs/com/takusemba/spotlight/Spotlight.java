// Stand-in for Spotlight (tutorial overlay): lays a dimmed layer over the activity that lights
// each target in turn and shows its title and description; a tap steps on to the next target and
// the layer goes away after the last one.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Spotlight {

    private final Activity activity;
    private long duration;
    private TimeInterpolator interpolator;
    private SimpleTarget[] targets = new SimpleTarget[0];
    private OnSpotlightStartedListener startedListener;
    private OnSpotlightEndedListener endedListener;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Spotlight setTargets(SimpleTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setOnSpotlightStartedListener(OnSpotlightStartedListener listener) {
        this.startedListener = listener;
        return this;
    }

    public Spotlight setOnSpotlightEndedListener(OnSpotlightEndedListener listener) {
        this.endedListener = listener;
        return this;
    }

    public void start() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        Layer layer = new Layer(activity);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.setAlpha(0f);
        // Only the layer's fade-in uses the duration and interpolator here, while Spotlight also
        // animates each target's circle in and out with them.
        layer.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
        if (startedListener != null) startedListener.onStarted();
        layer.show(0);
    }

    /** The dimmed layer: draws the lit circle and holds the texts of the current target. */
    private final class Layer extends FrameLayout {
        private final Paint spot = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextView text;
        private int index = -1;

        Layer(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.argb(200, 0, 0, 0));
            spot.setColor(Color.argb(90, 255, 255, 255));
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setTextSize(18);
            text.setPadding(48, 48, 48, 48);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setOnClickListener(v -> show(index + 1));
        }

        void show(int next) {
            if (index >= 0 && targets[index].listener != null) targets[index].listener.onEnded(targets[index]);
            index = next;
            if (index >= targets.length) {
                ((ViewGroup) getParent()).removeView(this);
                if (endedListener != null) endedListener.onEnded();
                return;
            }
            SimpleTarget target = targets[index];
            text.setText(target.title + "\n" + target.description);
            if (target.listener != null) target.listener.onStarted(target);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (index < 0 || index >= targets.length) return;
            float[] p = targets[index].point();
            // The circle is painted here as a light tint over the dim layer, while Spotlight
            // clears a hole through the layer so that the view beneath shows.
            canvas.drawCircle(p[0], p[1], targets[index].radius, spot);
        }
    }
}
