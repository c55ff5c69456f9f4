/*
 * Holds a face region as four points, split into parallel x and y arrays.
 */
package com.draratro.libsface;

public class SFaceRegion {
    public float[] faceRegionX = new float[4];
    public float[] faceRegionY = new float[4];
}
