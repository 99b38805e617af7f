/*
 * Launcher activity. It stores itself in a static field and creates a main-looper handler that
 * takes toasts, key-value pairs and refresh requests from any thread. It then loads the bundled
 * HTML page into a WebView with Script as its JavaScript bridge and asks for the camera
 * permission. SystemUtils reaches it only through that static field, so messages sent before
 * onCreate or after onDestroy are dropped.
 */
package com.melritor.khw;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import com.melritor.khw.html5.Script;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: holds the app page, a WebView with Script as its JavaScript bridge ("app"). Other
 * screens and threads reach it through homePage and its handler (see SystemUtils).
 */
public class MainActivity extends Activity {
    public static final int MSG_SECONDARY = 1;
    public static final int MSG_KEY_VALUE = 2;
    public static final int MSG_REFRESH = 3;
    public static MainActivity homePage;
    /**
     * Values handed on with SystemUtils.sendKeyValueToHandler, such as "liv", the liveness image.
     */
    public final Map<String, String> values = new HashMap<String, String>();
    public Handler handler;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homePage = this;
        // Bound to the main looper, so handleMessage runs on the UI thread, which Toast and
        // WebView calls require.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SECONDARY:
                        Toast.makeText(MainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_KEY_VALUE:
                        // obj is the {key, value} pair built by SystemUtils.sendKeyValueToHandler;
                        // a later value for the same key replaces the earlier one.
                        String[] keyValue = (String[]) msg.obj;
                        values.put(keyValue[0], keyValue[1]);
                        break;
                    case MSG_REFRESH:
                        // Calls the page's global refresh function, so it depends on index.html
                        // having loaded and defined it.
                        webView.loadUrl("javascript:refresh()");
                        break;
                }
            }
        };
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls this object as app, for example app.startLiveness(); only methods marked
        // @JavascriptInterface are reachable from it.
        webView.addJavascriptInterface(new Script(this, webView), "app");
        setContentView(webView);
        webView.loadUrl("file:///android_asset/index.html");
        // The liveness check's camera; without it the check opens its failure screen.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives asynchronously, so the page loads whether or not the permission
            // is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a newer instance created before this
        // one is destroyed keeps getting messages.
        if (homePage == this) {
            homePage = null;
        }
        super.onDestroy();
    }
}
