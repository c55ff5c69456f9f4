/*
 * Drives the tutorial profile screen: gender and age toggle buttons plus up to 40 sub-category
 * toggle buttons filled from a server list. onCreateView shows a progress dialog, wires the gender
 * and age buttons and starts a coroutine. That coroutine fetches the sub-categories into
 * subCategories and selectLimit, then calls updateSubCategory to bind buttons by index, hide
 * unused panels and close the dialog. updateProfileGroup turns the chosen gender and age into a
 * ProfileGroup and writes it, with the selected sub-categories, onto the listener cast to
 * TutorialFragment. The remaining public methods enable, disable, style, reset and scroll the
 * buttons, and those that touch binding need onCreateView to have run first.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ToggleButton
import androidx.compose.foundation.X_2
import androidx.databinding.DataBindingUtil
import app.activitylog.tasks.ActivityLogManager
import app.databinding.TutorialProfileContentBinding
import app.dispatch2.TaggedClickListener
import app.sort.SortComparator
import app.startup.StartupHelper.Companion.showProgressDialog
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.Age
import com.draratro.nfx.app.sfrc.common.Gender
import com.draratro.nfx.app.sfrc.common.ProfileGroup
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.strapi.response.StrapiSubCategory
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryResponse
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.init.InjectableFragment
import com.draratro.nfx.app.sfrc.ui.subscribe.TutorialClickListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Fragment for displaying the profile screen (gender, age and sub-categories).
 *
 * @param listener Receives the selected profile.
 */
