/*
 * Uploads the liveness photo. updateId takes the file held in SystemUtils.jsonRequest,
 * base64-encodes it into a JSON body, posts it with SystemUtils.postRequest and reads rtn from the
 * reply. The call blocks on the network, so it must run off the main thread.
 */
package com.melritor.khw.html5;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.melritor.khw.helper.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Uploads the files that SystemUtils.jsonRequest holds to the app server.
 */
public class UpdateFile {
    public static final int PERSON_FILE = 2;
    static final String UPLOAD_URL = "https://api.example/app/updateFile";

    /**
     * Sends the file held for id (PERSON_FILE: the liveness photo) as {"id", "name", "file"} with
     * the file in base64. True when the server answers rtn 0; false when no file is held or the
     * upload fails.
     */
    public static boolean updateId(int id) {
        // Only PERSON_FILE maps to a file; any other id gets null and returns false.
        File file = id == PERSON_FILE ? SystemUtils.jsonRequest.PersonFile : null;
        if (file == null) {
            return false;
        }
        try {
            // Reads the whole file into memory, and the base64 text is about four thirds of its
            // size.
            byte[] data = Files.readAllBytes(file.toPath());
            JSONObject request = new JSONObject();
            request.put("id", id);
            request.put("name", file.getName());
            // NO_WRAP keeps the base64 text on one line inside the JSON string.
            request.put("file", Base64.encodeToString(data, Base64.NO_WRAP));
            String response = SystemUtils.postRequest(UPLOAD_URL, request.toJSONString());
            return JSONObject.parseObject(response).getIntValue("rtn") == 0;
        } catch (IOException | RuntimeException e) {
            // RuntimeException: a reply that is not a JSON object.
            return false;
        }
    }
}
