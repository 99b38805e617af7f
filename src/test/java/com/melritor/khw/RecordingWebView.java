/*
 * Every URL passed to loadUrl on any WebView is appended to one static list, and then the usual
 * Robolectric shadow loads it, so the test can read back both the page and the calls made into it.
 */
package com.melritor.khw;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test shadow (robolectric.properties): Robolectric's WebView, keeping every URL it loads, so the
 * calls into the app page can be read back in order.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /**
     * This list is static and is never cleared here, so it gathers loads from every WebView in the
     * run, in the order they were made.
     */
    public static final List<String> loaded = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loaded.add(url);
        super.loadUrl(url);
    }
}
