/*
 * An empty public interface; implementing it requires no methods at all.
 */
package com.draratro.nfx.app.sfrc.ui.tab;

public interface TabPageListener {
}
