/*
 * Declares an empty public interface with no methods to implement.
 */
package com.draratro.nfx.app.sfrc.data;

public interface ItemUpdateListener {
}
