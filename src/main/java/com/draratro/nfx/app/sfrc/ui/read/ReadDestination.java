/*
 * Empty interface with no members; it defines only a type name.
 */
package com.draratro.nfx.app.sfrc.ui.read;

public interface ReadDestination {
}
