package com.fiboda.app;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part of ViewAnimator (ViewFlipper's base): Robolectric's own shadow keeps the shown page in a field of
 * its own and does not wrap a page index past the last page as a device does, so a first page added at index 0 is
 * hidden (the framework's addView then asks for page 1). With this shadow the framework's own code runs, as on a device.
 */
@Implements(ViewAnimator.class)
public class ShadowViewAnimatorReal extends ShadowViewGroup {
}
