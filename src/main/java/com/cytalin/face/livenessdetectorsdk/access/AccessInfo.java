/*
 * Holds the caller's access id and converts it to and from a one-field JSON object with key
 * access_id, so toString and fromJson round-trip.
 */
package com.cytalin.face.livenessdetectorsdk.access;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who uses the SDK. toString writes it as JSON and fromJson reads that back, so it can travel in a
 * Bundle.
 */
public class AccessInfo {
    private final String accessId;

    public AccessInfo(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessId() {
        return accessId;
    }

    public static AccessInfo fromJson(String json) throws JSONException {
        // Throws JSONException when the text is not JSON or has no access_id.
        return new AccessInfo(new JSONObject(json).getString("access_id"));
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("access_id", accessId).toString();
        } catch (JSONException e) {
            // Putting a string value cannot make put fail, so this line is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
