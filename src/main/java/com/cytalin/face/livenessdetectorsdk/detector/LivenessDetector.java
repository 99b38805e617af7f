/*
 * Drives a native liveness session. init loads the native library, unpacks the model from raw
 * resources, starts the SessionManager, a save-frame thread pool and a WorkerThread, then deletes
 * the unpacked model. doDetection wraps each camera YUV buffer in a FrameData with a timestamp and
 * a sequence id and enqueues it on the shared FrameQueue. The worker is handed this detector,
 * whose getters expose the queue, session manager, handler and listener. init, uninit, restart and
 * doDetection synchronise on one lock and check state, so init must come first, and a second init
 * fails until uninit.
 */
package com.cytalin.face.livenessdetectorsdk.detector;

import android.app.Activity;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.detector.constants.LivenessDetectorConstants;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameQueue;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.SessionConfig;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.SessionManagerConfig;
import com.cytalin.face.livenessdetectorsdk.detector.worker.SaveFrameTask;
import com.cytalin.face.livenessdetectorsdk.detector.worker.WorkerThread;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.FrameConfig;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.face.livenessdetectorsdk.utilities.common.FileUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.common.Logger;
import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.common.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LivenessDetector {

    private Activity activity;

    private WorkerThread workerThread;

    private Handler handler;

    private LivenessResultListener resultListener;

    private SessionManager sessionManager;

    private FrameQueue frameQueue;

    private ExecutorService executor;

    /**
     * Image size fixed by the first doDetection call; 0 by 0 means it is not yet known.
     */
    private int width = 0;

    private int height = 0;

    private String contentDir = "";

    public static final String TAG = "LivenessDetector";
    /**
     * Guards state and every field that init and uninit replace.
     */
    private Object lock = new Object();
    // 1000: uninitialized, 1001: initialized
    private int state = 1000;
    /**
     * Sequence id for the next frame; only restart zeroes it, so ids keep counting across uninit
     * and a later init.
     */
    private int frameCount = 0;

    /**
     * @param sessionConfig        session configuration, defaults are used if null
     * @param sessionManagerConfig session manager configuration, defaults are used if null
     */
    public void init(Activity activity, Handler handler, LivenessResultListener resultListener,
                     SessionConfig sessionConfig, SessionManagerConfig sessionManagerConfig, int ipv6)
            throws Exception {
        synchronized (lock) {
            Logger.info(TAG, "[BEGIN] LivenessDetector::init");
            // This is checked before the arguments are validated, so a second init throws even
            // with valid arguments and leaves the running session untouched.
            if (state == 1001) {
                throw new Exception("LivenessDetector \u5df2\u521d\u59cb\u5316, \u4e0d\u518d\u8fdb\u884c\u521d\u59cb\u5316\u64cd\u4f5c");
            }

            if (activity == null) {
                throw new IllegalArgumentException("Activity\u4e0d\u80fd\u4e3a\u7a7a");
            }

            if (handler == null) {
                throw new IllegalArgumentException("Handler\u4e0d\u80fd\u4e3a\u7a7a");
            }

            if (resultListener == null) {
                throw new IllegalArgumentException("LivenessResultListenerIf\u4e0d\u80fd\u4e3a\u7a7a");
            }

            System.loadLibrary("facial_action");
            // activity must be stored before extractModel, which reads the raw resource through
            // it.
            this.activity = activity;
            this.handler = handler;
            this.resultListener = resultListener;
            frameQueue = new FrameQueue(1);

            contentDir = "custemer_content";

            // set default value, if null
            SessionConfig sessionConfigParameters = sessionConfig != null
                    ? sessionConfig
                    : new SessionConfig(false, 0.9f, 0.0f, 90);

            // frameConfig is static and created only when absent, so the session config passed
            // here takes effect only on the first init in the process. width and height are always
            // 0 at this point; the first doDetection fills them in.
            if (FrameData.frameConfig == null) {
                FrameData.frameConfig =
                        new FrameConfig(this.width, this.height,
                                LivenessDetectorConstants.SCREEN_WIDTH,
                                LivenessDetectorConstants.SCREEN_HEIGHT,
                                sessionConfigParameters.getRatio(),
                                sessionConfigParameters.getOffset(),
                                sessionConfigParameters.getAngle(),
                                LivenessDetectorConstants.COLOR_SPACE,
                                sessionConfigParameters.getFlag());
            }

            SessionManagerConfig sessionManagerConfigParameters = sessionManagerConfig != null
                    ? sessionManagerConfig
                    : new SessionManagerConfig();

            // If unpacking throws an IOException, the exception propagates and state stays 1000.
            extractModel();

            sessionManager = new SessionManager();

            // The manager config is passed in string form. Any non-zero return aborts init before
            // the model files are removed and before the executor and worker are started.
            int rtn = sessionManager.init(sessionManagerConfigParameters.toString(), ipv6);

            if (rtn != 0) {
                throw new Exception("Can't initialize session manager, rtn: " + rtn);
            }

            // The unpacked model is removed once the manager is up; restart does not extract it
            // again.
            cleanupModelFiles();

            executor =
                    Executors.newFixedThreadPool(
                            LivenessDetectorConstants.MAX_ASYNC_THREAD_COUNT);

            // The worker receives this detector and the content directory name set above.
            workerThread = new WorkerThread(this, contentDir);
            workerThread.start();

            // change state
            state = 1001;
            Logger.info(TAG, "[END] LivenessDetector::init");
        }
    }

    public boolean uninit() throws Exception {
        synchronized (lock) {
            // Throws when not initialised, so a second uninit without another init fails.
            if (state == 1000) {
                throw new Exception("LivenessDetector \u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u6790\u6784, \u65e0\u6cd5\u8fdb\u884c\u6790\u6784");
            }

            // stop worker thread before session manager
            if (workerThread != null) {
                // stop thread
                workerThread.interrupt();
                try {
                    // Waits at most 400 ms; if the worker is still running, its reference is
                    // dropped anyway and the session manager is released next.
                    workerThread.join(400);
                    Logger.info(TAG, "[UNINIT] WorkerThread Ended.");
                } catch (InterruptedException e) {
                    Logger.error(TAG, "InterruptedException at LivenessDetector::uninit", e);
                }
                workerThread = null;
            }

            if (sessionManager != null) {
                sessionManager.release();
                sessionManager = null;
            }

            if (frameQueue != null) {
                frameQueue.clear();
                frameQueue = null;
            }

            if (executor != null) {
                // shutdownNow discards queued SaveFrameTasks and interrupts running ones instead
                // of waiting for them.
                executor.shutdownNow();
                executor = null;
            }

            activity = null;
            resultListener = null;
            // The next init takes its image size from its own first frame.
            width = 0;
            height = 0;

            // change state
            state = 1000;
            Logger.info(TAG, "[END] LivenessDetector::uninit");
        }
        return true;
    }

    public boolean restart() throws Exception {
        synchronized (lock) {
            // state is 1001 only after sessionManager and workerThread exist, so they are set
            // here. restart resets the native session, the worker and the frame ids, but not the
            // queue or the image size.
            if (state == 1000) {
                throw new Exception("LivenessDetector \u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u6790\u6784, \u65e0\u6cd5\u91cd\u542f");
            }
            // call restart
            sessionManager.restart();
            workerThread.reset();
            frameCount = 0;
        }
        return true;
    }

    public boolean doDetection(byte[] yuv, int width, int height) throws Exception {
        synchronized (lock) {
            if (state == 1000) {
                throw new Exception("LivenessDetector \u672a\u521d\u59cb\u5316\u6216\u5df2\u88ab\u6790\u6784, \u65e0\u6cd5\u8fdb\u884c\u68c0\u6d4b");
            }

            Logger.verbose(TAG, "[BEGIN] LivenessDetector::doDetection, with width=" + width + ", height="
                    + height);

            // setting up image dimension
            // NOTE: we assume image width and height would not change until uninit
            if (this.width == 0 && this.height == 0) {
                // The first frame after init fixes the size. For example, 640x480 is recorded here
                // and in the shared frameConfig, and a later 1280x720 call throws
                // IllegalArgumentException. This runs before the yuv check, so a call with an
                // empty buffer still fixes the size.
                this.height = height;
                this.width = width;
                FrameData.frameConfig.setImageHeight(height);
                FrameData.frameConfig.setImageWidth(width);
            } else if (this.width != width || this.height != height) {
                throw new IllegalArgumentException("\u56fe\u50cf\u5bbd\u9ad8\u4e0d\u5e94\u8be5\u6539\u53d8");
            }

            if (yuv == null || yuv.length == 0) {
                throw new NullPointerException("yuv\u6570\u636e\u4e0d\u80fd\u4e3a\u7a7a");
            }

            // enqueue new frame
            boolean isEnqueuedSuccessfully = true;
            if (frameQueue != null) {
                FrameData input = new FrameData();
                input.data = yuv;
                input.timestamp = System.currentTimeMillis(); // in millisecond
                input.frameId = frameCount;
                frameCount++;
                // enqueue reports whether the queue accepted the frame; frameCount advances either
                // way, so dropped frames leave gaps in the processed ids.
                isEnqueuedSuccessfully = frameQueue.enqueue(input);

                // save preview frame
                if (LivenessDetectorConstants.ENABLE_FRAME_SAVING) {
                    // With saving on, every frame is handed to the executor: into frames_processed
                    // if it was queued, or frames_dropped if not. The file writing runs off the
                    // caller's thread.
                    if (isEnqueuedSuccessfully) { // save as processed
                        Logger.verbose(TAG,
                                "[SAVE FRAME]-> Ready To Save Frame #" + input.frameId);
                        executor.submit(new SaveFrameTask(sessionManager, input,
                                "frames_processed"));

                    } else { // save as dropped

                        Logger.verbose(TAG,
                                "[SAVE FRAME]------> About To Drop Frame #" + input.frameId);
                        executor.submit(new SaveFrameTask(sessionManager, input,
                                "frames_dropped"));
                    }
                }
            }
        }
        Logger.verbose(TAG, "[END] LivenessDetector::doDetection");
        return false;
    }

    /**
     * Writes static switches, so it affects every detector and the Logger globally; it takes no
     * lock and may be called in any state.
     */
    public void setFrameSaving(boolean flag) {
        if (flag) {
            LivenessDetectorConstants.ENABLE_FRAME_SAVING = true;
            Logger.logLevel = 1;
        } else {
            LivenessDetectorConstants.ENABLE_FRAME_SAVING = false;
            Logger.logLevel = 3;
        }
    }

    private void extractModel() throws IOException {

        InputStream is;
        OutputStream os;
        // Copies the raw resource named cytalin_face_model to a zip under EXTERNAL_DIR,
        // overwriting any earlier copy, then unzips it into MODEL_DIR. An IOException is logged
        // and rethrown, so init fails.
        String model_path =
                LivenessDetectorConstants.EXTERNAL_DIR + "/cytalin_face_model.zip";
        // path to folder containing models
        String models_path = LivenessDetectorConstants.MODEL_DIR;

        try {
            is = activity.getResources()
                    .openRawResource(
                            activity.getResources().getIdentifier("cytalin_face_model", "raw",
                                    PackageNameUtil.getPackageName()));
            os = new FileOutputStream(new File(model_path), false);
            // dump model zip file to sdcard
            FileUtil.copy(is, os);
            // decompress model zip file
            ZipUtil.unzip(model_path, models_path);
        } catch (IOException e) {
            Logger.error(TAG, "\u65e0\u6cd5\u52a0\u8f7d\u8d44\u6e90\u6587\u4ef6\uff0c\u8bf7\u68c0\u67e5sdcard\u662f\u5426\u6709\u8bfb\u5199\u6743\u9650", e);
            throw e;
        }
    }

    private void cleanupModelFiles() throws IOException {
        // Removes the contents of MODEL_DIR, the directory itself, and the file at MODEL_ZIP. Any
        // failure is only logged, so init still completes.
        try {
            File model_dir = new File(LivenessDetectorConstants.MODEL_DIR);
            FileUtil.deleteContents(model_dir);
            model_dir.delete();

            File model_zip = new File(LivenessDetectorConstants.MODEL_ZIP);
            model_zip.delete();
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
    }

    /**
     * These getters return null before the first init. After uninit the listener, queue and
     * session manager return null, while the handler stays set.
     */
    public Handler getHandler() {
        return handler;
    }

    public LivenessResultListener getResultListener() {
        return resultListener;
    }

    public FrameQueue getFrameQueue() {
        return frameQueue;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void flushSession() {
        // Takes no lock and checks no state, so it is valid only between init and uninit, while
        // sessionManager is set.
        sessionManager.flush();
    }
}
