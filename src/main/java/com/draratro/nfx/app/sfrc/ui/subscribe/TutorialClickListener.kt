/*
 * Handles clicks for two tutorial views, picked by mode. Mode 0 swaps a text view for a list of
 * keywords. Any other mode handles a sub category toggle: it logs the choice, updates the
 * fragment's selectedSubCategories and currentStep, restyles the button, and disables the
 * unselected buttons once currentStep reaches selectLimit. currentStep acts as the count of chosen
 * sub categories and is shared with TutorialProfileFragment, which also owns the forty bound
 * buttons. The fields first, second and third are cast differently in each mode, so the caller
 * must supply objects that match the mode.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.ToggleButton
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.strapi.response.StrapiSubCategory
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryResponse
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialProfileFragment

@Suppress("LocalVariableName", "ClassName", "UNCHECKED_CAST")
class TutorialClickListener(
    @JvmField val view: TextView,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    // 0: show the list, otherwise: sub category toggle
    @JvmField val mode: Int
) : View.OnClickListener {
    /**
     * The v argument is ignored, and the view captured at construction is used instead.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val txtView = view
                val layout = first as View
                val fragment = second as BaseSubscribeDialog
                val keywordArray = third as List<String>
                // テキストを隠し、リストを表示
                txtView.visibility = View.GONE
                // The list is looked up in the layout that was passed in, not in the fragment's
                // own view.
                val keywordListView = layout.findViewById<ListView>(R.id.listViewKeywordList)
                keywordListView.visibility = View.VISIBLE
                // requireContext throws if the fragment is no longer attached when the click
                // happens.
                keywordListView.adapter =
                        ArrayAdapter<String>(fragment.requireContext(), R.layout.tutorial_manual_list_item, keywordArray)
            }

            else -> {
                // A ToggleButton flips isChecked before it calls its click listener, so this value
                // is the new state after the tap.
                val toggleButton2 = view as ToggleButton
                val fragment = first as TutorialProfileFragment
                val genreCode = second as String
                val genreName = third as String
                val isButtonChecked = toggleButton2.isChecked
                if (isButtonChecked) {
                    // ON
                    fragment.logClient.logSelectTutorialSubCategory(genreCode, true)
                    val selectedData = fragment.selectedSubCategories
                    // contains and remove compare by equals, so a newly created no-answer object
                    // finds the stored one only if its type defines value equality.
                    if (selectedData.contains(
                            SubCategoryResponse.createNoAnswerData()
                        )
                    ) {
                        selectedData.remove(SubCategoryResponse.createNoAnswerData())
                        fragment.resetSubCategoryButtons()
                        // The tapped button is checked again after the reset, so it stays on even
                        // if the reset cleared it.
                        toggleButton2.isChecked = true
                    }
                    // Each ON tap adds one to the count of chosen sub categories.
                    fragment.currentStep += 1
                    TutorialProfileFragment.setToggleButtonStyle(toggleButton2, true)

                    // The entry is built from zeros plus the name and code, and the OFF branch
                    // removes an entry built the same way, so removal depends on equals in
                    // StrapiSubCategory.
                    selectedData.add(
                        StrapiSubCategory(0, 0, genreName, genreCode)
                    )
                } else {
                    // OFF
                    fragment.logClient.logSelectTutorialSubCategory(genreCode, false)
                    fragment.currentStep -= 1
                    // This floor keeps the count from going negative; for example, an OFF tap at 0
                    // gives -1, which is reset to 0.
                    if (fragment.currentStep < 0) {
                        fragment.currentStep = 0
                    }
                    // Every button is re-enabled first; if the count is still at or above the
                    // limit, the block below disables the unselected buttons again.
                    fragment.enableAllSubCategoryButtons()
                    TutorialProfileFragment.setToggleButtonStyle(toggleButton2, false)
                    fragment.selectedSubCategories.remove(
                        StrapiSubCategory(0, 0, genreName, genreCode)
                    )
                }
                // Example: with selectLimit 3, the third ON tap raises currentStep to 3 and
                // disables every unselected button; an OFF tap then lowers it to 2, and the enable
                // call above leaves all buttons selectable.
                if (fragment.currentStep >= fragment.selectLimit) {
                    // 特定のボタンを選択不可にします。
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory1, 0)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory2, 1)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory3, 2)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory4, 3)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory5, 4)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory6, 5)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory7, 6)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory8, 7)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory9, 8)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory10, 9)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory11, 10)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory12, 11)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory13, 12)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory14, 13)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory15, 14)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory16, 15)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory17, 16)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory18, 17)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory19, 18)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory20, 19)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory21, 20)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory22, 21)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory23, 22)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory24, 23)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory25, 24)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory26, 25)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory27, 26)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory28, 27)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory29, 28)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory30, 29)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory31, 30)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory32, 31)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory33, 32)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory34, 33)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory35, 34)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory36, 35)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory37, 36)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory38, 37)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory39, 38)
                    fragment.disableUnselectedSubCategory(fragment.binding.tutorialSubCategory40, 39)
                }
                // This runs after every toggle, ON or OFF, including taps that change nothing
                // about the limit.
                fragment.updateProfileGroup()
            }
        }
    }
}
