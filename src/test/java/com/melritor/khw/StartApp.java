/*
 * The test starts ApiServer, opens the app page, and starts the liveness check from it. It feeds
 * the camera frames and then prints what RecordingWebView captured and where the person image was
 * saved. The server is stopped in the finally block, so it never outlives the run, even when a
 * step throws.
 */
package com.melritor.khw;

import com.cytalin.liveness.sample.liveness.SampleLivenessActivity;
import com.cytalin.liveness.sample.liveness.view_controller.AppDriver;
import com.melritor.khw.helper.SystemUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/**
 * The start (README): runs the app under Robolectric with the stand-in server. It opens
 * MainActivity, presses the page's liveness button, holds a face before the camera and turns it
 * (-Dturn=false: takes it away instead), and prints what the page receives and where person.jpg
 * went.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            MainActivity main = AppDriver.openApp();
            // The first recorded load is taken to be the app page itself, and every later entry is
            // printed as a call into the page.
            System.out.println("App page: " + RecordingWebView.loaded.get(0));
            SampleLivenessActivity liveness = AppDriver.startLivenessFromPage(main);
            // Any value other than the exact string false means turn, and that includes an unset
            // property.
            boolean turn = !"false".equals(System.getProperty("turn"));
            System.out.println("Liveness check open; camera frames: a face held still, then "
                    + (turn ? "turning" : "gone"));
            AppDriver.runLiveness(liveness, turn);
            // Only the turning run waits for a refresh before the calls are read; the other run
            // reads them as soon as runLiveness returns.
            if (turn) {
                AppDriver.waitForRefresh();
            }
            for (String call : RecordingWebView.loaded.subList(1, RecordingWebView.loaded.size())) {
                System.out.println("Page receives: "
                        + call.replaceAll("(\"Img\":\"[^\"]{40})[^\"]*", "$1..."));
            }
            File person = SystemUtils.jsonRequest.PersonFile;
            if (person != null) {
                // Robolectric's data directory goes with the run: keep a copy.
                File copy = new File("target/person.jpg");
                Files.copy(person.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("person.jpg: " + person + " (" + person.length()
                        + " bytes), copied to " + copy + "; uploaded: "
                        + server.uploads.containsKey("person.jpg"));
            }
        } finally {
            server.stop();
        }
    }
}
