/*
 * A process-wide static holder: getPackageName returns null until setPackageName runs, and the
 * last call wins.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.common;

/**
 * The host app's package, in which the SDK looks up its resources by name. The SDK's screens set
 * it before they load anything.
 */
public class PackageNameUtil {
    private static String packageName;

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
