package com.fiboda.app;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's ViewAnimator (ViewSwitcher, ViewFlipper) is the platform's own: Robolectric's ShadowViewAnimator keeps
 * its own page index that does not wrap as a device's does (adding the first page to a ViewSwitcher leaves every
 * page hidden), so this shadow takes its place and implements nothing.
 */
@Implements(ViewAnimator.class)
public class ShadowDeviceViewAnimator extends ShadowViewGroup {
}
