/*
 * Runs one camera through an activity's lifecycle. init supplies the activity and a SurfaceView,
 * setPlaneMode and setShutterRawDataCallback are set beforehand, and onStart reads the intent's
 * settings. onResume opens the camera, picks the picture and preview sizes and starts the preview.
 * onPause, onStop and onDestory all close the camera; close tolerates repeated calls, so their
 * order does not matter. Captures go through the open CameraProxy to pictureCallback, optionally
 * after autofocus.
 */
package com.cytalin.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.List;

/**
 * A still camera for a screen: shows the preview in a SurfaceView while the screen is resumed and
 * takes pictures for a CameraPictureCallback. The activity's intent chooses the camera
 * ("android.intent.extras.CAMERA_FACING", an index), the largest picture width
 * ("max-picture-size") and the preview's aspect ratio ("target-preview-ratio").
 */
public class PhotoModule {
    private Activity activity;
    private View previewView;
    /**
     * Null while closed; onResume returns early when it is set, so a repeated resume keeps the
     * running camera.
     */
    private CameraManager.CameraProxy camera;
    private CameraManager.CameraPictureCallback pictureCallback;
    private int cameraIndex;
    private int maxPictureSize;
    private float targetPreviewRatio;
    private boolean planeMode;
    private boolean mirror;

    /**
     * previewView must be a SurfaceView, because onResume casts it to get the holder.
     */
    public void init(Activity activity, View previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    /**
     * planeMode turns the preview a quarter, upright on a portrait screen (the picture stays as the
     * sensor gives it, its width along the screen's height); otherwise the preview is shown as the
     * sensor gives it. mirror flips the preview sideways.
     */
    public void setPlaneMode(boolean planeMode, boolean mirror) {
        this.planeMode = planeMode;
        this.mirror = mirror;
    }

    public void onStart() {
        Intent intent = activity.getIntent();
        // The value is used as the camera index handed to Camera.open; it defaults to 0.
        cameraIndex = intent.getIntExtra("android.intent.extras.CAMERA_FACING", 0);
        // The largest picture width accepted; 1920 when the extra is absent.
        maxPictureSize = intent.getIntExtra("max-picture-size", 1920);
        // The preview width/height ratio to aim for; 1.77 when the extra is absent.
        targetPreviewRatio = intent.getFloatExtra("target-preview-ratio", 1.77f);
    }

    public void setShutterRawDataCallback(CameraManager.CameraPictureCallback callback) {
        this.pictureCallback = callback;
    }

    /**
     * Relies on onStart having read the intent. Otherwise the fields are 0: camera 0 is opened, no
     * picture width fits so the current picture size stays, and the preview with the smallest
     * width/height ratio wins.
     */
    public void onResume() {
        if (camera != null) {
            return;
        }
        camera = CameraManager.open(cameraIndex);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size picture = null;
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // Keeps the largest width not above maxPictureSize, and the first listed on ties. Example
        // with a limit of 1920 and sizes 4000x3000, 1920x1080, 1280x720: 4000 is skipped,
        // 1920x1080 is taken, and 1280x720 does not beat it.
        for (int i = 0; pictureSizes != null && i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            if (size.width <= maxPictureSize && (picture == null || size.width > picture.width)) {
                picture = size;
            }
        }
        // If every size is wider than the limit, the camera's current picture size is left
        // unchanged.
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        Camera.Size preview = null;
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // Keeps the width/height ratio closest to the target, and the first listed on ties.
        // Example with target 1.77: 1280x720 differs by about 0.008 and 640x480 by about 0.437, so
        // 1280x720 is chosen.
        for (int i = 0; previewSizes != null && i < previewSizes.size(); i++) {
            Camera.Size size = previewSizes.get(i);
            if (preview == null || Math.abs((float) size.width / size.height - targetPreviewRatio)
                    < Math.abs((float) preview.width / preview.height - targetPreviewRatio)) {
                preview = size;
            }
        }
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        // Both chosen sizes reach the camera in this single call, before the preview starts.
        camera.setParameters(parameters);
        if (planeMode) {
            // Only planeMode rotates; otherwise the display orientation is left at the camera's
            // default.
            camera.setDisplayOrientation(90);
        }
        // Mirroring is done on the view through a negative horizontal scale, not on the camera, so
        // frames and pictures are not flipped.
        previewView.setScaleX(mirror ? -1f : 1f);
        try {
            // This may defer attaching until the surface exists, while startPreview below is still
            // called at once.
            camera.setPreviewDisplay(((SurfaceView) previewView).getHolder());
        } catch (IOException e) {
            throw new IllegalStateException("No preview display", e);
        }
        camera.startPreview();
    }

    public void onPause() {
        close();
    }

    public void onStop() {
        close();
    }

    public void onDestory() {
        close();
        activity = null;
    }

    /**
     * The preview is stopped before the camera is released. Nulling camera lets close be called
     * again safely and lets the next onResume reopen.
     */
    private void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The preview's size on screen, in pixels.
     */
    public Point getPreviewSize() {
        // Both are 0 until the view has been laid out.
        return new Point(previewView.getWidth(), previewView.getHeight());
    }

    /**
     * Takes a picture for the callback, focusing first when asked.
     */
    public void captureWithCallBack(boolean focusFirst) {
        // Held in a final local so the autofocus callback takes the picture with the same proxy it
        // focused, even if the field changes meanwhile.
        final CameraManager.CameraProxy current = camera;
        if (current == null) {
            return;
        }
        if (!focusFirst) {
            current.takePicture(pictureCallback);
            return;
        }
        current.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                // The picture is taken whether or not focusing succeeded.
                current.takePicture(pictureCallback);
            }
        });
    }

    public void autoFocus() {
        if (camera != null) {
            // Focuses only, with no callback, so nothing is reported.
            camera.autoFocus(null);
        }
    }
}
