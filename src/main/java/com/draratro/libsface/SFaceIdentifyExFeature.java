/*
 * Wraps a fixed 1024-byte buffer that holds one identification feature.
 */
package com.draratro.libsface;

public class SFaceIdentifyExFeature {
    public byte[] data = new byte[1024];
}
