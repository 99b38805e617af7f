package com.melritor.khw.util;

/**
 * Switches for features that are off in this version. CommonUtils.calculateFee charges its 4% only
 * while the flag is on.
 */
public class FeatureFlags {
    static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
