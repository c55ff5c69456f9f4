/*
 * Pairs an attribute identifier with its float score as one result.
 */
package com.draratro.libsface;

public class SFaceAttribResult {
    public int attribId;
    public float score;
}
