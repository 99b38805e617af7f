/*
 * A single process-wide on/off switch in a static field, false at start; setEnabled changes it for
 * every caller at once.
 */
package com.melritor.khw.util;

/**
 * Switches for the app's features, off until the app turns them on. CommonUtils.calculateFee
 * charges its 4% only while the flag is on.
 */
public class FeatureFlags {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
