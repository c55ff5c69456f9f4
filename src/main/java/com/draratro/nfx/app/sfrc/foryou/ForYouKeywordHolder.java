/*
 * Holds nothing: the class declares no fields or methods.
 */
package com.draratro.nfx.app.sfrc.foryou;

public class ForYouKeywordHolder {
}
