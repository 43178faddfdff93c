// Stand-in for com.takusemba.spotlight.OnSpotlightStateChangedListener (Spotlight 1.x, not served).
package com.takusemba.spotlight;

public interface OnSpotlightStateChangedListener {

    void onStarted();

    void onEnded();
}
