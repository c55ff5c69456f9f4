/*
 * Hosts the menu list and ties its row state to visibility. The binding and adapter are built in
 * onCreateView, and onViewCreated then fills the adapter from the view model. On being hidden,
 * through onHidden or onHiddenChanged, it clears the logged impression types and marks the menu
 * inactive. On being shown it clears the visible search text and redraws every row, so impressions
 * can log again. Each visibility change and each pause also hides the soft keyboard.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecyclerBinding

@AndroidEntryPoint
class MenuFragment : Hilt_MenuFragment(), MainCallbacks {

    val viewModel: MenuViewModel by viewModels()
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var menuAdapter: MenuAdapter
    lateinit var binding: RecyclerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.debug(MenuFragment::class.java, "### onCreate (${toString()})###")
        binding = DataBindingUtil.inflate<RecyclerBinding>(inflater, R.layout.fragment_menu, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            menuAdapter = MenuAdapter(requireActivity(), viewModel)
            recyclerView.setAdapter(menuAdapter)
            recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug(MenuFragment::class.java, "### onViewCreated (${toString()})###")
        // The adapter keeps the view model's list itself for id lookups, while the differ gets a
        // copy made by toList, so later changes to that list do not reach the differ until a new
        // list is submitted.
        viewModel.menuItems.also {
            menuAdapter.items = it
            menuAdapter.submitList(it.toList())
        }
    }

    override fun onShown() {
        AppLogger.debug(MenuFragment::class.java, "### onShown (${toString()})###")
        hideKeyboard()
        menuAdapter.notifyDataSetChanged()
    }

    override fun onHidden() {
        AppLogger.debug(MenuFragment::class.java, "### onHidden (${toString()})###")
        hideKeyboard()
        viewModel.tabItems.clear()
        viewModel.menuState.isActive = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        AppLogger.debug(MenuFragment::class.java, "### onHiddenChanged:$hidden (${toString()})###")
        hideKeyboard()

        if (hidden) {
            viewModel.tabItems.clear()
            viewModel.menuState.isActive = false
        } else {
            // Only holders that are currently laid out are found; any other position returns null
            // and keeps its text.
            for (i in 0 until menuAdapter.items.size) {
                val item = binding.recyclerView.findViewHolderForAdapterPosition(i)
                if (item is SearchViewHolder) {
                    item.binding.editText.setText("")
                }
            }
            menuAdapter.notifyDataSetChanged() // 表示された時のみ再描画する
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(MenuFragment::class.java, "### onPause (${toString()})###")
        hideKeyboard()
    }

    fun hideKeyboard() {
        val activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the fragment's view; requireView and requireActivity throw when
        // the fragment has no view or activity.
        imm.hideSoftInputFromWindow(requireView().windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
