/*
 * Describes one detected face by position, size, yaw, pitch and roll angles, and a detection
 * score.
 */
package com.draratro.libsface;

public class SFaceDetectionResult {
    public float faceH;
    public float facePitch;
    public float faceRoll;
    public float faceW;
    public float faceX;
    public float faceY;
    public float faceYaw;
    public float score;
}
