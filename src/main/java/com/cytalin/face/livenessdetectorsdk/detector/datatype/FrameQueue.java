/*
 * A bounded hand-off between the camera thread and the worker: producers offer frames, and the
 * worker blocks in take until one arrives.
 */
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Frames waiting for the worker. enqueue never blocks: a full queue drops the frame.
 */
public class FrameQueue {
    private final BlockingQueue<FrameData> frames;

    public FrameQueue(int capacity) {
        frames = new ArrayBlockingQueue<FrameData>(capacity);
    }

    public boolean enqueue(FrameData frame) {
        // Returns false when the queue is full, which tells the caller the frame was dropped.
        return frames.offer(frame);
    }

    public FrameData take() throws InterruptedException {
        return frames.take();
    }

    public void clear() {
        // Discards the waiting frames without waking a take that is blocked.
        frames.clear();
    }
}
