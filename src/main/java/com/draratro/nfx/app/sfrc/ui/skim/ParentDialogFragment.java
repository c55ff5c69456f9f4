/*
 * Empty interface with no methods; types implement it only as a tag.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public interface ParentDialogFragment {
}
