/*
 * An empty class: it holds no state and declares no methods.
 */
package com.draratro.nfx.app.sfrc.server.error;

public class ErrorNotifier {
}
