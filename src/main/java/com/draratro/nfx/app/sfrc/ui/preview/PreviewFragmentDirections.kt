/*
 * Builds the one action out of PreviewFragment. It is an anonymous NavDirections carrying the
 * read-screen action id, with the ReadArgs bundled under the key "readArgs".
 */
package com.draratro.nfx.app.sfrc.ui.preview

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs

/** Navigation's generated directions of PreviewFragment in InitialActivity's graph. */
object PreviewFragmentDirections {
    fun actionPreviewFragmentToReadFragment(readArgs: ReadArgs): NavDirections = object : NavDirections {
        override val actionId = R.id.action_previewFragment_to_readFragment
        override val arguments = bundleOf("readArgs" to readArgs)
    }
}
