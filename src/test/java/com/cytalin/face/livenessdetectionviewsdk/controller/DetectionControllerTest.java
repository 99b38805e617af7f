/*
 * Drives DetectionController end to end under Robolectric with the real detectors and a shadow
 * camera. Frames from CameraFeed pass through the prestart stage into liveness, and a
 * RecordingViewCallback collects every callback for the assertions. The tests cover the path to a
 * zipped verification package, a no-face status, how rotation follows camera facing and display
 * rotation, the background-init constructor that takes a DetectionConfig, and a release during
 * that init. tearDown resets the static DetectorSettings.imageConfig and frees the controller and
 * camera, because that state would otherwise leak into the next test.
 */
package com.cytalin.face.livenessdetectionviewsdk.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.cytalin.camerasdk.CameraFeed;
import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionConfig;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectorSettings;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.PrestartDetector;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.FrameData;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.ImageProcessParameter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class DetectionControllerTest {
    private Activity activity;
    private Handler handler;
    /**
     * Collects callbacks over a test; its fields bestFrame, success, failCode, actions, statuses,
     * initialized and initFailure are what the assertions read.
     */
    private final RecordingViewCallback view = new RecordingViewCallback();
    private DetectionController controller;
    private CameraFeed feed;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any detector is built, in the same order as the liveness screen.
        PackageNameUtil.setPackageName(activity.getPackageName());
        // The controller posts its callbacks here, and they run only when CameraFeed.settle idles
        // the main looper.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Detectors set up as the liveness screen does, frames coming from a real camera preview.
     */
    private void startDetection() throws Exception {
        // Same calls in the same order as LivenessDetectionMainActivity: build the controller,
        // init prestart and then liveness, then start the camera.
        PrestartDetector prestart = new PrestartDetector();
        LivenessDetector liveness = new LivenessDetector();
        controller = new DetectionController(new AccessInfo("test"), view, prestart, liveness,
                activity, handler);
        prestart.init(activity, handler, controller, new ImageProcessParameter(false, 1f, 0f, 0));
        liveness.init(activity, handler, controller, null, null, 0);
        startCamera();
    }

    /**
     * Hooks the controller to the preview before advanceState, so the first fed frame already
     * reaches the prestart stage.
     */
    private void startCamera() {
        CameraManager.CameraProxy camera = CameraManager.open(0);
        camera.setPreviewDataCallback(controller);
        camera.startPreview();
        feed = new CameraFeed(camera);
        controller.advanceState();
    }

    @After
    public void tearDown() {
        // A static setting; left in place, one test's rotation would carry into the next.
        DetectorSettings.imageConfig = null;
        // Tests that never build a controller skip this; every test that stores one also opens a
        // camera, so feed is set.
        if (controller != null) {
            controller.release();
            feed.camera.release();
        }
    }

    @Test
    public void framesGoThroughPrestartFromTheTenthThenLivenessToSuccess() throws Exception {
        startDetection();
        // Frames 1 to 9 are dropped, so three steady faces take until frame 12.
        for (int i = 1; i <= 11; i++) {
            feed.feed(feed.width / 2);
        }
        // After 11 frames only two steady faces have been counted, so there is no best frame yet
        // and the state is still prestart.
        assertNull(view.bestFrame);
        assertEquals(DetectionController.STATE_PRESTART, controller.getState());
        // The twelfth frame completes the third steady face; prestart succeeds and the controller
        // moves to liveness within the same feed.
        feed.feed(feed.width / 2);
        assertNotNull(view.bestFrame);
        assertEquals(DetectionController.STATE_LIVENESS, controller.getState());

        // The face turns: its centre moves an eighth of the width.
        for (int i = 0; i < 60 && view.success == null; i++) {
            // The first four frames stay centred and later ones shift by width/8; a 640-wide
            // preview moves the centre from 320 to 400. The loop stops at success or after 60
            // frames.
            feed.feed(i < 4 ? feed.width / 2 : feed.width / 2 + feed.width / 8);
        }
        assertNotNull(view.success);
        assertNull(view.failCode);
        assertEquals(SessionManager.ACTION_TURN_HEAD, (int) view.actions.get(0));
        assertEquals(SessionManager.ACTION_DONE, (int) view.actions.get(view.actions.size() - 1));
        List<String> names = new ArrayList<String>();
        // The verification package is a zip, and each entry must start with the JPEG start marker
        // FF D8.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(view.success.verificationPackage));
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            names.add(entry.getName());
            byte[] head = new byte[2];
            zip.read(head);
            assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, head);
        }
        assertEquals(2, names.size());
        assertEquals("image_0.jpg", names.get(0));
    }

    @Test
    public void prestartReportsFramesWithoutAFace() throws Exception {
        startDetection();
        // Ten frames without a face: nine are dropped, and the tenth reaches prestart and produces
        // exactly one status.
        for (int i = 1; i <= 10; i++) {
            feed.feed(-1);
        }
        assertEquals(1, view.statuses.size());
        assertEquals(PrestartDetector.STATUS_NO_FACE, (int) view.statuses.get(0));
    }

    /**
     * Registers camera 0 with the given facing and sensor orientation plus a back camera 1 at 90°,
     * sets the display rotation, runs one frame and returns the pre-rotation the controller worked
     * out. It also checks that the verify-side config received the same value.
     */
    private int rotationFor(int facing, int orientation, int displayRotation) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(0, info);
        Camera.CameraInfo other = new Camera.CameraInfo();
        other.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        other.orientation = 90;
        ShadowCamera.addCameraInfo(1, other);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(displayRotation);
        // A rotation of -1 leaves the value for the controller to compute from the first frame.
        DetectorSettings.imageConfig = new ImageProcessParameter(false, 1f, 0f, -1);
        startDetection();
        // One frame without a face is enough: the rotation is fixed on the first frame, even
        // though that frame is dropped from detection.
        feed.feed(-1);
        assertEquals(DetectorSettings.imageConfig.getPreRotationDegree(),
                FrameData.sImageConfigForVerify.getPreRotationDegree());
        return DetectorSettings.imageConfig.getPreRotationDegree();
    }

    @Test
    public void rotationIsMirroredForTheFrontCameraAndFollowsTheDisplay() throws Exception {
        // Front at 270 with the display upright: (270 + 0) mirrored as 360 - 270 gives 90. The
        // back camera below: 90 - 90 gives 0.
        assertEquals(90, rotationFor(Camera.CameraInfo.CAMERA_FACING_FRONT, 270, Surface.ROTATION_0));
        // Frees the first run's controller, camera and config before the second run; @After runs
        // again at the end of the test.
        tearDown();
        // Without a front camera the back rule applies.
        assertEquals(0, rotationFor(Camera.CameraInfo.CAMERA_FACING_BACK, 90, Surface.ROTATION_90));
    }

    @Test
    public void backgroundInitReportsSuccessOrFailure() throws Exception {
        // With a DetectionConfig and no liveness detector, the controller sets up both detectors
        // itself on a background thread and reports the result through the view callback.
        controller = new DetectionController(new AccessInfo("test"), view,
                new DetectionConfig(false, 1f, 0f, 0), null, activity, handler);
        // Polls up to 100 settle rounds, about 1.5 s of sleeping in all, for the result posted to
        // the main looper.
        for (int i = 0; i < 100 && !view.initialized; i++) {
            CameraFeed.settle();
        }
        assertTrue(view.initialized);
        // Both detectors are set up: past prestart, a face reaches the liveness detector.
        startCamera();
        // startCamera's call entered prestart; this second advanceState moves past it, so centred
        // frames go straight to the liveness detector.
        controller.advanceState();
        for (int i = 0; i < 60 && view.actions.isEmpty(); i++) {
            feed.feed(feed.width / 2);
        }
        assertEquals(SessionManager.ACTION_TURN_HEAD, (int) view.actions.get(0));

        // Without a config the prestart detector cannot be set up.
        RecordingViewCallback failing = new RecordingViewCallback();
        // The controller is not kept, because only its callbacks on failing matter; the cast
        // selects the DetectionConfig constructor for the null argument.
        new DetectionController(new AccessInfo("test"), failing, (DetectionConfig) null, null,
                activity, handler);
        for (int i = 0; i < 100 && failing.initFailure == null; i++) {
            CameraFeed.settle();
        }
        // The null config comes back as a NullPointerException passed to onInitializeFail, not
        // thrown to the test.
        assertTrue(failing.initFailure instanceof NullPointerException);
        assertTrue(!failing.initialized);
    }

    @Test
    public void releaseDuringBackgroundInitDoesNotCrash() throws Exception {
        // Catches exceptions that escape any thread, the background init thread included, so they
        // can be asserted on.
        final List<Throwable> crashes = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        try {
            // Released at once, before the background init can finish.
            new DetectionController(new AccessInfo("test"), view,
                    new DetectionConfig(false, 1f, 0f, 0), null, activity, handler).release();
            // Waits for the init thread, found by its name, so any late crash happens before the
            // assertions.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("InitControllerThread")) {
                    t.join();
                }
            }
            // Runs whatever the thread posted to the main looper before it ended.
            CameraFeed.settle();
        } finally {
            // Restored even when the test fails, so later tests get the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Comparing with an empty list puts any crashes into the failure message.
        assertEquals(new ArrayList<Throwable>(), crashes);
        // After release, no success callback arrives even though init may have finished.
        assertTrue(!view.initialized);
    }
}
