package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.fragment.app.Fragment

// Supplies the fragment's navigation arguments, failing if none were set.
class JwaWeatherLocationPreferenceNavArgs(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        // Throws instead of falling back to an empty Bundle, so missing arguments fail whenever
        // invoked.
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
