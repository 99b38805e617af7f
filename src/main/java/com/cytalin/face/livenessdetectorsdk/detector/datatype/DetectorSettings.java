/*
 * A single process-wide setting: every reader sees the same instance, so a rotation set on it
 * affects all users.
 */
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.ImageProcessParameter;

/**
 * How the liveness engine turns frames into images. DetectionController fills in the camera's
 * rotation on the first frame.
 */
public class DetectorSettings {
    public static ImageProcessParameter imageConfig;
}
