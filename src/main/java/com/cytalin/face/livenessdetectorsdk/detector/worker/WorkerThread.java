/*
 * Drains the detector's FrameQueue on its own thread and calls the SessionManager once per frame.
 * Results go to the listener by posting to the detector's handler, so all listener calls run on
 * the handler's thread, never on this one. finished is set here and cleared by reset from another
 * thread. Interrupting the thread ends the loop, either inside take or at the next check.
 */
package com.cytalin.face.livenessdetectorsdk.detector.worker;

import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.detector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessResultListener;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameQueue;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.face.livenessdetectorsdk.utilities.common.Logger;

/**
 * Takes queued frames, runs each through the session manager and reports on the detector's
 * handler: every frame, each change of action, and once the verdict, success with the image
 * package or failure with its code. After a verdict frames are ignored until reset.
 */
public class WorkerThread extends Thread {
    private static final String TAG = "WorkerThread";
    private final LivenessDetector detector;
    private final FrameQueue frameQueue;
    private final SessionManager sessionManager;
    private final String contentDir;
    /**
     * Volatile because reset runs on another thread and the loop must see the change on its next
     * frame.
     */
    private volatile boolean finished = false;
    /**
     * Starts at -1, so the first frame reports an action change unless its action code is itself
     * -1.
     */
    private int lastAction = -1;

    public WorkerThread(LivenessDetector detector, String contentDir) {
        this.detector = detector;
        this.frameQueue = detector.getFrameQueue();
        this.sessionManager = detector.getSessionManager();
        this.contentDir = contentDir;
        setName("LivenessWorkerThread");
    }

    /**
     * Called with the session manager's restart: the next frames start a new verdict.
     */
    public void reset() {
        lastAction = -1;
        finished = false;
    }

    @Override
    public void run() {
        // The loop ends when interrupted: either take throws, or the flag is seen here.
        while (!isInterrupted()) {
            FrameData frame;
            try {
                frame = frameQueue.take();
            } catch (InterruptedException e) {
                break;
            }
            // After a verdict, frames are still taken so the queue keeps draining, but they are
            // not processed.
            if (finished) {
                continue;
            }
            final int result = sessionManager.processFrame(frame.data);
            // Read right after processFrame so they describe the same frame. The posted reports
            // capture these final locals, so later frames cannot change what a report shows.
            final int action = sessionManager.getActionCode();
            final int score = sessionManager.getScore();
            final int hint = sessionManager.getHint();
            Logger.verbose(TAG, "frame #" + frame.frameId + " in " + contentDir + ": " + result);
            // Posted before onFrameDetected, and a handler runs posts in order, so the listener
            // sees the action change first for the same frame.
            if (action != lastAction) {
                lastAction = action;
                report(new Report() {
                    public void to(LivenessResultListener listener) {
                        listener.onActionChanged(result, action, score, hint);
                    }
                });
            }
            report(new Report() {
                public void to(LivenessResultListener listener) {
                    listener.onFrameDetected(result, action, score, hint);
                }
            });
            // Any result other than RESULT_CONTINUE is a verdict. Only RESULT_SUCCESS counts as
            // success; every other code goes to onLivenessFail.
            if (result != SessionManager.RESULT_CONTINUE) {
                finished = true;
                // The package is fetched here on the worker, not when the report runs, so it
                // belongs to the session that produced the verdict.
                final DetectionFrames frames = new DetectionFrames(sessionManager.getImagePackage());
                report(new Report() {
                    public void to(LivenessResultListener listener) {
                        if (result == SessionManager.RESULT_SUCCESS) {
                            listener.onLivenessSuccess(frames);
                        } else {
                            listener.onLivenessFail(result, frames);
                        }
                    }
                });
            }
        }
    }

    private interface Report {
        void to(LivenessResultListener listener);
    }

    /**
     * The listener is read when the report runs, so nothing reaches a detector that was uninit
     * since.
     */
    private void report(final Report report) {
        // With no handler, the report is dropped silently.
        Handler handler = detector.getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LivenessResultListener listener = detector.getResultListener();
                if (listener != null) {
                    report.to(listener);
                }
            }
        });
    }
}
