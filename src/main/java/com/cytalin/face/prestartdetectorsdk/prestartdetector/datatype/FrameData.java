/*
 * A single static field shared across the process, with no instance state; it is null until
 * assigned.
 */
package com.cytalin.face.prestartdetectorsdk.prestartdetector.datatype;

/**
 * The image settings that the prestart detector applies to the frames it keeps.
 */
public class FrameData {
    public static ImageProcessParameter sImageConfigForVerify;
}
