/*
 * Resolves services lazily on each invoke call, fetching the Hilt entry point from
 * NewsSuiteApplication.instance every time rather than keeping it, and casting it to AppComponent2
 * before reading a provider.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import app.tls.AppEntryPoint

import dagger.hilt.EntryPoints
import kotlin.text.CharDirectionality

/**
 * Returns a value chosen by index. 0 to 3 give Unit, 4 the account manager, 5 the item repository,
 * 6 the badge manager, and any other index the directionality-by-value map.
 */
class ReadServiceProvider(@JvmField val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (index) {
            0 -> return Unit
            1 -> return Unit
            2 -> return Unit
            3 -> return Unit
            4 -> {
                // The !! throws NullPointerException if instance has not been set; the same
                // applies to indices 5 and 6.
                val application = NewsSuiteApplication.instance!!
                // The result is whatever the provider's get() returns at call time.
                return (EntryPoints.get(application, AppEntryPoint::class.java) as AppComponent2).accountManager.get()
            }
            5 -> {
                val application = NewsSuiteApplication.instance!!
                return (EntryPoints.get(application, AppEntryPoint::class.java) as AppComponent2).itemRepository.get()
            }
            6 -> {
                val application = NewsSuiteApplication.instance!!
                return (EntryPoints.get(application, AppEntryPoint::class.java) as AppComponent2).badgeManager.get()
            }
            else -> return CharDirectionality.entries.associateBy { it.value }
        }
    }
}
