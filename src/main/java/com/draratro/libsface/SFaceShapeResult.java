/*
 * Collects a face shape fit: pose angles, 46 points in parallel x/y arrays with a lost flag for
 * each point, four extra points, a rectangle given by center and size, a 4096-byte data buffer,
 * and a score.
 */
package com.draratro.libsface;

public class SFaceShapeResult {
    public float facePitch;
    public float faceRoll;
    public float faceYaw;
    public float[] pointX = new float[46];
    public float[] pointY = new float[46];
    public int[] isLost = new int[46];
    public float[] fourPointX = new float[4];
    public float[] fourPointY = new float[4];
    public byte[] data = new byte[4096];
    public int pointNum = 0;
    public int modelID = 0;
    public float rectCenterX = 0.0f;
    public float rectCenterY = 0.0f;
    public float rectWidth = 0.0f;
    public float rectHeight = 0.0f;
    public float score = 0.0f;
}
