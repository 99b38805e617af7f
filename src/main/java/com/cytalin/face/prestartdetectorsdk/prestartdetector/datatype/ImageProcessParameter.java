/*
 * Holds frame-processing settings. All of them are final except the rotation, which
 * setPreRotationDegree can change after construction.
 */
package com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype;

/**
 * How a frame is turned into an image: mirrored or not, the share of the width kept, the vertical
 * offset of that crop, and the rotation in degrees.
 */
public class ImageProcessParameter {
    private final boolean flip;
    /**
     * Stored as given; no range check is made on either percentage.
     */
    private final float cropWidthPercent;
    private final float verticalOffsetPercent;
    /**
     * Mutable, so the rotation can be filled in later. An instance shared through a static field
     * shows the change to every reader.
     */
    private int preRotationDegree;

    public ImageProcessParameter(boolean flip, float cropWidthPercent, float verticalOffsetPercent,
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

    public void setPreRotationDegree(int preRotationDegree) {
        this.preRotationDegree = preRotationDegree;
    }
}
