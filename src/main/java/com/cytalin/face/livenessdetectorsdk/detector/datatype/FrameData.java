/*
 * A plain frame record: data, timestamp and frameId belong to each frame, while the static
 * frameConfig is shared by all of them.
 */
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.FrameConfig;

/**
 * One camera frame (NV21) on its way to the engine. frameConfig describes every frame of the
 * process.
 */
public class FrameData {
    public static FrameConfig frameConfig;
    public byte[] data;
    public long timestamp;
    public int frameId;
}
