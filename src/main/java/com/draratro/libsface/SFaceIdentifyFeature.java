/*
 * Wraps a fixed 4096-byte buffer that holds one identification feature.
 */
package com.draratro.libsface;

public class SFaceIdentifyFeature {
    public byte[] data = new byte[4096];
}
