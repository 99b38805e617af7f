/*
 * Stand-in for the vendor's native liveness engine (libfacial_action): its face finder and image
 * maker, shared by the stand-in SessionManager and PrestartDetector. A plain rule, not a face
 * model: on the Y plane of an NV21 frame, a face is a bright region (luma 128 and up) covering 3%
 * to 60% of the frame whose centre lies in the middle half both ways.
 */
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.ImageProcessParameter;

import java.io.ByteArrayOutputStream;

public class FaceFrames {
    private static final int BRIGHT = 128;

    /**
     * The face's centre {x, y} in pixels, or null when the frame shows none.
     */
    public static int[] findFace(byte[] yuv, int width, int height) {
        long count = 0, sumX = 0, sumY = 0, sampled = 0;
        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                sampled++;
                if ((yuv[y * width + x] & 0xff) >= BRIGHT) {
                    count++;
                    sumX += x;
                    sumY += y;
                }
            }
        }
        if (count < sampled * 3 / 100 || count > sampled * 60 / 100) {
            return null;
        }
        int cx = (int) (sumX / count);
        int cy = (int) (sumY / count);
        if (cx < width / 4 || cx > width * 3 / 4 || cy < height / 4 || cy > height * 3 / 4) {
            return null;
        }
        return new int[]{cx, cy};
    }

    /**
     * The frame's Y plane as a grey JPEG, cropped, rotated and mirrored as parameter says (as it
     * is when parameter is null).
     */
    public static byte[] toJpeg(byte[] yuv, int width, int height, ImageProcessParameter parameter) {
        int left = 0, top = 0, w = width, h = height;
        Matrix matrix = new Matrix();
        if (parameter != null) {
            float crop = parameter.getCropWidthPercent();
            if (crop > 0 && crop < 1) {
                w = (int) (width * crop);
                left = (width - w) / 2;
            }
            top = Math.max(0, Math.min(height - 1, (int) (height * parameter.getVerticalOffsetPercent())));
            h = height - top;
            matrix.postRotate(parameter.getPreRotationDegree());
            if (parameter.shouldFlip()) {
                matrix.postScale(-1, 1);
            }
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = yuv[(top + y) * width + left + x] & 0xff;
                pixels[y * w + x] = 0xff000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        turned.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
