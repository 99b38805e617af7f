/*
 * Wraps a face's bounding box. FaceDetectionUtil builds it from eye positions, and
 * SampleCaptureActivity returns it as "face".
 */
package com.cytalin.face.livenessdetectorsdk.utilities.face;

import android.graphics.Rect;

/**
 * One face found in a picture: where it is, in the picture's pixels.
 */
public class FaceInfo {
    public final Rect rect;

    public FaceInfo(Rect rect) {
        this.rect = rect;
    }
}
