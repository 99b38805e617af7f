/*
 * Helpers shared by the app's screens and threads. postRequest is a blocking JSON POST whose
 * server prefix can be swapped by a system property. saveImageFile writes a bitmap to a file.
 * Three senders route messages to the main activity's handler. jsonRequest is process-wide state
 * that holds the files UpdateFile uploads.
 */
package com.melritor.khw.helper;

import android.graphics.Bitmap;
import android.os.Handler;

import com.melritor.khw.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shared state and helpers of the app's screens and threads.
 */
public class SystemUtils {
    /**
     * The servers' address as the code names it. The system property khw.api.base, when set,
     * replaces it (for the stand-in server of the tests and the start).
     */
    static final String API_BASE = "https://api.example";
    /**
     * One instance for the whole process; PersonFile must be set here before
     * UpdateFile.updateId(PERSON_FILE) can send anything.
     */
    public static JsonRequest jsonRequest = new JsonRequest();

    /**
     * POSTs json to url and returns the response body. Blocks: call it off the main thread.
     */
    public static String postRequest(String url, String json) throws IOException {
        String base = System.getProperty("khw.api.base");
        // Only the prefix is swapped: with base B, API_BASE + "/app/updateFile" becomes B +
        // "/app/updateFile", and URLs that do not start with API_BASE pass through unchanged.
        if (base != null && url.startsWith(API_BASE)) {
            url = base + url.substring(API_BASE.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 10 s to connect and 30 s between reads; a timeout surfaces as an IOException
            // to the caller.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // A status of 400 or above makes getInputStream throw an IOException, so the caller
            // never receives an error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on both success and failure, so the connection is freed either way.
            connection.disconnect();
        }
    }

    /**
     * Writes bitmap into dir as fileName (JPEG when format is null) and returns its path.
     */
    public static String saveImageFile(File dir, String fileName, Bitmap bitmap,
                                       Bitmap.CompressFormat format) throws IOException {
        File file = new File(dir, fileName);
        // Creates or truncates the file; dir must already exist, and StorageDirs.getImageDir
        // creates it.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 90 affects the lossy formats; PNG ignores it.
            bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Shows a progress text on the app page's screen.
     */
    public static void sendToSecondaryHandler(String text) {
        send(MainActivity.MSG_SECONDARY, text);
    }

    public static void sendKeyValueToHandler(String key, String value) {
        send(MainActivity.MSG_KEY_VALUE, new String[]{key, value});
    }

    /**
     * Asks the app page to refresh.
     */
    public static void sendRefreshMessage() {
        send(MainActivity.MSG_REFRESH, null);
    }

    private static void send(int what, Object obj) {
        MainActivity page = MainActivity.homePage;
        // With no main activity the message is dropped, not queued for later.
        if (page != null) {
            Handler handler = page.handler;
            // obtainMessage fills in what and obj; MainActivity.handleMessage then handles the
            // message on the main thread.
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
