/*
 * Declares a final class with no fields or methods; instances carry no state.
 */
package com.draratro.nfx.app.sfrc.ui.foryou;

public final class ForYouDirections {
}
