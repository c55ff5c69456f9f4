/*
 * Groups face detection settings: a magnification range and step, a start, step and overlap for
 * each scan axis, a score threshold, and search, precision, size and version options.
 */
package com.draratro.libsface;

public class SFaceDetectionParam {
    public float magBegin;
    public float magEnd;
    public float magStep;
    public int resultPrecision;
    public int searchType;
    public int size;
    public float thresholdScore;
    public int version;
    public float xScanOver;
    public int xScanStart;
    public int xScanStep;
    public float yScanOver;
    public int yScanStart;
    public int yScanStep;
}
