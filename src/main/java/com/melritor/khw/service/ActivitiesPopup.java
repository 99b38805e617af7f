/*
 * Fetches a promotional activity record with a request code 1003 post, decides from its rate and a
 * stored comma-separated preference record whether it may be shown, and if so downloads its image
 * and hands the bitmap with the record to a listener. One shared instance holds the application
 * context, fixed image display options and the listener. Control runs checkActivities, then
 * onSuccess, handleActivities, shouldShow, loadImage and finally the listener. Once the instance
 * exists, the context and listener passed to later getInstance calls are ignored.
 */
package com.melritor.khw.service;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melritor.khw.R;
import com.melritor.khw.http.HttpClientUtils;
import com.melritor.khw.prefs.PrefsStore;
import com.melritor.khw.protocol.ActivitiesBean;
import com.melritor.khw.util.CommonUtils;
import com.melritor.khw.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActivitiesPopup {
    private static ActivitiesPopup instance;
    private Context context;
    private DisplayImageOptions displayOptions;
    private ImageLoadListener listener;

    /**
     * Creates the shared instance on first use and stores the application context rather than the
     * given one, so an activity passed in is not kept by the instance.
     */
    public static ActivitiesPopup getInstance(Context mContext, ImageLoadListener listener) {
        if (instance == null) {
            if (mContext instanceof Application) {
                instance = new ActivitiesPopup(mContext, listener);
            } else {
                instance = new ActivitiesPopup(mContext.getApplicationContext(), listener);
            }
        }
        return instance;
    }

    private ActivitiesPopup(Context context, final ImageLoadListener listener) {
        this.context = context;
        // Empty or failed image URIs show placeholder drawables. Images are cached on disk, scaled
        // exactly and decoded as RGB_565 (2 bytes per pixel). They fade in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(
                R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        this.listener = listener;
    }

    public void checkActivities() {
        RequestParams params = new RequestParams();
        HttpClientUtils.post(context, 1003, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                    JSONObject errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
                Logger.debug("checkActivities errorResponse =" + errorResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                Logger.debug("checkActivities start");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.debug("checkActivities finish");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.debug("checkActivities responseString=" + responseString + "statusCode ="
                        + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The org.json response is turned back into text and parsed with fastjson into
                // ActivitiesBean, which is passed on directly.
                ActivitiesBean bean = com.alibaba.fastjson.JSONObject.parseObject(response.toString(),
                        ActivitiesBean.class);
                handleActivities(bean);
            }

        });
    }

    private void handleActivities(ActivitiesBean activities) {
        final String imageUrl = activities.getImgUrl();
        Logger.debug("imageUrl:" + imageUrl + ", activities = " + activities);
        // The display rule is checked before the URL, so a record whose rate forbids display
        // returns here even when it carries an image.
        if (!shouldShow(activities)) {
            Logger.info("show return");
            return;
        }
        if (CommonUtils.isNullOrEmpty(imageUrl)) {
            return;
        }
        loadImage(activities);
    }

    private void loadImage(final ActivitiesBean bean) {
        ImageLoader.getInstance().loadImage(bean.getImgUrl(), displayOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Only successful loads reach the listener; with no listener the bitmap is
                        // dropped, and failed loads give no callback.
                        if (listener != null) {
                            listener.onImageLoaded(loadedImage, bean);
                        }
                    }
                });
    }

    /*
     * 是否可以显示广告
     */
    private boolean shouldShow(ActivitiesBean activities) {
        int rate = activities.getRate();
        // A rate of 0 means the activity is never shown.
        if (rate == 0) {
            return false;
        }
        // The detail URL doubles as the preference key under which the display record for this
        // activity is stored.
        String configKey = activities.getImgDetailUrl();
        String configString = getConfigValue(configKey);
        if (CommonUtils.isNullOrEmpty(configString) && rate >= 1 && rate <= 25) {
            return true;
        }
        // At most 7 fields are split off. An empty record with a rate outside 1 to 25 yields one
        // empty field, so it is still shown by the next check.
        String[] params = configString.split(",", 7);
        // 记录不完整时直接显示
        if (params.length < 4) {
            return true;
        }
        if (rate == 25) {
            return true;
        }
        // Rates 1 to 24 act as a minimum gap in hours since the millisecond timestamp in the
        // fourth field. With rate 6 and a last time 7,200,000 ms ago, hours is 2 and the result is
        // false. The division truncates, so 5 h 59 min counts as 5.
        if (rate >= 1 && rate <= 24) {
            // 以毫秒为单位
            long now = System.currentTimeMillis();
            long lastTime = Long.parseLong(params[3]);
            long hours = (now - lastTime) / 1000 / 60 / 60;
            Logger.debug("now:" + now + ",lastTime: " + lastTime + ", hours:" + hours + ", rate:"
                    + rate);
            return hours >= rate;
        }
        // With a full record, negative rates and rates above 25 are not shown.
        return false;
    }

    public String getConfigValue(String key) {
        return PrefsStore.getInstance(context).getString(key, "");
    }

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap loadedImage, ActivitiesBean targetBean);
    }
}
