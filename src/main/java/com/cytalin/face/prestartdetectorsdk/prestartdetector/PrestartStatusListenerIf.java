/*
 * A listener interface with two calls: prestart success with the best frame as JPEG, and integer
 * status updates.
 */
package com.cytalin.face.prestartdetectorsdk.prestartdetector;

/**
 * What the prestart detector reports on the handler it was given.
 */
public interface PrestartStatusListenerIf {
    /**
     * The face is steady in view; the argument is the best frame as a JPEG.
     */
    void onPrestartSuccess(byte[] globalBestFrameJpegData);

    void notifyStatus(int status);
}
