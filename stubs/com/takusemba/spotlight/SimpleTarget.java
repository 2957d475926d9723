// Stand-in for Spotlight (tutorial overlay): a step with a title and a description, lit around a
// point or the centre of a view.
package com.takusemba.spotlight;

import android.app.Activity;
import android.view.View;

public class SimpleTarget implements Target {

    final CharSequence title;
    final CharSequence description;
    final float radius;
    final View view;
    final float x;
    final float y;
    final OnTargetStateChangedListener listener;

    private SimpleTarget(Builder b) {
        title = b.title;
        description = b.description;
        radius = b.radius;
        view = b.view;
        x = b.x;
        y = b.y;
        listener = b.listener;
    }

    /** The lit point in window coordinates: the view's centre when a view was given. */
    float[] point() {
        if (view == null) return new float[]{x, y};
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    public static class Builder {
        private CharSequence title = "";
        private CharSequence description = "";
        private float radius = 100f;
        private View view;
        private float x;
        private float y;
        private OnTargetStateChangedListener listener;

        public Builder(Activity activity) {
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * The view's centre is read again at each draw in this stub, while Spotlight reads it
         * once, when setPoint is called.
         */
        public Builder setPoint(View view) {
            this.view = view;
            return this;
        }

        public Builder setPoint(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setOnSpotlightStartedListener(OnTargetStateChangedListener<SimpleTarget> listener) {
            this.listener = listener;
            return this;
        }

        public SimpleTarget build() {
            return new SimpleTarget(this);
        }
    }
}
