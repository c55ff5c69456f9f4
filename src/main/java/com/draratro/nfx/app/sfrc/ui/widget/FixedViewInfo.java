/*
 * An empty public class with no fields, methods or declared supertype.
 */
package com.draratro.nfx.app.sfrc.ui.widget;

public class FixedViewInfo {
}
