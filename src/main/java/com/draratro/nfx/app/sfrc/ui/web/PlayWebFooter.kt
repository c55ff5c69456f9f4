/*
 * Footer bar that inflates the common footer layout into itself at construction and exposes the
 * resulting binding.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.databinding.CommonFooterBinding
import k.FooterBar

class PlayWebFooter(context: Context, attrs: AttributeSet?) : FooterBar(context, attrs) {

    /**
     * Declared lateinit but assigned during init, so it is set before any caller can reach the
     * instance.
     */
    lateinit var binding: CommonFooterBinding

    init {
        setup(context)
    }

    // ================================================================================
    // Private
    // ================================================================================

    private fun setup(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Passing true for the attach argument adds the inflated views as children of this footer.
        binding = CommonFooterBinding.inflate(inflater, this, true)
    }

}
