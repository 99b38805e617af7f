/*
 * Connects the WebView page and native code in both directions. The page calls startLiveness
 * through the app interface, and native results go back by running a page function with a JSON
 * argument. The WebView sits in a static field set by the constructor, so static callers on any
 * thread reach the most recently built page.
 */
package com.melritor.khw.html5;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;

/**
 * The page's bridge to the app, and the app's way back to the page: a result is handed to one of
 * the page's JavaScript functions as a JSON object.
 */
public class Script {
    private static WebView webView;
    private final Activity activity;

    public Script(Activity activity, WebView view) {
        this.activity = activity;
        webView = view;
    }

    /**
     * Called by the page: opens the liveness check.
     */
    @JavascriptInterface
    public void startLiveness() {
        // Uses the activity passed to the constructor as the context; JavaScript interface calls
        // arrive on a background thread, not the UI thread.
        activity.startActivity(new Intent(activity, SampleLivenessActivity.class));
    }

    /**
     * {"code": code, "status": status, "msg": msg}; status 0 is success.
     */
    public static JSONObject resultJ(int code, int status, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("status", status);
        json.put("msg", msg);
        return json;
    }

    /**
     * json is inserted into the script as code, so it must be JSON text, for example resultJ(0, 0,
     * msg).toJSONString().
     */
    public static void checkCallBack(String json) {
        callPage("checkCallBack", json);
    }

    /**
     * Runs function(json) in the page, on the page's thread; any thread may call it.
     */
    private static void callPage(final String function, final String json) {
        // Read once into a local, so the runnable uses this view even if a later Script replaces
        // the field.
        final WebView view = webView;
        if (view == null) {
            return;
        }
        // loadUrl has to run on the view's thread, hence post; the javascript: URL evaluates, for
        // example, checkCallBack({"code":0,"status":0,"msg":"ok"}) in the page.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl("javascript:" + function + "(" + json + ")");
            }
        });
    }
}
