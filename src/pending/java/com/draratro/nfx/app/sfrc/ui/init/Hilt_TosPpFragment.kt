/*
 * Fills TosPpFragment's account fields from the component returned by context.appComponent() on
 * its first attach. The injected flag skips later attaches, so the fields are set once per
 * instance.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.content.Context
import androidx.fragment.app.Fragment
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState

// Hilt's generated base of TosPpFragment (which stays pending, and this base with it).

abstract class Hilt_TosPpFragment : Fragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        val component = context.appComponent()
        // This cast throws ClassCastException if any class other than TosPpFragment extends this
        // base.
        val fragment = this as TosPpFragment
        fragment.userInfo = component.accountProfile.get() as AccountState
        fragment.accountRepository = component.accountRepository.get() as AccountRepository
    }
}
