/*
 * Gives the liveness detector its own name for the prestart detector's image settings and adds
 * nothing, so it is accepted wherever an ImageProcessParameter is.
 */
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.ImageProcessParameter;

/**
 * How camera frames are turned before detection: mirrored or not, the share of the width kept,
 * the vertical offset of that crop and the rotation, as the prestart detector's image settings.
 */
public class DetectionConfig extends ImageProcessParameter {

    /**
     * The arguments pass straight through, in the same order.
     */
    public DetectionConfig(boolean flip, float cropWidthPercent, float verticalOffsetPercent,
                           int preRotationDegree) {
        super(flip, cropWidthPercent, verticalOffsetPercent, preRotationDegree);
    }
}
