package com.cytalin.face.livenessdetectionviewsdk.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifImageViewTest {
    private static final int FIRST = Color.rgb(0x00, 0x89, 0x7B);
    private static final int SECOND = Color.rgb(0x39, 0x49, 0xAB);

    private static int shown(GifImageView view) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsTheFirstFrameThenCyclesUntilStopped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageNameUtil.setPackageName(activity.getPackageName());
        GifImageView view = new GifImageView(activity);
        activity.setContentView(view);
        view.setFrames(Arrays.asList("cytalin_face_idcard_shade_skeleton_minimum1",
                "cytalin_face_idcard_shade_skeleton_minimum2"), 20);
        assertEquals(FIRST, shown(view));

        view.startAnimation();
        List<Integer> seen = new ArrayList<Integer>();
        for (int i = 0; i < 200 && seen.size() < 3; i++) {
            Thread.sleep(5);
            int color = shown(view);
            if (seen.isEmpty() || seen.get(seen.size() - 1) != color) {
                seen.add(color);
            }
        }
        assertEquals(Arrays.asList(FIRST, SECOND, FIRST), seen);

        view.stopAnimation();
        int stopped = shown(view);
        Thread.sleep(100);
        assertEquals(stopped, shown(view));
        assertTrue(stopped == FIRST || stopped == SECOND);
    }
}
