/*
 * Interface through which the liveness screen learns of initialization, the prestart result with
 * its best JPEG frame, status changes, each processed frame, each action change and the final
 * verdict.
 */
package com.cytalin.face.livenessdetectionviewsdk.callback;

import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;

/**
 * What DetectionController tells the screen, on the screen's handler.
 */
public interface LivenessViewCallback {
    void onInitializeSucc();

    void onInitializeFail(Throwable e);

    void onPrestartSuccess(byte[] globalBestFrameJpegData);

    void onStatusDetected(int status);

    void onLivenessSuccess(DetectionFrames frames);

    void onLivenessFail(int resultCode, DetectionFrames frames);

    void onActionChanged(int resultCode, int actionCode, int score, int description);

    void onFrameDetected(int resultCode, int actionCode, int score, int description);
}
