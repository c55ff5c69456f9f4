/*
 * Declares ServerErrorHandler, a public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.popup.error;

public class ServerErrorHandler {
}
