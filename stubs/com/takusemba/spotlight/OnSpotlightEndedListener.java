// Stand-in for Spotlight (tutorial overlay): told when the last step is left.
package com.takusemba.spotlight;

public interface OnSpotlightEndedListener {
    void onEnded();
}
