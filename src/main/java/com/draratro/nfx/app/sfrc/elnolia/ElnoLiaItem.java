/*
 * Declares no members; popup values are cast to this type before display.
 */
package com.draratro.nfx.app.sfrc.elnolia;

public interface ElnoLiaItem {


}
