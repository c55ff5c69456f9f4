/*
 * Holds two fixed int arrays as public static fields, one with one value and one with seven. Being
 * abstract, the class cannot be instantiated directly.
 */
package com.draratro.nfx.app.sfrc;

public abstract class ResourceAttrs {

    public static final int[] ATTRS_A = {
        2130969759,
    };

    public static final int[] ATTRS_B = {
        2130968642,
        2130968765,
        2130968972,
        2130969419,
        2130969569,
        2130969594,
        2130970003,
    };

}
