/*
 * A Runnable that dumps one frame's bytes to a file named frameId_timestamp.yuv under
 * EXTERNAL_DIR/folder, creating the folder as needed. Errors are logged, never thrown, so a failed
 * save does not disturb the thread that runs it.
 */
package com.cytalin.face.livenessdetectorsdk.detector.worker;

import com.cytalin.face.livenessdetectorsdk.detector.constants.LivenessDetectorConstants;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.face.livenessdetectorsdk.utilities.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes one frame's raw data to EXTERNAL_DIR/folder/frameId_timestamp.yuv.
 */
public class SaveFrameTask implements Runnable {
    private final FrameData frame;
    private final String folder;

    public SaveFrameTask(SessionManager sessionManager, FrameData frame, String folder) {
        this.frame = frame;
        this.folder = folder;
    }

    @Override
    public void run() {
        File dir = new File(LivenessDetectorConstants.EXTERNAL_DIR, folder);
        // The result is ignored; if the directory still does not exist, opening the file fails and
        // is logged below.
        dir.mkdirs();
        // Example: frame 12 at timestamp 1000 becomes 12_1000.yuv; a frame with the same id and
        // timestamp overwrites it.
        File file = new File(dir, frame.frameId + "_" + frame.timestamp + ".yuv");
        try {
            FileOutputStream os = new FileOutputStream(file);
            try {
                os.write(frame.data);
            } finally {
                // Closed in finally so a failed write does not leave the file open.
                os.close();
            }
        } catch (IOException e) {
            Logger.error("SaveFrameTask", "Cannot save frame #" + frame.frameId, e);
        }
    }
}
