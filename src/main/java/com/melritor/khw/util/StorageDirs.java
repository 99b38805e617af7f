/*
 * Gives the images folder inside the app's private files directory, creating it and any missing
 * parents on every call.
 */
package com.melritor.khw.util;

import android.content.Context;

import java.io.File;

public class StorageDirs {

    /**
     * The app's image folder, made when missing.
     */
    public static File getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
