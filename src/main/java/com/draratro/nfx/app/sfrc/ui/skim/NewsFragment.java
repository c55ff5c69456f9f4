/*
 * Declares NewsFragment as an empty public class with no members.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public class NewsFragment {
}
