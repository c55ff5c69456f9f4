/*
 * An empty public class with no fields or methods of its own.
 */
package com.draratro.nfx.app.sfrc;

public class AppResourceIds {
}
