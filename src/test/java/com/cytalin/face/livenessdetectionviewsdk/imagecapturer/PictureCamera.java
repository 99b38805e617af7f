package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test shadow (robolectric.properties): Robolectric's camera, whose pictures are nextPicture when
 * a test sets it (Robolectric's own are empty); last is the camera opened last.
 */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    public static byte[] nextPicture;
    public static PictureCamera last;
    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open(int cameraId) {
        Camera opened = ShadowCamera.open(cameraId);
        last = Shadow.extract(opened);
        return opened;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback jpeg) {
        if (nextPicture == null) {
            super.takePicture(shutter, raw, jpeg);
        } else {
            jpeg.onPictureTaken(nextPicture, camera);
        }
    }
}
