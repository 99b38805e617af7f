/*
 * Checks, in real time, that GifImageView shows its first frame at once and then cycles. The view
 * is given three drawable names with a 100 ms interval, and after startAnimation the test polls
 * every 5 ms, draining the main looper, and collects the distinct frames seen in order. After
 * stopAnimation the shown frame must stay fixed.
 */
package com.cytalin.face.livenessdetectionviewsdk.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
    private static final List<String> FRAMES = Arrays.asList(
            "cytalin_face_idcard_shade_skeleton_minimum1",
            "cytalin_face_idcard_shade_skeleton_minimum2", "cytalin_face_take_picture");

    private static String shown(GifImageView view) {
        // Idling applies any frame change posted to the main looper before the drawable's resource
        // name is read.
        shadowOf(Looper.getMainLooper()).idle();
        return view.getResources().getResourceEntryName(
                shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsTheFirstFrameThenCyclesUntilStopped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageNameUtil.setPackageName(activity.getPackageName());
        GifImageView view = new GifImageView(activity);
        activity.setContentView(view);
        view.setFrames(FRAMES, 100);
        assertEquals(FRAMES.get(0), shown(view));

        view.startAnimation();
        List<String> seen = new ArrayList<String>();
        // Up to 400 polls of 5 ms, about 2 s, ending early at four entries; a frame is added only
        // when it differs from the last one, so the wrap back to the first frame is the fourth
        // entry.
        for (int i = 0; i < 400 && seen.size() < 4; i++) {
            Thread.sleep(5);
            String frame = shown(view);
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(frame)) {
                seen.add(frame);
            }
        }
        assertEquals(Arrays.asList(FRAMES.get(0), FRAMES.get(1), FRAMES.get(2), FRAMES.get(0)), seen);

        view.stopAnimation();
        String stopped = shown(view);
        // 250 ms covers more than two intervals, so a timer still running would have changed the
        // frame.
        Thread.sleep(250);
        assertEquals(stopped, shown(view));
        assertTrue(FRAMES.contains(stopped));
    }
}
