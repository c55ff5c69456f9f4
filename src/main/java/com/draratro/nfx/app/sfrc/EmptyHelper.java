/*
 * An empty final class with no members; being final, it cannot be subclassed.
 */
package com.draratro.nfx.app.sfrc;

public final class EmptyHelper{

}
