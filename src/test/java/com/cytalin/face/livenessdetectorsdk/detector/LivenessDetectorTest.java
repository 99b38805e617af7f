/*
 * Exercises LivenessDetector's life cycle on Robolectric, with a DetectionController as its
 * listener. Misuse before init, after init and after uninit must throw the exact exception class
 * with the exact message. Restart must make frame ids start again from 0. Ids are read from the
 * files the detector writes while frame saving is on, in two folders under the external directory
 * that are emptied before and after each test.
 */
package com.cytalin.face.livenessdetectorsdk.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cytalin.camerasdk.CameraFeed;
import com.cytalin.face.livenessdetectionviewsdk.controller.DetectionController;
import com.cytalin.face.livenessdetectionviewsdk.controller.RecordingViewCallback;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.detector.constants.LivenessDetectorConstants;
import com.cytalin.face.livenessdetectorsdk.utilities.common.FileUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.PrestartDetector;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivenessDetectorTest {
    /**
     * One detector is shared by the controller and the test, so the controller is wired to the
     * same instance the test drives.
     */
    private final LivenessDetector detector = new LivenessDetector();
    private Activity activity;
    private Handler handler;
    private LivenessResultListener listener;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageNameUtil.setPackageName(activity.getPackageName());
        handler = new Handler(Looper.getMainLooper());
        // The controller is built with the same handler and detector and is the listener passed to
        // init.
        listener = new DetectionController(new AccessInfo("test"), new RecordingViewCallback(),
                new PrestartDetector(), detector, activity, handler);
        deleteSavedFrames();
    }

    @After
    public void tearDown() throws Exception {
        // Saving is switched off before the folders are emptied, so a later frame does not write
        // new files into them.
        detector.setFrameSaving(false);
        deleteSavedFrames();
    }

    private static void deleteSavedFrames() {
        for (String folder : new String[]{"frames_processed", "frames_dropped"}) {
            FileUtil.deleteContents(new File(LivenessDetectorConstants.EXTERNAL_DIR, folder));
        }
    }

    /**
     * call must throw exactly type, with message.
     */
    private static void expectFailure(Class<? extends Exception> type, String message, Callable call) {
        // fail throws an AssertionError, which is an Error and not an Exception, so it escapes the
        // catch and fails the test.
        try {
            call.run();
            fail("expected " + type.getSimpleName());
        } catch (Exception e) {
            // The exact class is compared, so a subclass of the expected type also fails.
            assertEquals(e.toString(), type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Like Runnable, but run may throw checked exceptions.
     */
    private interface Callable {
        void run() throws Exception;
    }

    @Test
    public void misuseThrowsAsDocumented() throws Exception {
        final byte[] frame = CameraFeed.frame(64, 48, -1);
        // Common start of the not-initialised messages; each entry point appends its own action.
        final String notInitialized = "LivenessDetector 未初始化或已被析构, 无法";
        expectFailure(Exception.class, notInitialized + "进行检测", new Callable() {
            public void run() throws Exception {
                detector.doDetection(frame, 64, 48);
            }
        });
        expectFailure(IllegalArgumentException.class, "LivenessResultListenerIf不能为空", new Callable() {
            public void run() throws Exception {
                // A null listener is rejected with IllegalArgumentException even though every
                // other argument is null as well.
                detector.init(activity, handler, null, null, null, 0);
            }
        });
        detector.init(activity, handler, listener, null, null, 0);
        expectFailure(Exception.class, "LivenessDetector 已初始化, 不再进行初始化操作", new Callable() {
            public void run() throws Exception {
                detector.init(activity, handler, listener, null, null, 0);
            }
        });
        // The first accepted frame sets the width and height that later frames must keep.
        detector.doDetection(frame, 64, 48);
        expectFailure(IllegalArgumentException.class, "图像宽高不应该改变", new Callable() {
            public void run() throws Exception {
                // A 32-wide frame after 64-wide ones is rejected.
                detector.doDetection(CameraFeed.frame(32, 48, -1), 32, 48);
            }
        });
        expectFailure(NullPointerException.class, "yuv数据不能为空", new Callable() {
            public void run() throws Exception {
                // An empty array counts as missing data and throws NullPointerException rather
                // than IllegalArgumentException.
                detector.doDetection(new byte[0], 64, 48);
            }
        });
        // After uninit returns true, every entry point throws as if never initialised, including a
        // second uninit.
        assertTrue(detector.uninit());
        expectFailure(Exception.class, notInitialized + "进行检测", new Callable() {
            public void run() throws Exception {
                detector.doDetection(frame, 64, 48);
            }
        });
        expectFailure(Exception.class, notInitialized + "重启", new Callable() {
            public void run() throws Exception {
                detector.restart();
            }
        });
        expectFailure(Exception.class, notInitialized + "进行析构", new Callable() {
            public void run() throws Exception {
                detector.uninit();
            }
        });
    }

    private static int savedFramesWithId(int frameId) {
        int count = 0;
        for (String folder : new String[]{"frames_processed", "frames_dropped"}) {
            String[] names = new File(LivenessDetectorConstants.EXTERNAL_DIR, folder).list();
            // list returns null for a missing folder, which counts as no files.
            for (int i = 0; names != null && i < names.length; i++) {
                // Matching the id plus an underscore keeps id 1 from counting files of id 10.
                if (names[i].startsWith(frameId + "_")) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void restartStartsFrameIdsAgain() throws Exception {
        detector.init(activity, handler, listener, null, null, 0);
        detector.setFrameSaving(true);
        byte[] frame = CameraFeed.frame(64, 48, -1);
        for (int i = 0; i < 3; i++) {
            detector.doDetection(frame, 64, 48);
        }
        Thread.sleep(20);
        assertTrue(detector.restart());
        detector.doDetection(frame, 64, 48);
        // Polls up to 100 times every 10 ms, about 1 s, because the files are written apart from
        // the calling thread.
        for (int i = 0; i < 100 && savedFramesWithId(0) < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, savedFramesWithId(0));
        assertEquals(1, savedFramesWithId(2));
        assertFalse(savedFramesWithId(3) > 0);
        detector.uninit();
    }
}
