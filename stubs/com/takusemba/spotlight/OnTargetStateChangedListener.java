// Stand-in for Spotlight (tutorial overlay): told when a step is shown and when it is left.
package com.takusemba.spotlight;

public interface OnTargetStateChangedListener<T extends Target> {
    void onStarted(T target);

    void onEnded(T target);
}
