/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.draratro.nfx.app.sfrc.account;

public class DirectInformation {
}
