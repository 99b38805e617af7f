/*
 * Runs a two-stage face check on camera preview frames: a prestart detector handles frames first,
 * and when it reports success the controller moves on to the liveness detector. The first
 * constructor builds and initializes both detectors on a background thread and reports the outcome
 * to the view callback through the handler; the second takes ready-made detectors. onPreviewFrame
 * works out the camera rotation once, drops the opening frames, then sends each frame to the
 * detector that matches the current state. Detector events pass straight through to the view
 * callback, and state only moves forward through advanceState.
 */
package com.cytalin.face.livenessdetectionviewsdk.controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;

import com.cytalin.camerasdk.CameraManager;
import com.cytalin.face.livenessdetectionviewsdk.callback.LivenessViewCallback;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessResultListener;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionConfig;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionFrames;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectionStatusListener;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.DetectorSettings;
import com.cytalin.face.livenessdetectorsdk.utilities.common.Logger;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.PrestartDetector;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.PrestartStatusListenerIf;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.FrameData;
import com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype.ImageProcessParameter;

import junit.framework.Assert;

public class DetectionController implements CameraManager.CameraPreviewDataCallback, LivenessResultListener, PrestartStatusListenerIf {
  private static final String TAG = "DetectionController";
  public static final int STATE_INIT = 0;
  public static final int STATE_PRESTART = 1;
  public static final int STATE_LIVENESS = 2;
  public static final int STATE_DONE = 3;
  private PrestartDetector prestartDetector;
  private LivenessDetector livenessDetector;
  private LivenessViewCallback viewCallback;
  private AccessInfo accessInfo;
  /**
   * state starts at STATE_INIT, where frames are ignored, so a caller has to call advanceState
   * once before any frame reaches the prestart detector. frameCount counts every preview frame,
   * including the ones that are dropped.
   */
  private int state = STATE_INIT, frameCount = 0;
  private Activity activity;
  private Handler handler;
  /**
   * -1 means the rotation has not been computed yet; the first preview frame computes it and every
   * later frame reuses the cached value.
   */
  private int rotation = -1;

