/*
 * Stand-in for the vendor's native liveness engine (libfacial_action): the frame description that
 * the engine reads. Only the image size is used by the stand-in SessionManager.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

public class FrameConfig {
    private int imageWidth;
    private int imageHeight;

    public FrameConfig(int imageWidth, int imageHeight, int screenWidth, int screenHeight,
                       float ratio, float offset, int angle, int colorSpace, boolean flag) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
