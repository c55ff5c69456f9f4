/*
 * An empty public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.item;

public class WebUrlUtil {
}
