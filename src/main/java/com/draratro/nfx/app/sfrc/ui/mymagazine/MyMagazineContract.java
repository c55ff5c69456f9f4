/*
 * Declares an empty interface with no members, so implementers take on no methods.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine;

public interface MyMagazineContract {
}
