/*
 * A constructor and getters over four final fields: the mirroring flag, the crop ratio, the offset
 * and the angle. Nothing can change them after construction, so an instance can be shared freely.
 */
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

/**
 * Frame settings for a session: mirrored or not, the crop ratio and offset, and the angle.
 */
public class SessionConfig {
    private final boolean flag;
    private final float ratio;
    private final float offset;
    private final int angle;

    public SessionConfig(boolean flag, float ratio, float offset, int angle) {
        this.flag = flag;
        this.ratio = ratio;
        this.offset = offset;
        this.angle = angle;
    }

    public boolean getFlag() {
        return flag;
    }

    public float getRatio() {
        return ratio;
    }

    public float getOffset() {
        return offset;
    }

    public int getAngle() {
        return angle;
    }
}
