/*
 * Image transformations, each tied to a fixed integer code returned by getNativeInt.
 */
package com.draratro.nfx.app.sfrc.ui.util;

public enum GlideTransformation {
  NONE(0),
  CROP_TOP(1),
  BLUR_CROP(2);

  private final int nativeInt;

  GlideTransformation(int nativeInt) {
    this.nativeInt = nativeInt;
  }

  public int getNativeInt() {
    return nativeInt;
  }
}
