/*
 * Builds, once when the class loads, an array indexed by ContextMenuItem ordinal that maps each of
 * five menu items to a case number from 1 to 5.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem;

// Ordinal lookup used by switches over ContextMenuItem.
public abstract class ContextMenuItemOrdinalMap {
   public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem;

   static {
      // The array is sized to the enum at run time, so items not listed here keep the int default
      // of 0.
      int[] ordinals = new int[ContextMenuItem.values().length];
      // If a listed constant is missing from the enum at run time, the NoSuchFieldError is
      // swallowed and that slot stays 0.
      try {
         ordinals[ContextMenuItem.BOOKMARK_ON.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[ContextMenuItem.BOOKMARK_OFF.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[ContextMenuItem.SHARE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[ContextMenuItem.NG_KEYWORD.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         ordinals[ContextMenuItem.DELETE_HISTORY.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$sony$nfx$app$sfrc$ui$compose$dialog$ContextMenuItem = ordinals;
   }
}
