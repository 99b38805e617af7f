/*
 * Fixed limits written as the JSON object
 * {"liveness_frames":8,"max_frames":150,"max_lost_frames":10}. The fields are constants, so every
 * instance produces the same text.
 */
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's rules for one session, handed to SessionManager.init as JSON: how many frames with
 * a face a success needs, how many frames the action may take in all, and how many frames in a
 * row may miss the face.
 */
public class SessionManagerConfig {
    private final int livenessFrames = 8;
    private final int maxFrames = 150;
    private final int maxLostFrames = 10;

    @Override
    public String toString() {
        try {
            return new JSONObject().put("liveness_frames", livenessFrames)
                    .put("max_frames", maxFrames)
                    .put("max_lost_frames", maxLostFrames).toString();
        } catch (JSONException e) {
            // Putting int values cannot fail, so this line is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
