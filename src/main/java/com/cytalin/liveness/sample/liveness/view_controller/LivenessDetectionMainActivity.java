/*
 * Base screen for the liveness check. onCreate looks up the layout by name, makes a main-looper
 * handler and calls initDetection, which builds both detectors and a DetectionController wired
 * back to this activity. startDetection, when called, opens a camera and feeds its preview frames
 * into the controller. The controller's callbacks change the hint text and end in
 * onLivenessSuccess, onLivenessFail or onInitializeFail. Each of these leads to stopDetection,
 * which frees the camera and controller and nulls them, so any later call does nothing.
 */
package com.cytalin.liveness.sample.liveness.view_controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.widget.TextView;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectionviewsdk.callback.LivenessViewCallback;
import com.cytalin.face.livenessdetectionviewsdk.controller.DetectionController;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectorSettings;
import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.PrestartDetector;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.ImageProcessParameter;

import java.io.IOException;

/**
 * The liveness check's base screen: builds the detectors and a DetectionController, runs the
 * front camera's preview into it and turns the controller's callbacks into the methods that a
 * screen overrides: initDetection, startDetection, onInitFailed, onLivenessSuccess and
 * onLivenessFailed. Each outcome stops the camera and releases the detectors.
 */
public class LivenessDetectionMainActivity extends Activity implements LivenessViewCallback {
    /**
     * Main-looper handler given to the controller and both detectors; protected so subclasses can
     * post UI work on it.
     */
    protected Handler handler;
    /**
     * Null before initDetection and again after stopDetection; startDetection uses that null to
     * refuse to run after a failed init.
     */
    DetectionController controller;
    /**
     * Non-null only between a successful open in startDetection and stopDetection.
     */
    CameraManager.CameraProxy camera;
    private SurfaceView previewView;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the first resource() call, because resource() resolves names against
        // the package stored here.
        PackageNameUtil.setPackageName(getPackageName());
        setContentView(resource("cytalin_liveness_detection", "layout"));
        previewView = (SurfaceView) findViewById(resource("cytalin_liveness_previewView", "id"));
        hintView = (TextView) findViewById(resource("cytalin_liveness_hintTextView", "id"));
        // Created before initDetection, which hands it to the controller and both detectors.
        handler = new Handler(getMainLooper());
        initDetection();
    }

    /**
     * Resolves resources by name at run time instead of by generated id; a name that does not
     * exist gives 0.
     */
    private int resource(String name, String type) {
        return getResources().getIdentifier(name, type, PackageNameUtil.getPackageName());
    }

    /**
     * Sets up both detectors; a failure, a missing engine library included, goes to onInitFailed.
     */
    public void initDetection() {
        // Unmirrored full frames; the controller fills in the rotation from the first frame.
        ImageProcessParameter imageConfig = new ImageProcessParameter(false, 1f, 0f, 0);
        // Static state that outlives this activity; the tests reset it to null after each run.
        DetectorSettings.imageConfig = imageConfig;
        PrestartDetector prestartDetector = new PrestartDetector();
        LivenessDetector livenessDetector = new LivenessDetector();
        // The activity is passed twice, once as the LivenessViewCallback and once as the Activity;
        // callbacks are delivered through handler.
        controller = new DetectionController(new AccessInfo(getPackageName()), this,
                prestartDetector, livenessDetector, this, handler);
        // Catching Throwable also covers Errors such as UnsatisfiedLinkError. onInitFailed then
        // nulls controller, so a later startDetection returns at once.
        try {
            prestartDetector.init(this, handler, controller, imageConfig);
            livenessDetector.init(this, handler, controller, null, null, 0);
        } catch (Throwable e) {
            onInitFailed(e);
        }
    }

    /**
     * Opens the front camera (else the first) and starts the prestart check on its frames; a camera
     * that cannot be opened goes to onInitFailed. Does nothing after a failed init.
     */
    public void startDetection() {
        if (controller == null) {
            return;
        }
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Picks the lowest-numbered front camera; if there is none, index stays 0 and the first
        // camera is used.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                index = i;
                break;
            }
        }
        try {
            camera = CameraManager.open(index);
            camera.setPreviewDisplay(previewView.getHolder());
        } catch (IOException | RuntimeException e) {
            onInitFailed(e);
            return;
        }
        // Frames reach the controller only once the surface is attached; advanceState then moves
        // it into the prestart stage, so the frames that follow are checked.
        camera.setPreviewDataCallback(controller);
        camera.startPreview();
        hintView.setText("请正对屏幕");
        controller.advanceState();
    }

    /**
     * By default this only releases the camera and controller; a subclass that overrides it must
     * call super or stopDetection to keep that release.
     */
    public void onInitFailed(Throwable t) {
        stopDetection();
    }

    @Override
    public void onLivenessSuccess(DetectionFrames frames) {
        stopDetection();
    }

    public void onLivenessFailed(int errorCode, DetectionFrames frames) {
        stopDetection();
    }

    private void stopDetection() {
        // The preview stops before the camera is released, and the camera goes before the
        // controller, so no frame arrives at a released controller.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases whatever is still open if the screen closes partway through the check; after an
        // outcome it finds both fields null and does nothing.
        stopDetection();
        super.onDestroy();
    }

    /**
     * Not called: the detectors are set up by initDetection, not by the controller.
     */
    @Override
    public void onInitializeSucc() {
    }

    @Override
    public void onInitializeFail(Throwable e) {
        // Failures reported later by the controller take the same path as the ones thrown during
        // initDetection.
        onInitFailed(e);
    }

    @Override
    public void onPrestartSuccess(byte[] globalBestFrameJpegData) {
        // The best-frame JPEG is ignored; only the hint changes as the liveness stage begins.
        hintView.setText("请缓慢左右转头");
    }

    @Override
    public void onStatusDetected(int status) {
        // Every prestart status, no-face included, shows the same hint.
        hintView.setText("请将脸移入画面中央");
    }

    @Override
    public void onLivenessFail(int resultCode, DetectionFrames frames) {
        // Passes the controller's callback on to the method that subclasses override.
        onLivenessFailed(resultCode, frames);
    }

    /**
     * Per-action progress is ignored by this base screen.
     */
    @Override
    public void onActionChanged(int resultCode, int actionCode, int score, int description) {
    }

    @Override
    public void onFrameDetected(int resultCode, int actionCode, int score, int description) {
    }
}
