package com.draratro.nfx.app.sfrc.ui.common;

import android.text.method.LinkMovementMethod;

/** Lets the links of a text view open when tapped. */
public class TextLinkMovementMethod extends LinkMovementMethod {
}
