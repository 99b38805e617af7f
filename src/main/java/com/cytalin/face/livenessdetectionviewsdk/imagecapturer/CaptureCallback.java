package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import com.cytalin.face.livenessdetectorsdk.utilities.face.FaceInfo;

/**
 * Receives the result of one capture from CaptureImageFragment on the main thread.
 */
public interface CaptureCallback {
  /**
   * @param src 压缩后的图片数据
   * @param meta 用于判断是够检测到一个人脸
   */
  void onCaptured(byte[] src, FaceInfo meta);
}
