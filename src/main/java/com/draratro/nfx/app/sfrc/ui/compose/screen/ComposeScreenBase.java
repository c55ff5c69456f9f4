/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

public abstract class ComposeScreenBase {}
