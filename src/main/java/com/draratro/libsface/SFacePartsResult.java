/*
 * Holds one located face part: its identifier, its x/y position and its score.
 */
package com.draratro.libsface;

public class SFacePartsResult {
    public int partsId;
    public float partsX;
    public float partsY;
    public float score;
}
