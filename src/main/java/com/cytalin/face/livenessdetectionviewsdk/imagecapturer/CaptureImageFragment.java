/*
 * Shows a camera preview with an outline overlay and takes one still photo of either an ID card
 * side (back camera) or a face (front or back camera, depending on mode). Mode and access info are
 * read from the fragment arguments. setActivity (or init) has to run before the view is created,
 * because setupCamera uses the activity, and a capture callback must be set before a photo
 * arrives. Pressing the button records the overlay and preview bounds, then starts a capture.
 * onPictureTaken decodes the photo. In card modes it crops to the overlay, evens out the size and
 * checks the face size; in face modes it rotates the image. Finally it recompresses the photo and
 * posts the bytes to the callback on the main thread.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.camerasdk.PhotoModule;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.utilities.common.BitmapUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.common.Logger;
import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.face.FaceDetectionUtil;
import com.cytalin.face.livenessdetectorsdk.utilities.face.FaceInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONException;

public class CaptureImageFragment extends Fragment
    implements View.OnTouchListener, CameraManager.CameraPictureCallback {
  public static final String TAG = CaptureImageFragment.class.getSimpleName();
  private Activity activity;
  private AccessInfo accessInfo;
  private View rootView;
  private ImageView skeletonView;
  private ImageButton takePictureButton;
  private View previewView;
  /**
   * Defaults to the card-front mode. onCreate replaces it with the "mode" argument.
   */
  private int mode = MODE_ID_CARD_FRONT;

  /**
   * The frame fields hold the overlay bounds and the crop fields hold the preview-sized rectangle
   * centred on the preview view. Both sets are taken in the parent view's coordinates when the
   * button is pressed, and cropBitmap reads them afterwards.
   */
  private int frameLeft;
  private int frameRight;
  private int frameTop;
  private int frameBottom;
  private int cropLeft;
  private int cropRight;
  private int cropTop;
  private int cropBottom;
  private int previewWidth;
  private int previewHeight;
  private Handler mainHandler;
  private CaptureCallback captureCallback;
  public static final int MODE_ID_CARD_FRONT = 0;
  public static final int MODE_ID_CARD_BACK = 1;
  public static final int MODE_FACE_FIRST = 2;
  public static final int MODE_FACE_SECOND = 3;

  public void init(Activity activity, CaptureCallback captureCallback) {
    this.setActivity(activity);
    this.setCaptureCallback(captureCallback);
  }
  /**
   * The access info travels as its toString form and is read back with AccessInfo.fromJson in
   * onCreate, so that string must be JSON that fromJson accepts.
   */
  public static CaptureImageFragment newInstance(AccessInfo accessInfo, int mode) {
    CaptureImageFragment fragment = new CaptureImageFragment();
    Bundle args = new Bundle();
    args.putString("accessInfo", accessInfo.toString());
    args.putInt("mode", mode);
    fragment.setArguments(args);
    return fragment;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
    // A handler on the main looper, used to deliver each capture result to the callback.
    mainHandler = new Handler(activity.getMainLooper());
  }

  public void setCaptureCallback(CaptureCallback captureCallback) {
    this.captureCallback = captureCallback;
  }

  private void setupCamera() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    int numCameras = Camera.getNumberOfCameras();
    int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    // Card modes and MODE_FACE_SECOND use the back camera, and MODE_FACE_FIRST uses the front one.
    if (mode == MODE_ID_CARD_BACK || mode == MODE_ID_CARD_FRONT) {
      cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    } else if (mode == MODE_FACE_FIRST) {
      cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    } else if (mode == MODE_FACE_SECOND) {
      cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    }
    // The loop doesn't break, so when several cameras share the wanted facing, the extras keep the
    // last matching index.
    for (int i = 0; i < numCameras; i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == cameraId) {
        activity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
        activity.getIntent().putExtra("max-picture-size", 1920);
        activity.getIntent().putExtra("target-preview-ratio", 1.77f);
      }
    }
    // Views and layouts are looked up by name through getIdentifier with packageName, not through
    // compiled resource constants.
    previewView = rootView.findViewById(getResources()
        .getIdentifier("cytalin_face_cameraPreviewView", "id", packageName));
    previewView.setOnTouchListener(this);

    // The photo module is initialized on the preview view and started, then this fragment is
    // registered to receive the captured picture.
    photoModule.init(activity, previewView);
    photoModule.setPlaneMode(true, false);
    photoModule.onStart();
    photoModule.setShutterRawDataCallback(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      if (getArguments() != null) {
        // If parsing throws, mode is never read, so it stays MODE_ID_CARD_FRONT and accessInfo
        // stays null.
        accessInfo = AccessInfo.fromJson(getArguments().getString("accessInfo"));
        mode = getArguments().getInt("mode");
      }
    } catch (JSONException e) {
      Logger.log(TAG, "JSONException", e);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Passes each lifecycle step on to the photo module, which is created when the fragment is
    // constructed.
    if (photoModule != null) {
      photoModule.onResume();
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (photoModule != null) {
      photoModule.onPause();
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (photoModule != null) {
      photoModule.onStop();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    int skeletonResId = getResources().getIdentifier("cytalin_face_idcardSkeletonImageView", "id", packageName);
    // Card modes inflate one layout and both face modes share another. skeletonResId starts as the
    // card overlay id, and the face branches replace it with the face overlay id.
    if (mode == MODE_ID_CARD_BACK || mode == MODE_ID_CARD_FRONT) {
      rootView = inflater.inflate(getResources()
          .getIdentifier("cytalin_database_image_fanpai", "layout", packageName), container,
          false);
      skeletonResId = getResources()
          .getIdentifier("cytalin_face_idcardSkeletonImageView", "id", packageName);
    } else if (mode == MODE_FACE_FIRST) {
      rootView = inflater.inflate(getResources()
              .getIdentifier("cytalin_database_image_leiizhengjianzhao", "layout", packageName), container,
          false);
      skeletonResId = getResources()
          .getIdentifier("cytalin_face_faceSkeletonImageView", "id", packageName);
    } else if (mode == MODE_FACE_SECOND) {
      rootView = inflater.inflate(getResources()
              .getIdentifier("cytalin_database_image_leiizhengjianzhao", "layout", packageName), container,
          false);
      skeletonResId = getResources()
          .getIdentifier("cytalin_face_faceSkeletonImageView", "id", packageName);
    }
    skeletonView = (ImageView) rootView.findViewById(skeletonResId);
    takePictureButton = (ImageButton) rootView.findViewById(getResources()
        .getIdentifier("cytalin_face_takePictureButton", "id", packageName));
    takePictureButton.setOnClickListener(takePictureListener);
    // Has to come after inflation, because setupCamera finds the preview view inside rootView.
    setupCamera();
    // Only the card modes set a hint text and overlay image; the face modes keep whatever the
    // layout defines.
    if (mode == MODE_ID_CARD_BACK) {
      ((TextView) rootView.findViewById(
          getResources().getIdentifier("cytalin_face_hintTextView", "id", packageName)))
          .setText(getResources()
              .getIdentifier("cytalin_face_database_image_hint_back", "string",
                  packageName));
      skeletonView.setImageResource(getResources().getIdentifier(
          "cytalin_face_idcard_shade_skeleton_minimum1", "drawable",
          packageName));
    } else if (mode == MODE_ID_CARD_FRONT) {
      ((TextView) rootView.findViewById(
          getResources().getIdentifier("cytalin_face_hintTextView", "id", packageName)))
          .setText(getResources()
              .getIdentifier("cytalin_face_database_image_hint_front", "string",
                  packageName));
      skeletonView.setImageResource(getResources().getIdentifier(
          "cytalin_face_idcard_shade_skeleton_minimum2", "drawable",
          packageName));
    }
    return rootView;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Releases the photo module when the fragment leaves its activity.
    photoModule.onDestory();
  }

  private PhotoModule photoModule = new PhotoModule();
  private String packageName = PackageNameUtil.getPackageName();

  private View.OnClickListener takePictureListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      Logger.log(TAG, "用户按了拍摄按钮");
      // Saves the overlay bounds at press time, because cropBitmap maps them onto the photo once
      // it arrives.
      frameBottom = skeletonView.getBottom();
      frameLeft = skeletonView.getLeft();
      frameRight = skeletonView.getRight();
      frameTop = skeletonView.getTop();
      Point size = photoModule.getPreviewSize();
      previewWidth = size.x;
      previewHeight = size.y;
      // The crop rectangle is a preview-sized box centred on the preview view's midpoint.
      int cx = (previewView.getLeft() + previewView.getRight()) / 2;
      int cy = (previewView.getTop() + previewView.getBottom()) / 2;
      cropLeft = cx - previewWidth / 2;
      cropRight = cx + previewWidth / 2;
      cropTop = cy - previewHeight / 2;
      cropBottom = cx + previewHeight / 2;
      // The photo comes back through onPictureTaken, which setupCamera registered as the shutter
      // callback.
      photoModule.captureWithCallBack(false);
    }
  };

  /**
   * Swaps the axes: the screen's vertical offset becomes the bitmap's x and the offset from the
   * right edge becomes its y, as if the bitmap were rotated a quarter turn. Example: previewHeight
   * 1920, frameTop-cropTop 480 and bitmapWidth 4000 give targetX = 0.25*4000 = 1000; an overlay
   * 960 pixels tall gives targetWidth = 4000*960/1920 = 2000. The rectangle must fit inside the
   * bitmap, or createBitmap throws.
   */
  public Bitmap cropBitmap(Bitmap bitmap) {
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    int targetX = (int) (((double) (this.frameTop - this.cropTop) / previewHeight) * bitmapWidth);
    int targetY =
        (int) (((double) (this.cropRight - this.frameRight) / previewWidth) * bitmapHeight);
    int targetWidth =
        (int) (bitmapWidth * (double) (this.frameBottom - this.frameTop) / previewHeight);
    int targetHeight = (int) (bitmapHeight * (double) (this.frameRight - this.frameLeft) / previewWidth);
    return Bitmap.createBitmap(bitmap, targetX, targetY, targetWidth, targetHeight);
  }

  @Override public void onPictureTaken(byte[] data, final CameraManager.CameraProxy camera) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // RGB_565 stores 2 bytes per pixel, half of ARGB_8888, which keeps memory down for a full-size
    // photo.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap captured = BitmapFactory.decodeByteArray(data, 0, data.length, options);
    List<FaceInfo> facelist = null;
    // Held in a one-element array so the posted Runnable can read a value that is set later in
    // this method.
    final boolean[] result = {false};
    if (mode == CaptureImageFragment.MODE_ID_CARD_BACK || mode == CaptureImageFragment.MODE_ID_CARD_FRONT) {
      captured = cropBitmap(captured);
      // Widths above 1925 are scaled to 1920 with the aspect ratio kept. For example, 3000x2000
      // becomes 1920x(1920/3000*2000)=1280.
      if (captured.getWidth() > 1925) {
        int newWidth = 1920;
        int newHeight = (int) ((float) newWidth / (float) captured.getWidth() * captured.getHeight());
        if ((newHeight & 1) == 1) {
          newHeight -= 1;
        }
        captured = Bitmap.createScaledBitmap(captured, newWidth, newHeight, true);
      }
      int newWidth = captured.getWidth();
      int newHeight = captured.getHeight();
      // Both sides are trimmed to even numbers. A 1921x1081 crop is not scaled above (1921 is at
      // most 1925) and is resized here to 1920x1080.
      if ((newHeight & 1) == 1) {
        newHeight -= 1;
      }
      if ((newWidth & 1) == 1) {
        newWidth -= 1;
      }
      if (newHeight != captured.getHeight() || newWidth != captured.getWidth()) {
        captured = BitmapUtil.resize(captured, newWidth, newHeight);
      }
      // Only the first detected face is checked.
      facelist = FaceDetectionUtil.detectFaces(captured);
      if (facelist.isEmpty()) {
        result[0] = false;
        Logger.d(TAG, "no face on image");
      } else {
        FaceInfo faceinfo = facelist.get(0);
        // check size
        if (faceinfo.rect.right * 2 < captured.getWidth()) {
          result[0] = false;
        } else if (faceinfo.rect.width() >= 140 && faceinfo.rect.height() >= 140) {
          result[0] = true;
        } else {
          result[0] = false;
          Logger.e(TAG, "should bigger than 140");
          Logger.e(TAG, "Current size: " + faceinfo.rect.width() + " * " + faceinfo.rect.height());
        }
      }
    } else if (mode == CaptureImageFragment.MODE_FACE_FIRST
        || mode == CaptureImageFragment.MODE_FACE_SECOND) {
      // Face modes don't run face detection, so facelist stays null and result stays false. The
      // loop stops at the first camera with the wanted facing.
      Camera.CameraInfo info = new Camera.CameraInfo();
      int cameraId;
      int n = Camera.getNumberOfCameras();
      if (mode == MODE_FACE_FIRST) {
        cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
      } else {
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
      }
      for (int i = 0; i < n; i++) {
        Camera.getCameraInfo(i, info);
        if (info.facing == cameraId) break;
      }
      int degrees = 0;
      int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

      switch (rotation) {
        case Surface.ROTATION_0:
          degrees = 0;
          break;
        case Surface.ROTATION_90:
          degrees = 90;
          break;
        case Surface.ROTATION_180:
          degrees = 180;
          break;
        case Surface.ROTATION_270:
          degrees = 270;
          break;
      }

      int result_ = 0;
      // Same angle rule as the preview rotation. Front orientation 270 at ROTATION_0 gives result_
      // 90, and the image is then rotated 90+180=270 degrees.
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || n == 1) {
        // 前置摄像头, 计算角度结果需要水平翻转
        result_ = (info.orientation + degrees) % 360;
        result_ = (360 - result_) % 360;
      } else {
        // 后置摄像头
        result_ = (info.orientation - degrees + 360) % 360;
      }
      captured = BitmapUtil.rotate(captured, (float) (result_ + 180));
    }

    // After quality-80 compression, output over 600 KiB is re-encoded at a quarter of each side
    // and quality 25 (1920x1080 becomes 480x270). Output over 200 KiB is re-encoded at full size
    // and quality 25. Anything smaller is kept as it is.
    data = BitmapUtil.compress(captured, 80);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    if (data.length > 600 * 1024) {
      Bitmap scaledBitmap =
          Bitmap.createScaledBitmap(captured, captured.getWidth() / 4, captured.getHeight() / 4, false);
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStream);
      data = byteArrayOutputStream.toByteArray();
    } else if (data.length > 200 * 1024) {
      captured.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStream);
      data = byteArrayOutputStream.toByteArray();
    }
    final List<FaceInfo> finalFacelist = facelist;
    final byte[] finalData = data;
    // Delivered on the main thread. The face is passed only when result is true, which only the
    // card branch sets and only with a non-empty list, so finalFacelist.get(0) is reached only
    // when the list has a face.
    mainHandler.post(new Runnable() {
      @Override public void run() {
        captureCallback.onCaptured(finalData,
            result[0] ? finalFacelist.get(0) : null);
      }
    });
  }

  /**
   * Starts autofocus on every touch event and returns false, so the event is not consumed.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    photoModule.autoFocus();
    return false;
  }
}
