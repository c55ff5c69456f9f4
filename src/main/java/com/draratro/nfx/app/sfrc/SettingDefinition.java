/*
 * Describes a setting as a string key paired with an initial value of any type, both supplied by
 * implementers.
 */
package com.draratro.nfx.app.sfrc;

public interface SettingDefinition {

    String getKey();

    Object getInitVal();

}
