/*
 * Stand-in for the vendor's prestart detector, which checks that a face is steadily in view
 * before the liveness action starts. It judges frames with the stand-in engine's rule
 * (FaceFrames): three frames with a face in a row succeed, and the last of them is the best frame,
 * made into a JPEG with FrameData.sImageConfigForVerify. A frame without a face reports
 * STATUS_NO_FACE. Reports are posted on the handler given to init; one that runs after uninit is
 * dropped.
 */
package com.cytalin.face.prestartdetectorsdk.prestartdetector;

import android.app.Activity;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.FaceFrames;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.FrameData;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.ImageProcessParameter;

public class PrestartDetector {
    public static final int STATUS_NO_FACE = 1;
    private static final int STEADY_FRAMES = 3;
    private Handler handler;
    private PrestartStatusListenerIf listener;
    private int faceStreak;
    private boolean done;

    public void init(Activity activity, Handler handler, PrestartStatusListenerIf listener,
                     ImageProcessParameter parameter) throws Exception {
        if (this.listener != null) {
            throw new Exception("PrestartDetector is initialized already");
        }
        if (handler == null || listener == null) {
            throw new IllegalArgumentException("handler and listener are needed");
        }
        this.handler = handler;
        this.listener = listener;
        FrameData.sImageConfigForVerify = parameter;
        faceStreak = 0;
        done = false;
    }

    /**
     * False once the prestart has succeeded: later frames are not looked at.
     */
    public boolean doDetection(byte[] yuv, int width, int height) throws Exception {
        if (listener == null) {
            throw new Exception("PrestartDetector is not initialized");
        }
        if (done) {
            return false;
        }
        if (FaceFrames.findFace(yuv, width, height) == null) {
            faceStreak = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.notifyStatus(STATUS_NO_FACE);
                    }
                }
            });
            return true;
        }
        if (++faceStreak >= STEADY_FRAMES) {
            done = true;
            final byte[] best = FaceFrames.toJpeg(yuv, width, height, FrameData.sImageConfigForVerify);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPrestartSuccess(best);
                    }
                }
            });
        }
        return true;
    }

    public void uninit() {
        listener = null;
        handler = null;
    }
}
