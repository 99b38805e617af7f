/*
 * Shared constants: the expected frame size, the preview format code, the worker thread limit, a
 * switch for saving frames, and where the model archive and its directory live.
 */
package com.cytalin.face.livenessdetectorsdk.detector.constants;

/**
 * Settings shared by the detector, its worker and the engine.
 */
public class LivenessDetectorConstants {
    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 640;
    /**
     * NV21, the camera's default preview format.
     */
    public static final int COLOR_SPACE = 17;
    public static final int MAX_ASYNC_THREAD_COUNT = 2;
    /**
     * Not final, so frame saving can be switched on at run time.
     */
    public static boolean ENABLE_FRAME_SAVING = false;
    /**
     * The app's temporary directory (the cache directory on a device).
     */
    public static final String EXTERNAL_DIR = System.getProperty("java.io.tmpdir");
    /**
     * Both paths derive from EXTERNAL_DIR, so they follow java.io.tmpdir.
     */
    public static final String MODEL_DIR = EXTERNAL_DIR + "/cytalin_face_model";
    public static final String MODEL_ZIP = EXTERNAL_DIR + "/cytalin_face_model.zip";
}
