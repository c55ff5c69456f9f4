/*
 * Builds the one action from ReadFragment to itself, navigating the read screen to itself with new
 * ReadArgs bundled under "readArgs".
 */
package com.draratro.nfx.app.sfrc.ui.read

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.R

/** Navigation's generated directions of ReadFragment in InitialActivity's graph. */
object ReadFragmentDirections {
    fun actionReadFragmentSelf(readArgs: ReadArgs): NavDirections = object : NavDirections {
        override val actionId = R.id.action_ReadFragment_self
        override val arguments = bundleOf("readArgs" to readArgs)
    }
}
