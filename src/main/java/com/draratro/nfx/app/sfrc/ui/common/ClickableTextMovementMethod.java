package com.draratro.nfx.app.sfrc.ui.common;

import android.text.method.LinkMovementMethod;

/** Lets the clickable spans of a text view answer taps. */
public class ClickableTextMovementMethod extends LinkMovementMethod {
}
