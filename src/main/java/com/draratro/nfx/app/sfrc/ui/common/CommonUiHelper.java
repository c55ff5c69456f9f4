/*
 * Final class with no fields, constructors or methods declared.
 */
package com.draratro.nfx.app.sfrc.ui.common;

public final class CommonUiHelper {
}
