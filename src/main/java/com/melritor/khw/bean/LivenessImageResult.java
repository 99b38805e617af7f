/*
 * Carries one image result: an int mode, the image bytes, a faceExists flag and a rectangle as
 * text, filled by setters or by the four-argument constructor.
 */
package com.melritor.khw.bean;

public class LivenessImageResult {

    // liveness image
    private int mode;
    private byte[] imageContent;
    private boolean faceExists;
    private String rectString;


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public byte[] getImageContent() {
        return imageContent;
    }

    public void setImageContent(byte[] imageContent) {
        this.imageContent = imageContent;
    }

    public boolean isFaceExists() {
        return faceExists;
    }

    public void setFaceExists(boolean faceExists) {
        this.faceExists = faceExists;
    }

    public String getRectString() {
        return rectString;
    }

    public void setRectString(String rectString) {
        this.rectString = rectString;
    }

    public LivenessImageResult() {
    }

    /**
     * Stores the array reference without copying, so later changes to the caller's array show
     * through getImageContent(); rectString is kept as given, not parsed.
     */
    public LivenessImageResult(int mode, byte[] imageContent, boolean faceExists, String rectString) {
        this.mode = mode;
        this.imageContent = imageContent;
        this.faceExists = faceExists;
        this.rectString = rectString;
    }
}
