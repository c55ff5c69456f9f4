package com.draratro.nfx.app.sfrc.ui.foryou

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs

/** Navigation's generated directions of ForYouFragment in InitialActivity's graph. */
object ForYouFragmentDirections {
    fun actionForYouFragmentToReadFragment(readArgs: ReadArgs): NavDirections = object : NavDirections {
        override val actionId = R.id.action_forYouFragment_to_readFragment
        override val arguments = bundleOf("readArgs" to readArgs)
    }
}
