/*
 * Four plain constants for the states of a loader's ad load.
 */
package com.draratro.nfx.app.sfrc.ad;

enum CsxAdLoader$State {
    INITIAL, LOADING, SUCCESS, ERROR
}