  public DetectionController(final AccessInfo accessInfo,
      final LivenessViewCallback viewCallback,
      final DetectionConfig config, DetectionStatusListener statusListener,
      final Activity activity, final Handler handler) {
    Assert.assertNotNull(accessInfo);
    Assert.assertNotNull(viewCallback);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);
    this.activity = activity;
    this.handler = handler;
    this.viewCallback = viewCallback;
    this.accessInfo = accessInfo;
    // Detector setup runs off the calling thread, and the result is posted back through the
    // handler. A null config makes the config.shouldFlip() call throw, which is caught below and
    // reported through onInitializeFail.
    final Thread th = new Thread(new Runnable() {
      @Override public void run() {
        try {
          prestartDetector = new PrestartDetector();
          ImageProcessParameter imageProcessParameter =
              new ImageProcessParameter(config.shouldFlip(), config.getCropWidthPercent(),
                  config.getVerticalOffsetPercent(), config.getPreRotationDegree());
          prestartDetector.init(DetectionController.this.activity, DetectionController.this.handler,
              DetectionController.this, imageProcessParameter);
          livenessDetector = new LivenessDetector();
          livenessDetector.init(DetectionController.this.activity, DetectionController.this.handler,
              DetectionController.this, null, null, 0);
          // Resets state to STATE_INIT once both detectors are ready, so a frame that arrives
          // during setup can't leave the controller past the first stage.
          state = STATE_INIT;
        } catch (final Exception e) {
          Logger.log(TAG, "无法初始化LivenessDetector...", e);
          handler.post(new Runnable() {
            @Override public void run() {
              try {
                DetectionController.this.viewCallback.onInitializeFail(e);
              } catch (Exception e) {
                Logger.log(TAG, "onInitializeFail函数出错，请检查您的事件处理代码", e);
              }
            }
          });
          // Returning here keeps onInitializeSucc from also being posted after a failure.
          return;
        }
        handler.post(new Runnable() {
          @Override public void run() {
            try {
              DetectionController.this.viewCallback.onInitializeSucc();
            } catch (Exception e) {
              Logger.log(TAG, "onInitializeSucc函数出错，请检查您的事件处理代码", e);
            }
          }
        });
      }
    });
    th.setName("InitControllerThread");
    th.start();
  }

  /**
   * Takes detectors from the caller as they are; it doesn't call init on them and posts no
   * initialize callback.
   */
  public DetectionController(AccessInfo accessInfo,
      LivenessViewCallback viewCallback,
      PrestartDetector prestartDetector, LivenessDetector livenessDetector, Activity activity,
      Handler handler) {
    Assert.assertNotNull(accessInfo);
    Assert.assertNotNull(viewCallback);
    Assert.assertNotNull(prestartDetector);
    Assert.assertNotNull(livenessDetector);
    Assert.assertNotNull(activity);
    Assert.assertNotNull(handler);
    this.accessInfo = accessInfo;
    this.viewCallback = viewCallback;
    this.prestartDetector = prestartDetector;
    this.livenessDetector = livenessDetector;
    this.activity = activity;
    this.handler = handler;
  }

  public int getState() {
    return state;
  }

  /**
   * Moves exactly one step per call. STATE_DONE stays where it is, so extra calls do nothing.
   */
  public void advanceState() {
    switch (state) {
      case STATE_INIT:
        state = STATE_PRESTART;
        break;
      case STATE_PRESTART:
        state = STATE_LIVENESS;
        break;
      case STATE_LIVENESS:
        state = STATE_DONE;
        break;
      default:
        break;
    }
  }

  /**
   * Clears every reference once the detectors are uninitialized, so the controller holds nothing
   * afterwards; the detector fields were already nulled inside releaseDetectors.
   */
  public void release() {
    try {
      releaseDetectors();
      livenessDetector = null;
      prestartDetector = null;
      activity = null;
      handler = null;
      viewCallback = null;
    } catch (Exception e) {
      Logger.log(TAG, "无法销毁VerificationManager...", e);
    }
  }

  /**
   * Each uninit has its own try block, so a failure in the prestart detector still lets the
   * liveness detector be uninitialized.
   */
  private void releaseDetectors() {
    try {
      if (prestartDetector != null) {
        prestartDetector.uninit();
      }
    } catch (Exception e) {
      Logger.log(TAG, "无法销毁预检测对象...", e);
    }
    try {
      if (livenessDetector != null) {
        livenessDetector.uninit();
      }
    } catch (Exception e) {
      Logger.log(TAG, "无法销毁活体检测对象...", e);
    }
    livenessDetector = null;
    prestartDetector = null;
  }

  @Override public void onPreviewFrame(final byte[] data, final CameraManager.CameraProxy camera,
      final int cameraIndex) {
    if (rotation == -1) {
      int cameraId;
      Camera.CameraInfo info = new Camera.CameraInfo();
      int n = Camera.getNumberOfCameras();
      // Stops at the first front-facing camera. If there is none, the loop runs to the end and
      // info keeps the data of the last camera it checked.
      for (cameraId = 0; cameraId < n; cameraId++) {
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) break;
      }
      int degrees = 0;
      int rotationDegree = activity.getWindowManager().getDefaultDisplay().getRotation();

      switch (rotationDegree) {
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

      int result;
      // Front cameras (or a single camera) mirror the angle. For example, orientation 270 with the
      // display at ROTATION_0 gives (270+0)%360=270, then (360-270)%360=90. A back camera with
      // orientation 90 at ROTATION_90 gives (90-90+360)%360=0.
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || n == 1) {
        // 前置摄像头, 计算角度结果需要水平翻转
        result = (info.orientation + degrees) % 360;
        result = (360 - result) % 360;
      } else {
        // 后置摄像头
        result = (info.orientation - degrees + 360) % 360;
      }
      rotation = result;
      // Writes the computed rotation into whichever of the static image configurations are set, so
      // other code that reads them sees the same angle.
      if (DetectorSettings.imageConfig != null) {
        DetectorSettings.imageConfig.setPreRotationDegree(rotation);
      }
      if (FrameData.sImageConfigForVerify != null) {
        FrameData.sImageConfigForVerify.setPreRotationDegree(rotation);
      }
      Logger.log(TAG, "Camera Rotation: " + rotation + " & info.facing: " + info.facing);
    }
    frameCount++;
    // Because frameCount is incremented first, frames 1 to 9 are dropped and the 10th frame is the
    // first one processed.
    if (frameCount < 10) {
      Logger.log(TAG, "onPreviewFrame, drop frame id: " + frameCount);
      return; // 去掉前10帧
    }
    Logger.log(TAG, "[BEGIN] onPreviewFrame, frame id: " + frameCount);
    // The preview size is read again for each frame and passed to the detector together with the
    // raw bytes.
    Camera.Size imageSize = camera.getParameters().getPreviewSize();
    boolean result = false;
    // The detector's return value is only logged. An exception inside a detector is logged and
    // swallowed, so the next frame is still processed.
    switch (state) {
      case STATE_INIT:
        break;
      case STATE_PRESTART:
        try {
          Logger.log(TAG, "mPrestartValidator.doDetection...");
          result = prestartDetector.doDetection(data, imageSize.width, imageSize.height);
        } catch (Exception e) {
          Logger.log(TAG, "[预检模块] 无法处理当前帧...", e);
        }
        break;
      case STATE_LIVENESS:
        try {
          Logger.log(TAG, "mLivenessDetector.doDetection...");
          result = livenessDetector.doDetection(data, imageSize.width, imageSize.height);
        } catch (Exception e) {
          Logger.log(TAG, "[活体检测] 无法处理当前帧...", e);
        }
        break;
      case STATE_DONE:
        break;
      default:
        break;
    }
    Logger.log(TAG, "[END] onPreviewFrame, 当前帧处理是否处理成功: " + result);
  }

  /**
   * Tells the view first, then advances from STATE_PRESTART to STATE_LIVENESS, so the next frames
   * go to the liveness detector.
   */
  public void onPrestartSuccess(byte[] globalBestFrameJpegData) {
    Logger.log(TAG, "[BEGIN] onPrestartSuccess");
    viewCallback.onPrestartSuccess(globalBestFrameJpegData);
    advanceState();
    Logger.log(TAG, "[END] onPrestartSuccess");
  }

  public void notifyStatus(int status) {
    viewCallback.onStatusDetected(status);
  }

  /**
   * Liveness success and failure are forwarded without changing state; in this class only an
   * outside call to advanceState reaches STATE_DONE.
   */
  @Override public void onLivenessSuccess(DetectionFrames frames) {
    viewCallback.onLivenessSuccess(frames);
  }

  @Override public void onLivenessFail(int resultCode, DetectionFrames frames) {
    viewCallback.onLivenessFail(resultCode, frames);
  }

  @Override public void onActionChanged(int resultCode, int actionCode, int score, int description) {
    viewCallback.onActionChanged(resultCode, actionCode, score, description);
  }

  @Override public void onFrameDetected(int resultCode, int actionCode, int score, int description) {
    viewCallback.onFrameDetected(resultCode, actionCode, score, description);
  }
}
