package com.cytalin.face.livenessdetectorsdk.detector.datatype;

/**
 * Listener type that DetectionController's first constructor accepts.
 */
public interface DetectionStatusListener {
}
