package com.draratro.nfx.app.sfrc.ui.foryou

import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs

/** Navigation's generated directions of ForYouFragment in InitialActivity's graph, built on the action class beside it. */
object ForYouFragmentDirections {
    fun actionForYouFragmentToReadFragment(readArgs: ReadArgs): NavDirections = ActionForYouToRead(readArgs)
}
