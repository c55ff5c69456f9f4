/*
 * Carries an age range as a minimum and maximum integer pair.
 */
package com.draratro.libsface;

public class SFaceAgeRangeResult {
    public int maxAge;
    public int minAge;
}
