/*
 * Fetches the set of enabled features from the server and answers lookups against it by name.
 * loadFeatures posts request 1005 through HttpClientUtils. A JSON array reply is parsed with
 * fastjson into Feature objects, updateFeatures replaces the whole map with them, and only then is
 * the listener told. Failure callbacks only log, so hasFeature and getFeature keep answering from
 * the last good load, or from an empty map before any.
 */
package com.melritor.khw.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melritor.khw.bean.Feature;
import com.melritor.khw.util.Logger;
import com.melritor.khw.http.HttpClientUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特性管理器，用来加载后台下发的支持特性
 *
 */
public class FeatureManager {

    /**
     * Name to pass to hasFeature or getFeature; it only matches if the server sends a Feature
     * whose getName returns exactly this text.
     */
    public static final String LIMIT_LOAN_TERM = "limitLoanTerm";

    /**
     * Called only from the array success path, after the map has been replaced; failed or
     * unparsable replies never reach it.
     */
    public interface FeatureLoadListener {
        void onFeaturesLoaded();
    }

    /**
     * Keyed by Feature.getName, so a later item with the same name replaces an earlier one from
     * the same reply.
     */
    private HashMap<String, Feature> features = new HashMap<String, Feature>();
    private static FeatureManager instance;
    private Context context;

    private FeatureManager(Context context) {
        this.context = context;
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever they pass. Only an application context is stored, never the caller's own context.
     */
    public static FeatureManager getInstance(Context context) {
        if (instance == null) {
            if (context instanceof Application) {
                instance = new FeatureManager(context);
            } else {
                instance = new FeatureManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Returns at once; the map changes only when the success callback runs later, and listener may
     * be null.
     */
    public void loadFeatures(final FeatureLoadListener listener) {
        RequestParams requestParams = new RequestParams();
        // 1005: request code of the feature list
        HttpClientUtils.post(context, 1005, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Logger.log("requestFeature errorResponse =" + errorResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                Logger.log("requestFeature start");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.log("requestFeature finish");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                Logger.log("requestFeature responseString=" + res + "statusCode =" + statusCode);
            }

            // This overload gets replies whose body parsed as a JSON array; the array is turned
            // back into text so fastjson can map it onto Feature.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                ArrayList<Feature> items = new ArrayList<>();
                try {
                    items = (ArrayList<Feature>) com.alibaba.fastjson.JSONArray
                            .parseArray(response.toString(), Feature.class);
                } catch (Exception e) {
                    // An unreadable list leaves the features as they were, as a failed request does.
                    return;
                }
                updateFeatures(items);
                if (listener != null) {
                    listener.onFeaturesLoaded();
                }
            }
        });
    }

    /**
     * Clears first so names missing from the new list are dropped. Example: old map {a, b} with
     * new list [b, c] gives {b, c}.
     */
    private void updateFeatures(ArrayList<Feature> items) {
        features.clear();
        for (Feature feature : items) {
            features.put(feature.getName(), feature);
        }
        Logger.log("updateData Features:" + features.toString());
    }


    /**
     * Only checks whether the name is a key; the Feature object itself is not examined.
     */
    public boolean hasFeature(String name) {
        Log.d("FeatureManager", "hasFeature: " + features);
        boolean result = features != null && features.containsKey(name);
        Log.d("FeatureManager", "hasFeature() returned: " + result);
        return result;
    }

    /**
     * HashMap.get returns null for an unknown name, so test the result or call hasFeature first.
     */
    public Feature getFeature(String name) {
        Feature result = features != null ? features.get(name) : new Feature();
        Log.d("FeatureManager", "getFeature() returned: " + result);
        return result;
    }
}
