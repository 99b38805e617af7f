/*
 * Stand-in for the vendor's native liveness engine (libfacial_action): one liveness session. It
 * judges the frames it is given with FaceFrames' rule: once a face is found the action is to turn
 * the head, done when the face's centre has moved a tenth of the frame width sideways. Success
 * needs the action and liveness_frames frames with a face; max_lost_frames frames in a row without
 * the face, or max_frames frames in all, fail. On success the image package is a zip of two JPEGs,
 * the first face frame (image_0.jpg) and the action frame (image_1.jpg).
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import com.cytalin.face.livenessdetectorsdk.detector.constants.LivenessDetectorConstants;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectorSettings;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SessionManager {
    public static final int RESULT_CONTINUE = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL_TIMEOUT = 2;
    public static final int RESULT_FAIL_FACE_LOST = 3;
    public static final int ACTION_FIND_FACE = 0;
    public static final int ACTION_TURN_HEAD = 1;
    public static final int ACTION_DONE = 2;
    public static final int HINT_NONE = 0;
    public static final int HINT_NO_FACE = 1;

    private int livenessFrames, maxFrames, maxLostFrames;
    private int frames, faceFrames, lostFrames, action, score, hint, startX;
    private byte[] firstFrame, actionFrame, imagePackage;

    /**
     * 0 when the config parses and the unpacked model is in MODEL_DIR; ipv6 is not used here.
     */
    public synchronized int init(String config, int ipv6) {
        String[] model = new File(LivenessDetectorConstants.MODEL_DIR).list();
        if (model == null || model.length == 0) {
            return -2;
        }
        try {
            JSONObject json = new JSONObject(config);
            livenessFrames = json.getInt("liveness_frames");
            maxFrames = json.getInt("max_frames");
            maxLostFrames = json.getInt("max_lost_frames");
        } catch (JSONException e) {
            return -1;
        }
        restart();
        return 0;
    }

    public synchronized void restart() {
        frames = faceFrames = lostFrames = score = startX = 0;
        action = ACTION_FIND_FACE;
        hint = HINT_NONE;
        firstFrame = actionFrame = imagePackage = null;
    }

    public synchronized void release() {
        restart();
    }

    /**
     * Forgets the frames kept so far; the counts stay.
     */
    public synchronized void flush() {
        firstFrame = actionFrame = null;
    }

    public synchronized int processFrame(byte[] yuv) {
        int width = FrameData.frameConfig.getImageWidth();
        int height = FrameData.frameConfig.getImageHeight();
        frames++;
        int[] face = FaceFrames.findFace(yuv, width, height);
        if (face == null) {
            hint = HINT_NO_FACE;
            if (faceFrames > 0 && ++lostFrames >= maxLostFrames) {
                return RESULT_FAIL_FACE_LOST;
            }
        } else {
            hint = HINT_NONE;
            lostFrames = 0;
            faceFrames++;
            if (firstFrame == null) {
                firstFrame = yuv.clone();
                startX = face[0];
                action = ACTION_TURN_HEAD;
            }
            int moved = Math.abs(face[0] - startX);
            int needed = Math.max(1, width / 10);
            score = Math.min(100, moved * 100 / needed);
            if (action == ACTION_TURN_HEAD && moved >= needed) {
                actionFrame = yuv.clone();
                action = ACTION_DONE;
            }
            if (action == ACTION_DONE && faceFrames >= livenessFrames) {
                imagePackage = pack(width, height);
                return RESULT_SUCCESS;
            }
        }
        return frames >= maxFrames ? RESULT_FAIL_TIMEOUT : RESULT_CONTINUE;
    }

    public synchronized int getActionCode() {
        return action;
    }

    public synchronized int getScore() {
        return score;
    }

    public synchronized int getHint() {
        return hint;
    }

    /**
     * The package of the last success, else null.
     */
    public synchronized byte[] getImagePackage() {
        return imagePackage;
    }

    private byte[] pack(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ZipOutputStream zip = new ZipOutputStream(out);
            byte[][] images = {firstFrame, actionFrame};
            for (int i = 0; i < images.length; i++) {
                zip.putNextEntry(new ZipEntry("image_" + i + ".jpg"));
                zip.write(FaceFrames.toJpeg(images[i], width, height, DetectorSettings.imageConfig));
                zip.closeEntry();
            }
            zip.close();
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
