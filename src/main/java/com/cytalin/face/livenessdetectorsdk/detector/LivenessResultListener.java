/*
 * Receives the worker thread's per-frame reports, its action changes and the single verdict, all
 * delivered on the detector's handler.
 */
package com.cytalin.face.livenessdetectorsdk.detector;

import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;

/**
 * What LivenessDetector's worker reports, on the detector's handler.
 */
public interface LivenessResultListener {
    void onLivenessSuccess(DetectionFrames frames);

    void onLivenessFail(int resultCode, DetectionFrames frames);

    /**
     * Fires only when the action code differs from the previous frame's.
     */
    void onActionChanged(int resultCode, int actionCode, int score, int description);

    void onFrameDetected(int resultCode, int actionCode, int score, int description);
}
