/*
 * Lazily builds Universal Image Loader configurations and hands out the library's
 * ImageLoader.getInstance initialized with one of them. Both configurations use the same disk
 * cache size, file count and debug logging. The display one also caps images saved to disk at the
 * screen width and the banner list height. Each configuration and loader field is set at most once
 * per manager and reused on later calls.
 */
package com.melritor.khw.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.melritor.khw.R;
import com.melritor.khw.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderManager {
    private Context context;
    private static ImageLoaderManager instance;
    private ImageLoader displayLoader;
    private ImageLoaderConfiguration displayConfig;
    private ImageLoader cacheLoader;
    private ImageLoaderConfiguration cacheConfig;

    public ImageLoaderManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context from the first call; contexts passed later are ignored.
     */
    public static ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderManager(context);
        }
        return instance;
    }

    /**
     * The configuration is built first because init needs it; the loader is initialized only on
     * this method's first call.
     */
    public ImageLoader getDisplayLoader() {
        initDisplayConfig();

        if (displayLoader == null) {
            displayLoader = ImageLoader.getInstance();
            displayLoader.init(displayConfig);
        }
        return displayLoader;
    }

    public ImageLoader getCacheLoader() {
        initCacheConfig();
        if (cacheLoader == null) {
            cacheLoader = ImageLoader.getInstance();
            cacheLoader.init(cacheConfig);
        }
        return cacheLoader;
    }

    private void initCacheConfig() {
        if (cacheConfig == null) {
            // 50 * 1024 * 1024 = 52,428,800 bytes, with at most 100 files: the builder makes its
            // own LRU disk cache with these limits.
            cacheConfig = new ImageLoaderConfiguration
                    .Builder(context)
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .writeDebugLogs()
                    .build();
        }
    }

    private void initDisplayConfig() {
        if (displayConfig == null) {
            DisplayMetrics dm = CommonUtils.getDisplayMetrics(context);
            // getDimension gives pixels as a float: the maximum cached height, with the screen
            // width as the maximum width.
            float height = context.getResources().getDimension(
                    R.dimen.bannerlist_height);
            // The third argument is the bitmap processor applied before saving to disk; null means
            // none, so images are only size-limited.
            displayConfig = new ImageLoaderConfiguration.Builder(context)
                    .diskCacheExtraOptions(dm.widthPixels, (int) height, null)
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .writeDebugLogs()
                    .build();
        }
    }
}
