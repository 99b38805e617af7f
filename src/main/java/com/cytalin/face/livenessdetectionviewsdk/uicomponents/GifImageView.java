/*
 * Plays a frame-by-frame animation in this ImageView from a list of drawable resource names.
 * setFrames stores the list and the delay, and shows the first frame straight away. startAnimation
 * runs a background thread that, every frameDelay milliseconds, resolves the next name to a
 * resource id and posts setImageResource to the view's UI thread. The list, the delay and the
 * index are fields shared between the caller and that thread. stopAnimation interrupts the thread
 * and waits for it to exit.
 */
package com.cytalin.face.livenessdetectionviewsdk.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytalin.face.livenessdetectorsdk.utilities.common.Logger;
import com.cytalin.face.livenessdetectorsdk.utilities.common.PackageNameUtil;

import java.util.List;

public class GifImageView extends ImageView {

    private int frameDelay = 1000;
    private int frameIndex = 0;
    private List<String> frameNames = null;
    private Thread animationThread = null;
    /**
     * Package used to look up drawables by name; it is read once, when the view is constructed.
     */
    private String packageName = PackageNameUtil.getPackageName();

    private static final String TAG = "GifImageView";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAnimation() {
        // Stopping first means a repeated call replaces the running thread rather than adding a
        // second one that would also advance frameIndex.
        stopAnimation();
        // 初始化线程变量
        animationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.interrupted()) {
                    Logger.trace(TAG, "UPDATE ANIMATION THREAD");
                    // An interrupt from stopAnimation usually arrives during the sleep, as an
                    // InterruptedException that breaks the loop; the loop test catches an
                    // interrupt that lands elsewhere.
                    try {
                        // 睡眠一段时间
                        Thread.sleep(frameDelay);
                        // With no frames the thread keeps sleeping and polling, so setFrames may
                        // be called before or after startAnimation.
                        if ((frameNames == null) || (frameNames.size() == 0))
                            continue;
                        // 图片的资源名称
                        // setFrames may shorten the list after the index was stepped.
                        final String drawableName = frameNames.get(frameIndex % frameNames.size());
                        // The name is resolved to an id on this background thread; only the image
                        // change itself is posted.
                        final int resId = getResources().getIdentifier(drawableName, "drawable",
                                packageName);
                        // 通过handler，更新图片资源
                        post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Logger.trace(TAG, "UPDATE ANIMATION");
                                    // View changes must run on the UI thread, hence post; an
                                    // exception here is dropped so the loop carries on with the
                                    // next frame.
                                    setImageResource(resId);
                                } catch (Exception e) {
                                    // ignored
                                }
                            }
                        });

                        // 切换为帧队列中的下一帧
                        frameIndex = (frameIndex + 1) % frameNames.size();

                    } catch (InterruptedException e) {
                        Logger.debug(TAG, "GifImageView exiting...");
                        break;
                    } catch (Exception e) {
                        Logger.error(TAG, "", e);
                    }
                }
            }
        });
        animationThread.setName("GifTransitionThread");
        animationThread.start();
    }

    public void stopAnimation() {
        // 清理动画线程资源
        if (animationThread != null) {
            // Interrupt followed by join blocks the caller until the thread has left its loop, so
            // it posts nothing once this returns. A thread that has already finished joins at
            // once, so repeat calls return immediately.
            animationThread.interrupt();
            try {
                animationThread.join();
            } catch (InterruptedException e) {
                Logger.error(TAG, "", e);
            }
        }
    }

    public void setFrames(List<String> frames, int frameDelay) {
        this.frameNames = frames;
        this.frameDelay = frameDelay;
        // Resets to the first frame. For example, with [a,b,c] at index 2, a new list restarts at
        // index 0; since frame 0 is also posted below, the thread's next tick shows it again
        // before moving on.
        this.frameIndex = 0;
        // 第一帧的资源id
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // frameNames is read when this runnable runs, so it uses whatever list is
                    // current then; an empty list throws here and the exception is ignored.
                    int resId =
                            getResources()
                                    .getIdentifier(frameNames.get(0), "drawable", packageName);
                    setImageResource(resId);
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }
}
