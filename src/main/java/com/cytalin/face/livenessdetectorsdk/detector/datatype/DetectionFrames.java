/*
 * Holder for the engine's image package bytes; the worker builds one for each verdict.
 */
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

/**
 * What a liveness run leaves: the image package that the face API's check_image_package reads.
 */
public class DetectionFrames {
    public final byte[] verificationPackage;

    public DetectionFrames(byte[] verificationPackage) {
        this.verificationPackage = verificationPackage;
    }
}
