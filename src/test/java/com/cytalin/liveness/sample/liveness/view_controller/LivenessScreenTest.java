/*
 * Runs end-to-end tests from the launcher to the web page. Each test starts a local ApiServer and
 * opens the main activity, then drives liveness through AppDriver and checks what reached the
 * page's checkCallBack, what was saved and what was uploaded. A good run gives two callbacks, code
 * 4 and then code 5 with the photo, while an unreadable package or a lost face gives only code 4.
 * Init and camera failures are forced through the file system and PictureCamera.busy, and must
 * open the result screen marked as failed.
 */
package com.cytalin.liveness.sample.liveness.view_controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cytalin.camerasdk.CameraFeed;
import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.PictureCamera;
import com.cytalin.face.livenessdetectorsdk.detector.constants.LivenessDetectorConstants;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;
import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;
import com.cytalin.liveness.sample.liveness.SampleResultActivity;
import com.melritor.khw.MainActivity;
import com.melritor.khw.RecordingWebView;
import com.melritor.khw.util.StorageDirs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LivenessScreenTest {
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        main = AppDriver.openApp();
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, so each test starts a fresh one.
        server.stop();
    }

    @Test
    public void launcherOpensTheAppPage() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melritor.khw");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // homePage must point at the activity that was just opened.
        assertEquals(main, MainActivity.homePage);
        // The bundled page is the first URL loaded.
        assertEquals("file:///android_asset/index.html", RecordingWebView.loaded.get(0));
        String page = new String(main.getAssets().open("index.html").readAllBytes(), "UTF-8");
        assertTrue(page.contains("app.startLiveness()"));
        assertTrue(page.contains("function checkCallBack(result)"));
    }

    @Test
    public void goodFramesCallThePageBackSaveAndUploadThePhoto() throws Exception {
        SampleLivenessActivity liveness = AppDriver.startLivenessFromPage(main);
        AppDriver.runLiveness(liveness, true);
        assertTrue(liveness.isFinishing());
        // The upload runs on its own thread, and the page refresh marks its end, so results are
        // read only afterwards.
        AppDriver.waitForRefresh();

        List<JSONObject> results = AppDriver.pageResults();
        assertEquals(2, results.size());
        // Code 4 comes first with status 0, then code 5 carries the photo as Base64 in Img.
        assertEquals(4, results.get(0).getIntValue("code"));
        assertEquals(0, results.get(0).getIntValue("status"));
        assertEquals(5, results.get(1).getIntValue("code"));
        assertEquals(0, results.get(1).getIntValue("status"));
        String image = results.get(1).getString("Img");
        // The same Base64 string is also kept in main.values under liv.
        assertEquals(image, main.values.get("liv"));

        File person = new File(StorageDirs.getImageDir(main), "person.jpg");
        byte[] saved = Files.readAllBytes(person.toPath());
        assertNotNull(BitmapFactory.decodeByteArray(saved, 0, saved.length));
        assertNotNull(BitmapFactory.decodeByteArray(Base64.decode(image, Base64.DEFAULT), 0,
                Base64.decode(image, Base64.DEFAULT).length));
        // The server must receive exactly the bytes saved as person.jpg.
        assertArrayEquals(saved, server.uploads.get("person.jpg"));
    }

    @Test
    public void aPackageTheServerCannotReadGetsNoPhoto() {
        SampleLivenessActivity liveness = AppDriver.startLivenessFromPage(main);
        // Calls the success callback directly, without the camera, using bytes that are not a
        // valid package.
        liveness.onLivenessSuccess(new DetectionFrames("not a package".getBytes()));
        AppDriver.waitForRefresh();
        List<JSONObject> results = AppDriver.pageResults();
        assertEquals(1, results.size());
        assertEquals(4, results.get(0).getIntValue("code"));
        // Nothing is uploaded and no liv value is kept, although code 4 still reaches the page.
        assertTrue(server.uploads.isEmpty());
        assertFalse(main.values.containsKey("liv"));
    }

    @Test
    public void losingTheFaceCallsThePageBackWithStatus1() {
        SampleLivenessActivity liveness = AppDriver.startLivenessFromPage(main);
        // Without the head turn, the face is taken away after frame 14.
        AppDriver.runLiveness(liveness, false);
        assertTrue(liveness.isFinishing());
        // Lets pending work run before the page results are read.
        CameraFeed.settle();
        List<JSONObject> results = AppDriver.pageResults();
        assertEquals(1, results.size());
        assertEquals(4, results.get(0).getIntValue("code"));
        // Status 1 marks the failed run.
        assertEquals(1, results.get(0).getIntValue("status"));
    }

    @Test
    public void initAndCameraFailuresOpenTheResultScreenWithFailure() {
        // The model cannot be unpacked where a directory stands in the way.
        File blocker = new File(LivenessDetectorConstants.MODEL_ZIP);
        // The old entry is deleted first, because mkdirs returns false when the path already
        // exists.
        blocker.delete();
        assertTrue(blocker.mkdirs());
        try {
            assertFailureShown();
        } finally {
            // delete only removes the directory while it is empty.
            blocker.delete();
        }
        // With busy set, every Camera.open throws, as with a camera held elsewhere.
        PictureCamera.busy = true;
        try {
            assertFailureShown();
        } finally {
            PictureCamera.busy = false;
        }
    }

    private void assertFailureShown() {
        SampleLivenessActivity liveness = AppDriver.startLivenessFromPage(main);
        // On failure, the liveness screen finishes during setup and starts the result screen.
        assertTrue(liveness.isFinishing());
        Intent result = shadowOf(liveness).getNextStartedActivity();
        assertEquals(SampleResultActivity.class.getName(), result.getComponent().getClassName());
        // The default is true, so a missing extra also fails the check.
        assertFalse(result.getBooleanExtra("is_success", true));
        SampleResultActivity screen = Robolectric.buildActivity(SampleResultActivity.class, result)
                .setup().get();
        // The message is expected to be the first child of the result screen's content view.
        TextView text = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("活体检测失败", text.getText().toString());
    }
}
