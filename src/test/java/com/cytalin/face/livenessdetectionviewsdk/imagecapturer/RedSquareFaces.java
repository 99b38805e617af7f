/*
 * Takes the place of the face detector's native find and read steps. fft_detect scans the bitmap
 * once, stores the bounding box of strongly red pixels in fields and reports one face or none.
 * fft_get_face then builds the Face from that box. Because the two calls share that state, get
 * must follow detect on the same instance, and the face index is ignored.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test shadow (robolectric.properties) for the platform face detector's native part, which
 * Robolectric lacks: the test pictures' face is a red square, found here with its centre as the
 * eyes' midpoint and half its side as the eye distance.
 */
@Implements(FaceDetector.class)
public class RedSquareFaces {
    private int left, top, right, bottom;

    @Implementation
    protected int fft_detect(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Starting the box past the image edges with right and bottom at -1 lets min and max
        // shrink it to the red pixels; right stays -1 when none match.
        left = width;
        top = height;
        right = bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                // Strongly red only: JPEG-blurred edges and green or grey pixels fail these
                // limits.
                if (Color.red(p) > 200 && Color.green(p) < 80 && Color.blue(p) < 80) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? 0 : 1;
    }

    @Implementation
    protected void fft_get_face(FaceDetector.Face face, int i) {
        ReflectionHelpers.setField(face, "mConfidence", 1f);
        // The +1 turns inclusive bounds into sizes: a square spanning x 10 to 19 gives a midpoint
        // of 15 and an eye distance of 5.
        ReflectionHelpers.setField(face, "mMidPointX", (left + right + 1) / 2f);
        ReflectionHelpers.setField(face, "mMidPointY", (top + bottom + 1) / 2f);
        ReflectionHelpers.setField(face, "mEyesDist", (right - left + 1) / 2f);
    }
}
