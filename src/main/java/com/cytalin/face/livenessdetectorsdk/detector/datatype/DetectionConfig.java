package com.cytalin.face.livenessdetectorsdk.detector.datatype;

/**
 * How camera frames are turned before detection: mirrored or not, the share of the width kept,
 * the vertical offset of that crop and the rotation.
 */
public class DetectionConfig {
    private final boolean flip;
    private final float cropWidthPercent;
    private final float verticalOffsetPercent;
    private final int preRotationDegree;

    public DetectionConfig(boolean flip, float cropWidthPercent, float verticalOffsetPercent,
                           int preRotationDegree) {
        this.flip = flip;
        this.cropWidthPercent = cropWidthPercent;
        this.verticalOffsetPercent = verticalOffsetPercent;
        this.preRotationDegree = preRotationDegree;
    }

    public boolean shouldFlip() {
        return flip;
    }

    public float getCropWidthPercent() {
        return cropWidthPercent;
    }

    public float getVerticalOffsetPercent() {
        return verticalOffsetPercent;
    }

    public int getPreRotationDegree() {
        return preRotationDegree;
    }
}
