/*
 * Declares an enum with no constants, so it has no values.
 */
package com.draratro.nfx.app.sfrc.repository.account.define;

public enum ResourceLocalABConfig {
    ;
}
