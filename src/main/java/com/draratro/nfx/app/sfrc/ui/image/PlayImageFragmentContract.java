/*
 * Declares an empty interface with no members in the image package.
 */
package com.draratro.nfx.app.sfrc.ui.image;

public interface PlayImageFragmentContract {
}
