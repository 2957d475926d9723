// Stand-in for Spotlight (tutorial overlay): one step of the tour.
package com.takusemba.spotlight;

public interface Target {
}
