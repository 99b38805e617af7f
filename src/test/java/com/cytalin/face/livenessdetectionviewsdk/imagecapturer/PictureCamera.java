/*
 * Gives tests control over the camera through static fields that every test shares: busy makes
 * open fail, nextPicture sets the captured bytes, and last exposes the newest camera's shadow. A
 * test must set these before acting and reset them afterwards, or later tests inherit them.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test shadow (robolectric.properties): Robolectric's camera as a phone's, which cannot be opened
 * while busy and takes no picture without a preview display. Its pictures are nextPicture when a
 * test sets it (Robolectric's own are empty); last is the camera opened last.
 */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    public static byte[] nextPicture;
    public static boolean busy;
    public static PictureCamera last;
    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open(int cameraId) {
        if (busy) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        Camera opened = ShadowCamera.open(cameraId);
        // Set on every successful open, so after several hosts are built it refers to the newest
        // camera.
        last = Shadow.extract(opened);
        return opened;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback jpeg) {
        if (getPreviewDisplay() == null) {
            throw new RuntimeException("takePicture failed");
        } else if (nextPicture == null) {
            // With no picture set, Robolectric's own takePicture runs unchanged.
            super.takePicture(shutter, raw, jpeg);
        } else {
            // For a set picture only the JPEG callback runs; the shutter and raw callbacks are not
            // called.
            jpeg.onPictureTaken(nextPicture, camera);
        }
    }
}
