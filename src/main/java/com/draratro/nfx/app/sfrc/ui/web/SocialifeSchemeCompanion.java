/*
 * An empty final class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ui.web;

public final class SocialifeSchemeCompanion {
}
