/*
 * Handles clicks on the tutorial profile page's gender and age toggles, turning each click into a
 * single selection stored on the fragment. One listener is created per toggle with a fixed index,
 * and onClick reads that toggle's checked state. If it is checked, the code clears the other
 * toggles of the same group and records the matching Gender or Age value; if not, it records
 * UNSELECTED. After every click the fragment's updateProfileGroup runs, and age selections also
 * scroll the page toward the row holding the chosen toggle.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import android.view.View
import com.draratro.nfx.app.sfrc.common.Age
import com.draratro.nfx.app.sfrc.common.Gender

// Each index stands for one gender or age toggle of the profile page.
internal class ToggleClickListener(
    private val fragment: TutorialProfileFragment,
    private val index: Int
) : View.OnClickListener {
    /**
     * Every branch follows the same order: assign gender or age first, then optionally scroll,
     * then call updateProfileGroup, so the scroll check and the group update both see the value
     * just assigned.
     */
    override fun onClick(view: View) {
        // Indices 0, 11 and 12 drive the gender toggles, and 1 to 10 and 13 drive age toggles; any
        // other value, such as 14 or -1, falls into the else branch for the 20 to 24 toggle.
        when (index) {
            0 -> {
                // The branch depends on isChecked as it stands when onClick runs: checked makes
                // this button the sole choice, while unchecked clears the gender to UNSELECTED.
                fragment.gender = if (fragment.binding.tutorialGenderMan.isChecked) {
                    fragment.resetGenderButtons()
                    // Checked is set again after the group reset so this button stays selected
                    // whatever resetGenderButtons did to it; the style call then marks it as
                    // selected.
                    fragment.binding.tutorialGenderMan.isChecked = true
                    // setToggleButtonStyle is a static call on TutorialProfileFragment that takes
                    // the button and whether it is selected: true here, false on the unchecked
                    // path.
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialGenderMan, true)
                    Gender.MAN
                } else {
                    // Only this button's style is cleared here; the other gender buttons are not
                    // reset when deselecting.
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialGenderMan, false)
                    Gender.UNSELECTED
                }
                // Runs after gender is assigned on both paths, so the group is recomputed for
                // selection and deselection alike.
                fragment.updateProfileGroup()
            }
            1 -> {
                // Same pattern as the gender case but over the age group: a click leaving 25 to 29
                // checked resets the age buttons, rechecks this one and stores AGE_25_29.
                fragment.age = if (fragment.binding.tutorialAge25To29.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge25To29.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge25To29, true)
                    Age.AGE_25_29
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge25To29, false)
                    Age.UNSELECTED
                }
                // Scrolling happens only when an age ended up selected; deselecting leaves the
                // scroll position alone.
                if (fragment.age != Age.UNSELECTED) {
                    // Each age toggle passes the top of the row it sits in: 20 to 24, 25 to 29 and
                    // under-19 use row 1, 30 to 44 use row 2, 45 to 59 use row 3, and 60 to 64,
                    // over 65 and unknown use row 4.
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow1.top)
                }
                fragment.updateProfileGroup()
            }
            2 -> {
                // Trace for index 2: if 30 to 34 is checked, age becomes AGE_30_34 and the page
                // scrolls to tutorialAgeRow2.top; if unchecked, age becomes UNSELECTED, there is
                // no scroll, and updateProfileGroup still runs.
                fragment.age = if (fragment.binding.tutorialAge30To34.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge30To34.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge30To34, true)
                    Age.AGE_30_34
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge30To34, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow2.top)
                }
                fragment.updateProfileGroup()
            }
            3 -> {
                fragment.age = if (fragment.binding.tutorialAge35To39.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge35To39.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge35To39, true)
                    Age.AGE_35_39
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge35To39, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    // Shares row 2 with 30 to 34 and 40 to 44, so these three selections scroll to
                    // the same offset.
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow2.top)
                }
                fragment.updateProfileGroup()
            }
            4 -> {
                fragment.age = if (fragment.binding.tutorialAge40To44.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge40To44.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge40To44, true)
                    Age.AGE_40_44
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge40To44, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow2.top)
                }
                fragment.updateProfileGroup()
            }
            5 -> {
                fragment.age = if (fragment.binding.tutorialAge45To49.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge45To49.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge45To49, true)
                    Age.AGE_45_49
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge45To49, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    // Row 3 starts here, and 50 to 54 and 55 to 59 below reuse the same row top.
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow3.top)
                }
                fragment.updateProfileGroup()
            }
            6 -> {
                fragment.age = if (fragment.binding.tutorialAge50To54.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge50To54.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge50To54, true)
                    Age.AGE_50_54
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge50To54, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow3.top)
                }
                fragment.updateProfileGroup()
            }
            7 -> {
                fragment.age = if (fragment.binding.tutorialAge55To59.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge55To59.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge55To59, true)
                    Age.AGE_55_59
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge55To59, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow3.top)
                }
                fragment.updateProfileGroup()
            }
            8 -> {
                fragment.age = if (fragment.binding.tutorialAge60To64.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge60To64.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge60To64, true)
                    Age.AGE_60_64
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge60To64, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    // Row 4 is shared by 60 to 64, over 65 and unknown age.
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow4.top)
                }
                fragment.updateProfileGroup()
            }
            9 -> {
                fragment.age = if (fragment.binding.tutorialAgeOver65.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAgeOver65.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAgeOver65, true)
                    Age.AGE_OVER65
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAgeOver65, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow4.top)
                }
                fragment.updateProfileGroup()
            }
            // Unknown age is a real selection, Age.UNKNOWN, distinct from UNSELECTED, so it still
            // triggers the scroll below.
            10 -> {
                fragment.age = if (fragment.binding.tutorialAgeUnknown.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAgeUnknown.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAgeUnknown, true)
                    Age.UNKNOWN
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAgeUnknown, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow4.top)
                }
                fragment.updateProfileGroup()
            }
            // Index 11 is a gender toggle although it sits after the age indices; it follows the
            // same pattern as index 0 and never scrolls.
            11 -> {
                fragment.gender = if (fragment.binding.tutorialGenderWoman.isChecked) {
                    fragment.resetGenderButtons()
                    fragment.binding.tutorialGenderWoman.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialGenderWoman, true)
                    Gender.WOMAN
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialGenderWoman, false)
                    Gender.UNSELECTED
                }
                fragment.updateProfileGroup()
            }
            // Unknown gender stores Gender.UNKNOWN, which differs from the UNSELECTED value stored
            // when this button is cleared.
            12 -> {
                fragment.gender = if (fragment.binding.tutorialGenderUnknown.isChecked) {
                    fragment.resetGenderButtons()
                    fragment.binding.tutorialGenderUnknown.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialGenderUnknown, true)
                    Gender.UNKNOWN
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialGenderUnknown, false)
                    Gender.UNSELECTED
                }
                fragment.updateProfileGroup()
            }
            // Index 13 is placed after the gender indices but belongs to the age group, and it
            // scrolls to row 1 like 20 to 24.
            13 -> {
                fragment.age = if (fragment.binding.tutorialAgeUnder19.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAgeUnder19.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAgeUnder19, true)
                    Age.AGE_UNDER20
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAgeUnder19, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow1.top)
                }
                fragment.updateProfileGroup()
            }
            else -> {
                // Reached for index 14 and every other index not matched above, so an out-of-range
                // index acts as the 20 to 24 toggle rather than failing.
                fragment.age = if (fragment.binding.tutorialAge20To24.isChecked) {
                    fragment.resetAgeButtons()
                    fragment.binding.tutorialAge20To24.isChecked = true
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge20To24, true)
                    Age.AGE_20_24
                } else {
                    TutorialProfileFragment.setToggleButtonStyle(fragment.binding.tutorialAge20To24, false)
                    Age.UNSELECTED
                }
                if (fragment.age != Age.UNSELECTED) {
                    fragment.scrollToSelectSubCategory(fragment.binding.tutorialAgeRow1.top)
                }
                fragment.updateProfileGroup()
            }
        }
    }
}
