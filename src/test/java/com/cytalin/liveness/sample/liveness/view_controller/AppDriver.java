/*
 * Runs the app the way a user would. openApp empties the WebView's load record and builds the main
 * activity. startLivenessFromPage calls the page bridge and builds the activity it started, and
 * runLiveness feeds synthetic camera frames. pageResults and waitForRefresh then read the URLs the
 * WebView was asked to load. The static RecordingWebView.loaded list links these steps, so openApp
 * must come first in every run.
 */
package com.cytalin.liveness.sample.liveness.view_controller;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cytalin.camerasdk.CameraFeed;
import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;
import com.melritor.khw.MainActivity;
import com.melritor.khw.RecordingWebView;
import com.melritor.khw.html5.Script;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

/**
 * Test and start helper: drives the app as a user would, from the launcher through the page's
 * liveness button to camera frames.
 */
public class AppDriver {

    public static MainActivity openApp() {
        RecordingWebView.loaded.clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static WebView page(MainActivity main) {
        // The page is taken to be the content view's first child.
        return (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Presses the page's liveness button (the bridge's startLiveness) and opens the screen it
     * starts.
     */
    public static SampleLivenessActivity startLivenessFromPage(MainActivity main) {
        // The WebView shadow keeps the objects added as JavaScript interfaces, looked up here by
        // the name app.
        RecordingWebView webView = Shadow.extract(page(main));
        ((Script) webView.getJavascriptInterface("app")).startLiveness();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent is built into a real activity, so its setup and camera run.
        return Robolectric.buildActivity(SampleLivenessActivity.class, intent).setup().get();
    }

    /**
     * Holds a face before the camera, then turns it (or takes it away) until the screen closes.
     */
    public static void runLiveness(SampleLivenessActivity activity, boolean turnHead) {
        CameraFeed feed = new CameraFeed(((LivenessDetectionMainActivity) activity).camera);
        // At most 80 frames, stopping as soon as the screen finishes; the first 14 frames hold the
        // face in the middle, and later ones move it an eighth of the width to the right, or pass
        // -1 when the head is not turned.
        for (int i = 0; i < 80 && !activity.isFinishing(); i++) {
            int faceX = feed.width / 2;
            if (i >= 14) {
                faceX = turnHead ? feed.width / 2 + feed.width / 8 : -1;
            }
            feed.feed(faceX);
        }
    }

    /**
     * The results handed to the page's checkCallBack, in order.
     */
    public static List<JSONObject> pageResults() {
        List<JSONObject> results = new ArrayList<JSONObject>();
        String prefix = "javascript:checkCallBack(";
        // Walking a copy keeps iteration valid if loads are added meanwhile.
        for (String url : new ArrayList<String>(RecordingWebView.loaded)) {
            if (url.startsWith(prefix)) {
                // Cutting off the prefix and the closing parenthesis turns
                // javascript:checkCallBack({...}) into the JSON object.
                results.add(JSONObject.parseObject(url.substring(prefix.length(), url.length() - 1)));
            }
        }
        return results;
    }

    /**
     * Waits (at most 10 s) for the page's refresh, which ends the upload thread's work.
     */
    public static void waitForRefresh() {
        // 500 rounds of settle make up the 10 s limit; if refresh never arrives the loop just ends
        // and the test's own assertions fail.
        for (int i = 0; i < 500 && !RecordingWebView.loaded.contains("javascript:refresh()"); i++) {
            CameraFeed.settle();
        }
    }
}
