/*
 * Binds the search row of the menu by attaching a SearchEditorActionListener to its text field on
 * each bind. The logger comes from the application's Hilt entry point and the navigator from the
 * activity's entry point. Construction therefore fails if the application instance is null or the
 * activity is not an InitialActivity.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import app.databinding.EditTextBaseBinding
import app.tls.AppEntryPoint
import app.tls.EntryPoint
import app.activitylog.tasks.ActivityLogManager
import dagger.hilt.EntryPoints
import lookup.EntryPointLookup

class SearchViewHolder(activity: FragmentActivity, val binding: EditTextBaseBinding) : MenuViewHolder(binding.root) {

    @JvmField val logger: ActivityLogManager =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getScopeProvider()
    @JvmField val mainNavigator: ScreenManager =
        (EntryPointLookup.get(EntryPoint::class.java, activity as InitialActivity) as EntryPoint).getMainViewModel()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun bind() {
        binding.editText.setOnEditorActionListener(SearchEditorActionListener(this))
    }
}
