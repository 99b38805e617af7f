/*
 * Drives the capture screen end to end under Robolectric. A sample host activity is built in a
 * given mode and its preview surface is announced by hand. A synthetic JPEG is then put into the
 * camera shadow, the shutter is clicked and the main looper is drained, and the host's result
 * intent is checked. ID card tests check cropping to the skeleton frame, trimming to even sides
 * and the face info; face tests check the turn and the compression, which steps with size. The
 * static picture is cleared after every test so later tests get Robolectric's own picture again.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.face.livenessdetectorsdk.utilities.common.BitmapUtil;
import com.cytalin.liveness.sample.idcard_captor.SampleCaptureActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CaptureImageFragmentTest {
    /**
     * Background and card colours; near allows 40 per channel, so JPEG noise still matches while
     * green, grey and red stay apart.
     */
    private static final int GREEN = Color.rgb(0, 200, 0);
    private static final int GREY = Color.rgb(128, 128, 128);

    @After
    public void forgetPicture() {
        // nextPicture is static, so without this reset a picture would leak into the next test's
        // capture.
        PictureCamera.nextPicture = null;
    }

    private static Activity host(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleCaptureActivity.class)
                .putExtra("mode", mode);
        Activity host = Robolectric.buildActivity(SampleCaptureActivity.class, intent).setup().get();
        // The phone's part: the preview's surface is created.
        SurfaceView preview = (SurfaceView) view(host, "cytalin_face_cameraPreviewView");
        // Walking a copy keeps the loop valid if a callback adds or removes holder callbacks while
        // it runs.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
                shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        return host;
    }

    private static View view(Activity host, String id) {
        // Views are looked up by resource name; an unknown name yields id 0, so findViewById
        // returns null and the test fails on use.
        return host.findViewById(host.getResources().getIdentifier(id, "id", host.getPackageName()));
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the drawn colours close enough for the near checks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Presses the shutter with picture in the camera; returns the host's result.
     */
    private static Intent capture(Activity host, Bitmap picture) {
        // The camera shadow hands these bytes to the fragment's JPEG callback in place of its own
        // empty picture.
        PictureCamera.nextPicture = jpeg(picture, 100);
        view(host, "cytalin_face_takePictureButton").performClick();
        // Draining the main looper runs the posted capture work until the host finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        return shadowOf(host).getResultIntent();
    }

    private static Bitmap decode(Intent result) {
        byte[] image = result.getByteArrayExtra("image");
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * Each channel must differ by under 40; GREY (128,128,128) matches (160,100,150), but GREEN
     * differs by 128 in red.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * An ID card picture, about twice the preview's size and turned a quarter from the screen: green, with the skeleton frame's part grey and holding a red square face of the
     * given side, its centre at faceX (a share of the card's width). Returns {picture, card}.
     */
    private static Object[] cardPicture(Activity host, int faceSide, float faceX) {
        View preview = view(host, "cytalin_face_cameraPreviewView");
        View skeleton = view(host, "cytalin_face_idcardSkeletonImageView");
        int pw = preview.getWidth(), ph = preview.getHeight();
        // A little over twice the size, so that the card's width comes out odd.
        int bw = ph * 2, bh = pw * 2;
        // Grows bw until the card width is odd; with ph 800, a skeleton 400 high and bw 1600 the
        // width is 800, so bw goes to 1601 (still 800) and then 1602, which gives 801.
        while ((int) (bw * (double) skeleton.getHeight() / ph) % 2 == 0) {
            bw++;
        }
        // The crop window is centred on the preview, ph high and pw wide; screen points are
        // measured from its top and right edges.
        int cropTop = (preview.getTop() + preview.getBottom()) / 2 - ph / 2;
        int cropRight = (preview.getLeft() + preview.getRight()) / 2 + pw / 2;
        // Screen distance below the crop top becomes picture x, and distance from its right edge
        // becomes picture y, a clockwise quarter turn from picture to screen.
        int x = (int) ((double) (skeleton.getTop() - cropTop) / ph * bw);
        int y = (int) ((double) (cropRight - skeleton.getRight()) / pw * bh);
        Rect card = new Rect(x, y, x + (int) (bw * (double) skeleton.getHeight() / ph),
                y + (int) (bh * (double) skeleton.getWidth() / pw));
        Bitmap picture = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(GREEN);
        Paint paint = new Paint();
        paint.setColor(GREY);
        canvas.drawRect(card, paint);
        // A side of 0 draws no face at all, for the missing-face case.
        if (faceSide > 0) {
            paint.setColor(Color.RED);
            // The face centre sits at faceX of the card's width and at the card's vertical middle.
            int cx = card.left + (int) (card.width() * faceX), cy = card.centerY();
            canvas.drawRect(cx - faceSide / 2, cy - faceSide / 2, cx + faceSide / 2, cy + faceSide / 2, paint);
        }
        return new Object[]{picture, card};
    }

    @Test
    public void idCardFrontIsCroppedToTheFrameTrimmedEvenAndFaceChecked() {
        Activity front = host(CaptureImageFragment.MODE_ID_CARD_FRONT);
        Object[] shot = cardPicture(front, 160, 0.7f);
        Rect card = (Rect) shot[1];
        // An odd width shows that the fragment really trims, rather than getting an even crop by
        // chance.
        assertEquals(1, card.width() % 2);
        Intent result = capture(front, (Bitmap) shot[0]);
        Bitmap image = decode(result);
        // & ~1 clears the lowest bit, so a card 801 wide must come back 800 wide.
        assertEquals(card.width() & ~1, image.getWidth());
        assertEquals(card.height() & ~1, image.getHeight());
        // Grey one pixel in from opposite corners shows that the crop landed inside the card and
        // not on the green background.
        assertTrue(near(image.getPixel(1, 1), GREY));
        assertTrue(near(image.getPixel(image.getWidth() - 2, image.getHeight() - 2), GREY));
        Rect face = result.getParcelableExtra("face");
        // The red square's side (160, give or take the trim's scaling) and 1.25 times that.
        assertEquals(160, face.width(), 2);
        assertEquals(200, face.height(), 3);
        // The face box must reach the right half, since the square was drawn at 0.7 of the width.
        assertTrue(face.right * 2 >= image.getWidth());
    }

    @Test
    public void idCardFaceThatIsMissingSmallOrOnTheLeftGivesNoFaceInfo() {
        // Each case is {face side, face centre as a share of card width}: no face, a small face,
        // and a right-sized face on the left.
        Object[][] cases = {{0, 0.7f}, {100, 0.7f}, {160, 0.2f}};
        for (Object[] c : cases) {
            // A new host is built for each case, because capture leaves the host finishing.
            Activity back = host(CaptureImageFragment.MODE_ID_CARD_BACK);
            Intent result = capture(back, (Bitmap) cardPicture(back, (Integer) c[0], (Float) c[1])[0]);
            assertTrue(result.getByteArrayExtra("image").length > 0);
            assertNull(result.getParcelableExtra("face"));
        }
    }

    @Test
    public void touchingThePreviewFocusesTheCamera() {
        View preview = view(host(CaptureImageFragment.MODE_ID_CARD_FRONT), "cytalin_face_cameraPreviewView");
        // A single ACTION_DOWN at (1,1) is sent, with no move or up event.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // last is the shadow of the camera that the fragment opened most recently.
        assertTrue(PictureCamera.last.hasRequestedAutoFocus());
    }

    @Test
    public void hintAndShadeFollowTheIdCardSide() {
        Activity front = host(CaptureImageFragment.MODE_ID_CARD_FRONT);
        Activity back = host(CaptureImageFragment.MODE_ID_CARD_BACK);
        assertEquals("请将身份证人像面放入框内",
                ((TextView) view(front, "cytalin_face_hintTextView")).getText().toString());
        assertEquals("请将身份证国徽面放入框内",
                ((TextView) view(back, "cytalin_face_hintTextView")).getText().toString());
        assertShade(Color.rgb(0x39, 0x49, 0xAB), front);
        assertShade(Color.rgb(0x00, 0x89, 0x7B), back);
    }

    /**
     * The frame's shade has color, translucent so that the preview shows through.
     */
    private static void assertShade(int color, Activity host) {
        ImageView skeleton = (ImageView) view(host, "cytalin_face_idcardSkeletonImageView");
        // The shade colour is read from the skeleton bitmap's top-left pixel.
        int shade = ((BitmapDrawable) skeleton.getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue(near(shade, color));
        // 0x60 is an alpha of 96 out of 255.
        assertEquals(0x60, Color.alpha(shade));
    }

    private static Activity frontFaceHost() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Robolectric's camera takes the display orientation as the sensor's, so the preview's
        // quarter turn is used here too.
        info.orientation = 90;
        // The camera info is registered as id 0 before the host is built, so the face mode finds a
        // front-facing camera.
        ShadowCamera.addCameraInfo(0, info);
        return host(CaptureImageFragment.MODE_FACE_FIRST);
    }

    @Test
    public void faceIsTurnedAndDeliveredWithoutFaceInfo() {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(GREEN);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // A red band down the left 30 columns shows where the left edge ends up after the turn.
        canvas.drawRect(0, 0, 30, 200, paint);
        Intent result = capture(frontFaceHost(), picture);
        Bitmap image = decode(result);
        // Front camera at 90 on an upright screen: mirrored 270, plus 180, so turned 90 clockwise
        // and the left edge ends at the top.
        assertEquals(200, image.getWidth());
        assertEquals(300, image.getHeight());
        // After the turn, (100,10) near the top middle lies in the band, and (100,290) near the
        // bottom must be green.
        assertTrue(near(image.getPixel(100, 10), Color.RED));
        assertTrue(near(image.getPixel(100, 290), GREEN));
        assertNull(result.getParcelableExtra("face"));
    }

    private static Bitmap noise(int width, int height) {
        // The fixed seed 7 gives the same compressed sizes on every run; random colours compress
        // poorly, which makes large JPEGs.
        Random random = new Random(7);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * What the fragment compresses: the camera's JPEG decoded as RGB_565 and turned.
     */
    private static byte[] atQuality80(Bitmap picture) {
        // Repeats the fragment's decode, turn and quality-80 steps, so a small image can be
        // compared byte for byte.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        byte[] camera = jpeg(picture, 100);
        return BitmapUtil.compress(BitmapUtil.rotate(
                BitmapFactory.decodeByteArray(camera, 0, camera.length, options), 90), 80);
    }

    @Test
    public void largeImagesAreCompressedInSteps() {
        Bitmap small = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        small.eraseColor(GREY);
        assertArrayEquals(atQuality80(small),
                capture(frontFaceHost(), small).getByteArrayExtra("image"));

        Bitmap medium = noise(1000, 600);
        int medium80 = atQuality80(medium).length;
        // Confirms that the noise picture really falls in the middle band before the test relies
        // on it.
        assertTrue(medium80 > 200 * 1024 && medium80 <= 600 * 1024);
        Intent mediumResult = capture(frontFaceHost(), medium);
        assertEquals(600, decode(mediumResult).getWidth());
        assertTrue(mediumResult.getByteArrayExtra("image").length < medium80 / 2);

        Bitmap large = noise(1600, 1200);
        assertTrue(atQuality80(large).length > 600 * 1024);
        Bitmap quartered = decode(capture(frontFaceHost(), large));
        assertEquals(300, quartered.getWidth());
        assertEquals(400, quartered.getHeight());
    }
}
