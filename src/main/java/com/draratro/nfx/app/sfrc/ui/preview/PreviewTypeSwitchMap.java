/*
 * Numbers four PreviewType constants by ordinal at class load: RSS 1, KEYWORD 2, FEED_GROUP 3 and
 * SUB_CATEGORY 4. Each store sits in its own try, so a constant missing at runtime leaves only its
 * own slot at 0.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

// Ordinal lookup table used by switch statements over PreviewType.
public abstract class PreviewTypeSwitchMap {
  public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewType;

  static {
    int[] previewTypeMap = new int[PreviewType.values().length];
    try {
      previewTypeMap[PreviewType.RSS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      previewTypeMap[PreviewType.KEYWORD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      previewTypeMap[PreviewType.FEED_GROUP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      previewTypeMap[PreviewType.SUB_CATEGORY.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewType = previewTypeMap;
  }
}
