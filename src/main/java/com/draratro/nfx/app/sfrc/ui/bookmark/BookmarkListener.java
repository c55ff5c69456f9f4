/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark;

public interface BookmarkListener {



}
