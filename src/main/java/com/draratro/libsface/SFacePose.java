/*
 * Holds a face orientation as yaw, pitch and roll floats.
 */
package com.draratro.libsface;

public class SFacePose {
    public float facePitch;
    public float faceRoll;
    public float faceYaw;
}
