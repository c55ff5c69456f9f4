/*
 * Declares an empty public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ad;

public class AdArea2 {
}