class TutorialProfileFragment(
    val listener: TutorialNavigator
) : InjectableFragment(6) {

    /**
     * Set nowhere in this class; reading it before something else assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logClient: ActivityLogManager
    /**
     * Assigned in onCreateView; the reset, enable-all, scroll and updateSubCategory methods read
     * it, so they must not run before that.
     */
    lateinit var binding: TutorialProfileContentBinding
    /**
     * Created in each onCreateView for the host activity; it shows the loading dialog and is later
     * asked to dismiss DialogID.PROGRESS.
     */
    lateinit var dialogLauncher: DialogManager
    /**
     * Handle to the load coroutine, kept so onDestroyView can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Starts at 1 and is replaced by the response's value; only a value above 1 changes the footer
     * text in updateSubCategory.
     */
    var selectLimit = 1
    var currentStep = 0
    /**
     * Both start UNSELECTED; updateProfileGroup reads them and treats an UNSELECTED age the same
     * as UNKNOWN.
     */
    var gender = Gender.UNSELECTED
    var age = Age.UNSELECTED
    /**
     * Replaced as a whole by getTutorialSubCategory; entry i is shown on button i+1, and when the
     * list is non-empty its last entry is the appended none choice with id "99999".
     */
    var subCategories = ArrayList<StrapiSubCategory>()
    /**
     * A val, so the same list lives as long as the fragment; updateProfileGroup hands it to the
     * TutorialFragment, and nothing in this class adds to it.
     */
    val selectedSubCategories = ArrayList<StrapiSubCategory>()

    /**
     * Runs setup in a fixed order: the DialogManager must exist before the progress dialog is
     * shown, and binding must be inflated before listeners are attached. The launched coroutine is
     * dispatched on the main thread after this method returns, so it sees the finished binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.debug(TutorialProfileFragment::class.java, "### onCreateView ###")

        dialogLauncher = DialogManager(requireActivity())

        // init binding
        binding = DataBindingUtil.inflate<TutorialProfileContentBinding>(inflater, R.layout.tutorial_profile_content, container, false)

        showProgressDialog(dialogLauncher, R.string.message_loading, 0)

        // init ui
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // The fetch runs before the update in the same coroutine, so updateSubCategory reads
            // the list getTutorialSubCategory has set; it also closes the progress dialog.
            try {
                // If this throws, subCategories and selectLimit keep their earlier values (an
                // empty list and 1 on first load), because both are assigned only after the
                // response arrives.
                getTutorialSubCategory()
            } catch (e: CancellationException) {
                // Rethrown so a cancel from onDestroyView ends the coroutine here instead of being
                // swallowed by the catch below; updateSubCategory, which reads binding, then does
                // not run.
                throw e
            } catch (e: Exception) {
                // updateSubCategory below hides what did not load and closes the progress dialog.
                AppLogger.debug(TutorialProfileFragment::class.java, "getTutorialSubCategory failed: ${e.message}")
            }
            // Starts its own main-thread coroutine and returns at once, so the binding work
            // happens in a later dispatch, outside loadJob.
            updateSubCategory()
        }

        // Gender and age buttons share ToggleClickListener with one integer tag per button; the
        // fifteen tags 0 to 14 are each used once and do not follow the order of these calls (man
        // is 0, woman 11, 25-29 is 1), so keep each tag paired with its button when editing.
        binding.tutorialGenderMan.setOnClickListener(ToggleClickListener(this, 0))
        binding.tutorialGenderWoman.setOnClickListener(ToggleClickListener(this, 11))
        binding.tutorialGenderUnknown.setOnClickListener(ToggleClickListener(this, 12))

        binding.tutorialAgeUnder19.setOnClickListener(ToggleClickListener(this, 13))
        binding.tutorialAge20To24.setOnClickListener(ToggleClickListener(this, 14))
        binding.tutorialAge25To29.setOnClickListener(ToggleClickListener(this, 1))
        binding.tutorialAge30To34.setOnClickListener(ToggleClickListener(this, 2))
        binding.tutorialAge35To39.setOnClickListener(ToggleClickListener(this, 3))
        binding.tutorialAge40To44.setOnClickListener(ToggleClickListener(this, 4))
        binding.tutorialAge45To49.setOnClickListener(ToggleClickListener(this, 5))
        binding.tutorialAge50To54.setOnClickListener(ToggleClickListener(this, 6))
        binding.tutorialAge55To59.setOnClickListener(ToggleClickListener(this, 7))
        binding.tutorialAge60To64.setOnClickListener(ToggleClickListener(this, 8))
        binding.tutorialAgeOver65.setOnClickListener(ToggleClickListener(this, 9))
        binding.tutorialAgeUnknown.setOnClickListener(ToggleClickListener(this, 10))
        binding.scrollRoot.isSmoothScrollingEnabled = true

        // Returned while the sub-categories are still loading; their buttons are filled in later
        // by updateSubCategory.
        return binding.root
    }

    /**
     * Cancels the load before the view goes away so the fetch coroutine stops at its next
     * suspension point; nulling the field drops the reference and makes a repeated call a no-op.
     */
    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    /**
     * Runs on the main thread inside loadJob and suspends for the fetch; it only fills
     * subCategories and selectLimit and leaves all view work to updateSubCategory.
     */
    suspend fun getTutorialSubCategory() {
        val subCategoryResponse: SubCategoryResponse = NotificationJobUtils.itemRepository.strapiApiExecutor.getTutorialSubCategory()
        // Copied into a new list so the sort and the append below leave subCategoryResponse.data
        // untouched.
        subCategories = ArrayList<StrapiSubCategory>(subCategoryResponse.data)
        // An empty response gets no none entry, so the list stays empty and updateSubCategory
        // hides the whole section.
        if (subCategories.isNotEmpty()) {
            if (subCategories.size > 1) {
                subCategories.sortWith(SortComparator(19))
            }
            // adding "none" subcategory at last
            val rank = subCategories.size + 1
            // Appended after sorting so it always ends up last; its id "99999" is what
            // bindSubCategoryButton checks to give it a different click listener. Example: 5
            // fetched entries give rank 6 and a list of 6, with the none entry at index 5 on
            // button 6.
            subCategories.add(StrapiSubCategory(0, rank, getString(R.string.category_none), "99999"))
        }
        // Taken from the response even when the list is empty.
        selectLimit = subCategoryResponse.selectLimit
    }

    /**
     * Re-enables the button and restyles it from its checked state: checked gets the enable style,
     * unchecked the disable style, which also replaces the unselectable background set by
     * disableUnselectedSubCategory.
     */
    fun enableToggleButton(toggleButton: ToggleButton) {
        toggleButton.isEnabled = true
        val isOn = toggleButton.isChecked
        setToggleButtonStyle(toggleButton, isOn)
    }

    /**
     * Locks an unchecked button while listSize is below subCategories.size - 1, the count of
     * fetched entries without the appended none entry. Example: 6 fetched plus none gives size 7,
     * so listSize 0 to 5 locks unchecked buttons and 6 leaves them alone. Checked buttons are
     * never locked, and an empty list gives -1, so nothing is locked. In this class only
     * enableToggleButton sets isEnabled back to true.
     */
    fun disableUnselectedSubCategory(toggleButton: ToggleButton, listSize: Int) {
        if (!toggleButton.isChecked && listSize < subCategories.size - 1) {
            toggleButton.isEnabled = false
            toggleButton.setBackgroundResource(R.drawable.toggle_button_style_unselectable)
        }
    }

    /**
     * Initializes and enables all the sub category toggle buttons.
     */
    fun enableAllSubCategoryButtons() {
        // All 40 buttons are enabled whatever the list size; those past the end of subCategories
        // stay INVISIBLE, since isEnabled does not change visibility.
        binding.apply {
            with(tutorialSubCategory1) { enableToggleButton(this) }
            with(tutorialSubCategory2) { enableToggleButton(this) }
            with(tutorialSubCategory3) { enableToggleButton(this) }
            with(tutorialSubCategory4) { enableToggleButton(this) }
            with(tutorialSubCategory5) { enableToggleButton(this) }
            with(tutorialSubCategory6) { enableToggleButton(this) }
            with(tutorialSubCategory7) { enableToggleButton(this) }
            with(tutorialSubCategory8) { enableToggleButton(this) }
            with(tutorialSubCategory9) { enableToggleButton(this) }
            with(tutorialSubCategory10) { enableToggleButton(this) }
            with(tutorialSubCategory11) { enableToggleButton(this) }
            with(tutorialSubCategory12) { enableToggleButton(this) }
            with(tutorialSubCategory13) { enableToggleButton(this) }
            with(tutorialSubCategory14) { enableToggleButton(this) }
            with(tutorialSubCategory15) { enableToggleButton(this) }
            with(tutorialSubCategory16) { enableToggleButton(this) }
            with(tutorialSubCategory17) { enableToggleButton(this) }
            with(tutorialSubCategory18) { enableToggleButton(this) }
            with(tutorialSubCategory19) { enableToggleButton(this) }
            with(tutorialSubCategory20) { enableToggleButton(this) }
            with(tutorialSubCategory21) { enableToggleButton(this) }
            with(tutorialSubCategory22) { enableToggleButton(this) }
            with(tutorialSubCategory23) { enableToggleButton(this) }
            with(tutorialSubCategory24) { enableToggleButton(this) }
            with(tutorialSubCategory25) { enableToggleButton(this) }
            with(tutorialSubCategory26) { enableToggleButton(this) }
            with(tutorialSubCategory27) { enableToggleButton(this) }
            with(tutorialSubCategory28) { enableToggleButton(this) }
            with(tutorialSubCategory29) { enableToggleButton(this) }
            with(tutorialSubCategory30) { enableToggleButton(this) }
            with(tutorialSubCategory31) { enableToggleButton(this) }
            with(tutorialSubCategory32) { enableToggleButton(this) }
            with(tutorialSubCategory33) { enableToggleButton(this) }
            with(tutorialSubCategory34) { enableToggleButton(this) }
            with(tutorialSubCategory35) { enableToggleButton(this) }
            with(tutorialSubCategory36) { enableToggleButton(this) }
            with(tutorialSubCategory37) { enableToggleButton(this) }
            with(tutorialSubCategory38) { enableToggleButton(this) }
            with(tutorialSubCategory39) { enableToggleButton(this) }
            with(tutorialSubCategory40) { enableToggleButton(this) }
        }
    }

    /**
     * Does nothing unless the section is VISIBLE, which updateSubCategory sets only for a
     * non-empty list; offset is used as the vertical scroll position of scrollRoot.
     */
    fun scrollToSelectSubCategory(offset: Int) {
        if (binding.tutorialSelectSubCategoryLayout.visibility == View.VISIBLE) {
            binding.scrollRoot.smoothScrollTo(0, offset)
        }
    }

    /**
     * Returns all twelve age buttons to the unchecked look; the age field and whatever
     * updateProfileGroup last pushed stay unchanged.
     */
    fun resetAgeButtons() {
        binding.apply {
            // Reset age buttons
            with(tutorialAgeUnder19) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge20To24) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge25To29) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge30To34) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge35To39) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge40To44) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge45To49) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge50To54) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge55To59) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAge60To64) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAgeOver65) { setToggleButtonStyle(this, enable = false) }
            with(tutorialAgeUnknown) { setToggleButtonStyle(this, enable = false) }

            // isChecked is cleared in a separate pass because setToggleButtonStyle changes only
            // background and text colour.
            with(tutorialAgeUnder19) { isChecked = false }
            with(tutorialAge20To24) { isChecked = false }
            with(tutorialAge25To29) { isChecked = false }
            with(tutorialAge30To34) { isChecked = false }
            with(tutorialAge35To39) { isChecked = false }
            with(tutorialAge40To44) { isChecked = false }
            with(tutorialAge45To49) { isChecked = false }
            with(tutorialAge50To54) { isChecked = false }
            with(tutorialAge55To59) { isChecked = false }
            with(tutorialAge60To64) { isChecked = false }
            with(tutorialAgeOver65) { isChecked = false }
            with(tutorialAgeUnknown) { isChecked = false }
        }
    }

    /**
     * Same as resetAgeButtons for the three gender buttons; the gender field stays unchanged.
     */
    fun resetGenderButtons() {
        binding.apply {
            // Reset gender buttons
            with(tutorialGenderMan) { setToggleButtonStyle(this, enable = false) }
            with(tutorialGenderWoman) { setToggleButtonStyle(this, enable = false) }
            with(tutorialGenderUnknown) { setToggleButtonStyle(this, enable = false) }

            with(tutorialGenderMan) { isChecked = false }
            with(tutorialGenderWoman) { isChecked = false }
            with(tutorialGenderUnknown) { isChecked = false }
        }
    }

    /**
     * Restyles and unchecks all 40 buttons but leaves isEnabled as it was, so buttons locked by
     * disableUnselectedSubCategory stay locked until enableAllSubCategoryButtons runs;
     * selectedSubCategories is not cleared here.
     */
    fun resetSubCategoryButtons() {
        binding.apply {
            // Reset sub-category buttons
            with(tutorialSubCategory1) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory2) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory3) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory4) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory5) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory6) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory7) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory8) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory9) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory10) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory11) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory12) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory13) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory14) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory15) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory16) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory17) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory18) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory19) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory20) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory21) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory22) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory23) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory24) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory25) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory26) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory27) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory28) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory29) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory30) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory31) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory32) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory33) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory34) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory35) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory36) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory37) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory38) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory39) { setToggleButtonStyle(this, enable = false) }
            with(tutorialSubCategory40) { setToggleButtonStyle(this, enable = false) }

            with(tutorialSubCategory1) { isChecked = false }
            with(tutorialSubCategory2) { isChecked = false }
            with(tutorialSubCategory3) { isChecked = false }
            with(tutorialSubCategory4) { isChecked = false }
            with(tutorialSubCategory5) { isChecked = false }
            with(tutorialSubCategory6) { isChecked = false }
            with(tutorialSubCategory7) { isChecked = false }
            with(tutorialSubCategory8) { isChecked = false }
            with(tutorialSubCategory9) { isChecked = false }
            with(tutorialSubCategory10) { isChecked = false }
            with(tutorialSubCategory11) { isChecked = false }
            with(tutorialSubCategory12) { isChecked = false }
            with(tutorialSubCategory13) { isChecked = false }
            with(tutorialSubCategory14) { isChecked = false }
            with(tutorialSubCategory15) { isChecked = false }
            with(tutorialSubCategory16) { isChecked = false }
            with(tutorialSubCategory17) { isChecked = false }
            with(tutorialSubCategory18) { isChecked = false }
            with(tutorialSubCategory19) { isChecked = false }
            with(tutorialSubCategory20) { isChecked = false }
            with(tutorialSubCategory21) { isChecked = false }
            with(tutorialSubCategory22) { isChecked = false }
            with(tutorialSubCategory23) { isChecked = false }
            with(tutorialSubCategory24) { isChecked = false }
            with(tutorialSubCategory25) { isChecked = false }
            with(tutorialSubCategory26) { isChecked = false }
            with(tutorialSubCategory27) { isChecked = false }
            with(tutorialSubCategory28) { isChecked = false }
            with(tutorialSubCategory29) { isChecked = false }
            with(tutorialSubCategory30) { isChecked = false }
            with(tutorialSubCategory31) { isChecked = false }
            with(tutorialSubCategory32) { isChecked = false }
            with(tutorialSubCategory33) { isChecked = false }
            with(tutorialSubCategory34) { isChecked = false }
            with(tutorialSubCategory35) { isChecked = false }
            with(tutorialSubCategory36) { isChecked = false }
            with(tutorialSubCategory37) { isChecked = false }
            with(tutorialSubCategory38) { isChecked = false }
            with(tutorialSubCategory39) { isChecked = false }
            with(tutorialSubCategory40) { isChecked = false }
        }
    }

    /**
     * Binds the button for one list position. In range, it shows the entry's displayName as text,
     * textOn and textOff, so the label stays the same when the ToggleButton switches state; out of
     * range, the button is hidden. Example: with 7 entries, buttons 1 to 7 get indices 0 to 6 and
     * buttons 8 to 40 become INVISIBLE. Only indices 0 to 39 are ever bound, so entries from index
     * 40 on have no button.
     */
    fun bindSubCategoryButton(toggleButton: ToggleButton, index: Int) {
        if (index < subCategories.size) {
            toggleButton.visibility = View.VISIBLE
            toggleButton.text = subCategories[index].displayName
            toggleButton.textOn = subCategories[index].displayName
            toggleButton.textOff = subCategories[index].displayName
            val displayName: String = subCategories[index].displayName
            val id: String = subCategories[index].subcategoryId
            // The none entry added by getTutorialSubCategory gets a TaggedClickListener; every
            // other entry gets a TutorialClickListener carrying its id and displayName.
            if (id == "99999") {
                toggleButton.setOnClickListener(TaggedClickListener(2, toggleButton, this))
            } else {
                toggleButton.setOnClickListener(TutorialClickListener(toggleButton, this@TutorialProfileFragment, id, displayName, 1))
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in its row.
            toggleButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Maps the current gender and age to a ProfileGroup and pushes it, with the selections, onto
     * the TutorialFragment.
     */
    fun updateProfileGroup() {
        val selectedGender = gender
        val selectedAge = age

        // Only MAN and WOMAN get age-specific groups, and an UNKNOWN or UNSELECTED age maps to
        // their _UNKNOWN group; any other gender yields ProfileGroup.UNKNOWN whatever the age.
        // Example: WOMAN with AGE_30_34 gives WOMAN_30_34, MAN with UNSELECTED gives MAN_UNKNOWN,
        // and an UNSELECTED gender with AGE_20_24 gives UNKNOWN.
        val profileGroup = when {
            (selectedGender == Gender.MAN) && (selectedAge === Age.AGE_UNDER20) ->
                ProfileGroup.MAN_UNDER20
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_20_24) ->
                ProfileGroup.MAN_20_24
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_25_29) ->
                ProfileGroup.MAN_25_29
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_30_34) ->
                ProfileGroup.MAN_30_34
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_35_39) ->
                ProfileGroup.MAN_35_39
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_40_44) ->
                ProfileGroup.MAN_40_44
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_45_49) ->
                ProfileGroup.MAN_45_49
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_50_54) ->
                ProfileGroup.MAN_50_54
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_55_59) ->
                ProfileGroup.MAN_55_59
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_60_64) ->
                ProfileGroup.MAN_60_64
            (selectedGender == Gender.MAN) && (selectedAge == Age.AGE_OVER65) ->
                ProfileGroup.MAN_OVER65
            (selectedGender == Gender.MAN) && ((selectedAge == Age.UNKNOWN) || (selectedAge == Age.UNSELECTED)) ->
                ProfileGroup.MAN_UNKNOWN
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_UNDER20) ->
                ProfileGroup.WOMAN_UNDER20
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_20_24) ->
                ProfileGroup.WOMAN_20_24
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_25_29) ->
                ProfileGroup.WOMAN_25_29
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_30_34) ->
                ProfileGroup.WOMAN_30_34
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_35_39) ->
                ProfileGroup.WOMAN_35_39
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_40_44) ->
                ProfileGroup.WOMAN_40_44
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_45_49) ->
                ProfileGroup.WOMAN_45_49
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_50_54) ->
                ProfileGroup.WOMAN_50_54
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_55_59) ->
                ProfileGroup.WOMAN_55_59
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_60_64) ->
                ProfileGroup.WOMAN_60_64
            (selectedGender == Gender.WOMAN) && (selectedAge == Age.AGE_OVER65) ->
                ProfileGroup.WOMAN_OVER65
            (selectedGender == Gender.WOMAN) && ((selectedAge == Age.UNKNOWN) || (selectedAge == Age.UNSELECTED)) ->
                ProfileGroup.WOMAN_UNKNOWN
            else -> ProfileGroup.UNKNOWN
        }

        (listener as TutorialFragment).apply {
            // Reached through a cast of listener to TutorialFragment, which throws
            // ClassCastException for any other TutorialNavigator; all four values are written
            // before updateButtonLabel runs.
            this.profileGroup = profileGroup
            this.gender = selectedGender
            this.age = selectedAge
            this.selectedSubCategories = this@TutorialProfileFragment.selectedSubCategories

            updateButtonLabel()
        }
    }

    /**
     * Binds the loaded list to the screen in a new main-thread coroutine, so it can be called from
     * any thread without touching views off the main thread.
     */
    fun updateSubCategory() {
        CoroutineScope(Dispatchers.Main).launch {
            if (!subCategories.isEmpty()) {
                // With a selectLimit of 1 the footer keeps the text it already has.
                if (selectLimit > 1) {
                    val text: String = X_2.m(getString(R.string.s_onbo_subtitle_2), getString(R.string.s_onbo_subtitle_1))
                    binding.footerText.setText(text)
                }

                // Made visible before binding; buttons 1 to 40 take indices 0 to 39.
                binding.tutorialSelectSubCategoryLayout.setVisibility(View.VISIBLE)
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
                    // Thresholds rise by 4 and each check is independent, so every panel whose
                    // threshold exceeds the list size is hidden. Example: 7 entries (6 fetched
                    // plus none) is below 9, so panel3 to panel9 and panel1 go GONE, while panel2
                    // stays because 7 is not below 5. Panels are only ever set GONE here, never
                    // back to VISIBLE.
                    binding.panel1.setVisibility(View.GONE)
                }

                if (subCategories.size < 33) {
                    binding.panel9.setVisibility(View.GONE)
                }

                if (subCategories.size < 29) {
                    binding.panel8.setVisibility(View.GONE)
                }

                if (subCategories.size < 25) {
                    binding.panel7.setVisibility(View.GONE)
                }

                if (subCategories.size < 21) {
                    binding.panel6.setVisibility(View.GONE)
                }

                if (subCategories.size < 17) {
                    binding.panel5.setVisibility(View.GONE)
                }

                if (subCategories.size < 13) {
                    binding.panel4.setVisibility(View.GONE)
                }

                if (subCategories.size < 9) {
                    binding.panel3.setVisibility(View.GONE)
                }

                if (subCategories.size < 5) {
                    binding.panel2.setVisibility(View.GONE)
                }
            } else {
                // No entries, from an empty response or a failed fetch: the whole section is
                // hidden, which also makes scrollToSelectSubCategory a no-op.
                binding.tutorialSelectSubCategoryLayout.setVisibility(View.GONE)
            }

            dialogLauncher.dismiss(DialogID.PROGRESS)
        }
    }

    companion object {
        /**
         * Sets only the background drawable and text colour, the enable style with white text or
         * the disable style with black; isEnabled and isChecked are left to the caller. Being in
         * the companion, it can be called without a fragment instance.
         */
        fun setToggleButtonStyle(button: Button, enable: Boolean) {
            if (enable) {
                button.setBackgroundResource(R.drawable.toggle_button_style_enable)
                button.setTextColor(Color.WHITE)
            } else {
                button.setBackgroundResource(R.drawable.toggle_button_style_disable)
                button.setTextColor(Color.BLACK)
            }
        }
    }
}
