/*
 * Wraps android.hardware.Camera in a CameraProxy, which CameraManager.open returns. Callers set
 * parameters, a preview display and callbacks, then start the preview, take pictures and finally
 * release. Platform callbacks are turned into the SDK's two interfaces, which also receive the
 * proxy and, for preview frames, the index passed to open. A display whose surface is not yet
 * valid is kept in pendingDisplay, and a SurfaceHolder callback attaches it once the surface is
 * created.
 */
package com.cytalin.camerasdk;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The SDK's thin layer over android.hardware.Camera: open a camera by index and get its preview
 * frames and pictures through the SDK's own callbacks.
 */
public class CameraManager {

    /**
     * Receives each preview frame with the proxy and the index the camera was opened with, so one
     * callback can tell several cameras apart.
     */
    public interface CameraPreviewDataCallback {
        void onPreviewFrame(byte[] data, CameraProxy camera, int cameraIndex);
    }

    /**
     * Receives the JPEG bytes from takePicture along with the proxy that took them.
     */
    public interface CameraPictureCallback {
        void onPictureTaken(byte[] data, CameraProxy camera);
    }

    /**
     * Camera.open throws a RuntimeException when opening fails; nothing is caught here, so the
     * caller sees it.
     */
    public static CameraProxy open(int cameraIndex) {
        return new CameraProxy(Camera.open(cameraIndex), cameraIndex);
    }

    /**
     * One open camera.
     */
    public static class CameraProxy {
        /**
         * Package-private, so code in this package can reach the platform camera directly.
         */
        final Camera camera;
        private final int cameraIndex;
        /**
         * Non-null only between a deferred setPreviewDisplay and surfaceCreated; release uses it
         * to unregister displayCallback.
         */
        private SurfaceHolder pendingDisplay;
        private final SurfaceHolder.Callback displayCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Removing itself first makes the attach one-shot: a surface created again later
                // does not re-attach through this callback.
                holder.removeCallback(this);
                pendingDisplay = null;
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    // surfaceCreated cannot throw a checked exception, so the IOException is
                    // rethrown unchecked.
                    throw new IllegalStateException("No preview display", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };

        CameraProxy(Camera camera, int cameraIndex) {
            this.camera = camera;
            this.cameraIndex = cameraIndex;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        public void setParameters(Camera.Parameters parameters) {
            camera.setParameters(parameters);
        }

        public void setDisplayOrientation(int degrees) {
            camera.setDisplayOrientation(degrees);
        }

        /**
         * Android shows the preview, and on many phones gives frames and pictures, only on a
         * surface that exists: the display is set at once when holder's surface is valid, else
         * when the surface is created (after startPreview too).
         */
        public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
            // Example: when called from onResume before the SurfaceView has its surface, the
            // surface is not valid, so the holder is parked and the display is attached when
            // surfaceCreated fires.
            Surface surface = holder.getSurface();
            if (surface != null && surface.isValid()) {
                camera.setPreviewDisplay(holder);
            } else {
                pendingDisplay = holder;
                holder.addCallback(displayCallback);
            }
        }

        /**
         * Every preview frame goes to callback, with this proxy and the camera's index.
         */
        public void setPreviewDataCallback(final CameraPreviewDataCallback callback) {
            // A null callback passes null to the platform, which stops frame delivery instead of
            // wrapping a null listener.
            camera.setPreviewCallback(callback == null ? null : new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    // cameraIndex is the value given to open, not something read from the platform
                    // Camera c.
                    callback.onPreviewFrame(data, CameraProxy.this, cameraIndex);
                }
            });
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            camera.autoFocus(callback);
        }

        /**
         * The JPEG goes to callback.
         */
        public void takePicture(final CameraPictureCallback callback) {
            // The shutter and raw callbacks are null, so only the JPEG callback is registered.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    callback.onPictureTaken(data, CameraProxy.this);
                }
            });
        }

        public void release() {
            // Unregisters the deferred display callback so that a surface created after release
            // cannot call setPreviewDisplay on a released camera.
            if (pendingDisplay != null) {
                pendingDisplay.removeCallback(displayCallback);
            }
            // Clearing the preview callback first stops frames from reaching the SDK callback once
            // teardown begins.
            camera.setPreviewCallback(null);
            camera.release();
        }
    }
}
