/*
 * Holds an age score distribution of 81 float bins plus an integration count.
 */
package com.draratro.libsface;

public class SFaceAgeDistrData {
    static final int S_FACE_AGE_BIN_SIZE = 81;
    public int numIntegrated;
    public float[] score = new float[81];
}
