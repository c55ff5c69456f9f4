/*
 * Wraps a fixed 256-byte buffer that holds one identification feature.
 */
package com.draratro.libsface;

public class SFaceIdentifyLiteFeature {
    public byte[] data = new byte[256];
}
