/*
 * Test helper that drives a Robolectric shadow camera. frame builds synthetic NV21 images, feed
 * pushes one through the camera's preview callback, and settle alternates short sleeps with
 * draining the main looper so work passed between background threads and the main thread
 * completes. The constructor reads the preview size once, so every frame matches it.
 */
package com.cytalin.camerasdk;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

/**
 * Test helper: NV21 frames with or without a bright face, fed into an open camera's preview.
 */
public class CameraFeed {
    public final CameraManager.CameraProxy camera;
    public final int width;
    public final int height;

    public CameraFeed(CameraManager.CameraProxy camera) {
        this.camera = camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;
    }

    /**
     * A dark frame with a bright face box centred at faceX, or none when faceX is negative.
     */
    public static byte[] frame(int width, int height, int faceX) {
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution,
        // width * height * 3 / 2 bytes in all; 640×480 gives 460800.
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, 0, width * height, (byte) 40);
        // Chroma 128 is neutral, so the frame is grey with no colour.
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        if (faceX >= 0) {
            for (int y = height / 3; y < height * 2 / 3; y++) {
                // The box is a quarter of the width wide and covers the middle third of the
                // height; faceX must lie between width/8 and 7·width/8, or the index runs outside
                // the row or the array.
                for (int x = faceX - width / 8; x < faceX + width / 8; x++) {
                    nv21[y * width + x] = (byte) 200;
                }
            }
        }
        return nv21;
    }

    /**
     * Sends one frame through the camera and lets the main looper and the worker run.
     */
    public void feed(int faceX) {
        shadowOf(camera.camera).invokePreviewCallback(frame(width, height, faceX));
        settle();
    }

    public static void settle() {
        // Three rounds of a 5 ms sleep followed by idle() give background work time to post its
        // results, which idle() then runs on the main looper.
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
