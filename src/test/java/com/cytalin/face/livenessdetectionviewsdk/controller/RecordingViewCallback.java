/*
 * Records every callback a view receives in public fields, so a test can read them once the
 * controller has run. Single-value fields keep only the latest call, while status and action codes
 * pile up in arrival order in lists. Nothing is ever cleared, so each controller run needs its own
 * instance.
 */
package com.cytalin.face.livenessdetectionviewsdk.controller;

import com.cytalin.face.livenessdetectionviewsdk.callback.LivenessViewCallback;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: keeps what a DetectionController tells its view.
 */
public class RecordingViewCallback implements LivenessViewCallback {
    public boolean initialized;
    public Throwable initFailure;
    public byte[] bestFrame;
    /**
     * Gets one entry per status call, in order, with duplicates kept.
     */
    public final List<Integer> statuses = new ArrayList<Integer>();
    public final List<Integer> actions = new ArrayList<Integer>();
    public DetectionFrames success;
    public Integer failCode;

    public void onInitializeSucc() {
        initialized = true;
    }

    public void onInitializeFail(Throwable e) {
        initFailure = e;
    }

    public void onPrestartSuccess(byte[] globalBestFrameJpegData) {
        bestFrame = globalBestFrameJpegData;
    }

    public void onStatusDetected(int status) {
        statuses.add(status);
    }

    public void onLivenessSuccess(DetectionFrames frames) {
        success = frames;
    }

    /**
     * Keeps only the result code; the frames passed with a failure are not stored.
     */
    public void onLivenessFail(int resultCode, DetectionFrames frames) {
        failCode = resultCode;
    }

    /**
     * Only the action code is stored; result code, score and description are dropped.
     */
    public void onActionChanged(int resultCode, int actionCode, int score, int description) {
        actions.add(actionCode);
    }

    public void onFrameDetected(int resultCode, int actionCode, int score, int description) {
    }
}
