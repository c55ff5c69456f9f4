package com.draratro.nfx.app.sfrc.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.X_2
import androidx.fragment.app.Fragment

import app.databinding.SettingsScreenBinding

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lays out up to 40 sub category buttons from subCategories, then closes the progress dialog.
 */
class TutorialProfileFragment : Fragment() {
    private lateinit var binding: SettingsScreenBinding

    private lateinit var dialogLauncher: DialogManager

    /**
     * Empty until filled; while it stays empty, updateSubCategory hides groupRow entirely.
     */
    private var subCategories: List<Int> = emptyList()

    /**
     * At 0 or 1 the footer keeps its layout text; only above 1 is it replaced.
     */
    private var selectLimit: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsScreenBinding.inflate(inflater, container, false)
        // The fetch runs before the update in the same coroutine, so updateSubCategory reads the
        // list getTutorialSubCategory has set.
        CoroutineScope(Dispatchers.Main).launch {
            getTutorialSubCategory()
            updateSubCategory()
        }
        return binding.root
    }

    private fun updateSubCategory() {
        // This touches views, so it runs on the main thread; being launched, it runs after the
        // caller rather than inline.
        CoroutineScope(Dispatchers.Main).launch {
            if (!subCategories.isEmpty()) {
                if (selectLimit > 1) {
                    val text: String = X_2.m(getString(R.string.s_onbo_subtitle_2), getString(R.string.s_onbo_subtitle_1))
                    binding.footerText.setText(text)
                }

                // 0 and 8 are View.VISIBLE and View.GONE.
                binding.groupRow.setVisibility(0)
                // Button N gets index N-1; entries past index 39 get no button.
                bindSubCategoryButton(binding.tutorialSubCategory1, 0)
                bindSubCategoryButton(binding.tutorialSubCategory2, 1)
                bindSubCategoryButton(binding.tutorialSubCategory3, 2)
                bindSubCategoryButton(binding.tutorialSubCategory4, 3)
                bindSubCategoryButton(binding.tutorialSubCategory5, 4)
                bindSubCategoryButton(binding.tutorialSubCategory6, 5)
                bindSubCategoryButton(binding.tutorialSubCategory7, 6)
                bindSubCategoryButton(binding.tutorialSubCategory8, 7)
                bindSubCategoryButton(binding.tutorialSubCategory9, 8)
                bindSubCategoryButton(binding.tutorialSubCategory10, 9)
                bindSubCategoryButton(binding.tutorialSubCategory11, 10)
                bindSubCategoryButton(binding.tutorialSubCategory12, 11)
                bindSubCategoryButton(binding.tutorialSubCategory13, 12)
                bindSubCategoryButton(binding.tutorialSubCategory14, 13)
                bindSubCategoryButton(binding.tutorialSubCategory15, 14)
                bindSubCategoryButton(binding.tutorialSubCategory16, 15)
                bindSubCategoryButton(binding.tutorialSubCategory17, 16)
                bindSubCategoryButton(binding.tutorialSubCategory18, 17)
                bindSubCategoryButton(binding.tutorialSubCategory19, 18)
                bindSubCategoryButton(binding.tutorialSubCategory20, 19)
                bindSubCategoryButton(binding.tutorialSubCategory21, 20)
                bindSubCategoryButton(binding.tutorialSubCategory22, 21)
                bindSubCategoryButton(binding.tutorialSubCategory23, 22)
                bindSubCategoryButton(binding.tutorialSubCategory24, 23)
                bindSubCategoryButton(binding.tutorialSubCategory25, 24)
                bindSubCategoryButton(binding.tutorialSubCategory26, 25)
                bindSubCategoryButton(binding.tutorialSubCategory27, 26)
                bindSubCategoryButton(binding.tutorialSubCategory28, 27)
                bindSubCategoryButton(binding.tutorialSubCategory29, 28)
                bindSubCategoryButton(binding.tutorialSubCategory30, 29)
                bindSubCategoryButton(binding.tutorialSubCategory31, 30)
                bindSubCategoryButton(binding.tutorialSubCategory32, 31)
                bindSubCategoryButton(binding.tutorialSubCategory33, 32)
                bindSubCategoryButton(binding.tutorialSubCategory34, 33)
                bindSubCategoryButton(binding.tutorialSubCategory35, 34)
                bindSubCategoryButton(binding.tutorialSubCategory36, 35)
                bindSubCategoryButton(binding.tutorialSubCategory37, 36)
                bindSubCategoryButton(binding.tutorialSubCategory38, 37)
                bindSubCategoryButton(binding.tutorialSubCategory39, 38)
                bindSubCategoryButton(binding.tutorialSubCategory40, 39)

                // Hide the rows that have no sub category to show
                if (subCategories.size < 37) {
                    // Thresholds step by four: panel2 stays from 5 entries, panel3 from 9, and so
                    // on up to panel1 from 37. With 10 entries, panel2 and panel3 stay while
                    // panel4–9 and panel1 are hidden. Panels are only hidden here, never made
                    // visible again.
                    binding.panel1.setVisibility(8)
                }

                if (subCategories.size < 33) {
                    binding.panel9.setVisibility(8)
                }

                if (subCategories.size < 29) {
                    binding.panel8.setVisibility(8)
                }

                if (subCategories.size < 25) {
                    binding.panel7.setVisibility(8)
                }

                if (subCategories.size < 21) {
                    binding.panel6.setVisibility(8)
                }

                if (subCategories.size < 17) {
                    binding.panel5.setVisibility(8)
                }

                if (subCategories.size < 13) {
                    binding.panel4.setVisibility(8)
                }

                if (subCategories.size < 9) {
                    binding.panel3.setVisibility(8)
                }

                if (subCategories.size < 5) {
                    binding.panel2.setVisibility(8)
                }
            } else {
                binding.groupRow.setVisibility(8)
            }

            // Reached on both branches, so the progress dialog closes even when there is nothing
            // to show.
            dialogLauncher.dismiss(DialogID.PROGRESS)
        }
    }
}
