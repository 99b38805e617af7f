/*
 * Converts the bitmap to RGB_565 when needed, runs the platform detector for up to five faces, and
 * turns each face's eye midpoint and eye distance into a bounding Rect.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds faces with the platform's android.media.FaceDetector.
 */
public class FaceDetectionUtil {
    /**
     * The upper bound on faces returned; the platform fills at most this many slots of the array.
     */
    private static final int MAX_FACES = 5;

    /**
     * The faces found, most confident first as the platform reports them. The bitmap's width must
     * be even. A face's rect is two eye distances wide and two and a half high, from one eye
     * distance above the eyes' midpoint.
     */
    public static List<FaceInfo> detectFaces(Bitmap bitmap) {
        // FaceDetector accepts only RGB_565 bitmaps, so other configs are copied first.
        Bitmap rgb565 = bitmap.getConfig() == Bitmap.Config.RGB_565
                ? bitmap : bitmap.copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(rgb565.getWidth(), rgb565.getHeight(), MAX_FACES)
                .findFaces(rgb565, faces);
        List<FaceInfo> result = new ArrayList<FaceInfo>();
        PointF mid = new PointF();
        for (int i = 0; i < found; i++) {
            faces[i].getMidPoint(mid);
            float eyes = faces[i].eyesDistance();
            // Example: a midpoint of (100, 120) with an eye distance of 40 gives Rect(60, 80, 140,
            // 180).
            result.add(new FaceInfo(new Rect((int) (mid.x - eyes), (int) (mid.y - eyes),
                    (int) (mid.x + eyes), (int) (mid.y + eyes * 1.5f))));
        }
        return result;
    }
}
