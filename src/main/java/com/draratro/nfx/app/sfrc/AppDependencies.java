/*
 * An empty interface with no members; AppComponent2 implements it, so it serves only as a type.
 */
package com.draratro.nfx.app.sfrc;

public interface AppDependencies {

}
