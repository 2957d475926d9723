// Stand-in for Spotlight (tutorial overlay): told when the tour starts.
package com.takusemba.spotlight;

public interface OnSpotlightStartedListener {
    void onStarted();
}
