/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package com.draratro.nfx.app.sfrc.ui.read;

public abstract class ReadComponent {}
