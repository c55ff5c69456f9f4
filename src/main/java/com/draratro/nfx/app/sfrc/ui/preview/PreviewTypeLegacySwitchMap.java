/*
 * Numbers PreviewType constants by ordinal at class load, mapping only RSS to 1 and KEYWORD to 2,
 * so FEED_GROUP and SUB_CATEGORY keep 0 and match no numbered case.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

// Ordinal lookup table used by switch statements over PreviewType.
public abstract class PreviewTypeLegacySwitchMap {
  public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewType;

  static {
    int[] previewTypeMap = new int[PreviewType.values().length];
    try {
      previewTypeMap[PreviewType.RSS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      previewTypeMap[PreviewType.KEYWORD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewType = previewTypeMap;
  }
}
