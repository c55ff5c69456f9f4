/*
 * Runs a first-launch tutorial and, when it ends, reorders the category news and picks the ForYou
 * list before opening the main screen. Pages change only from code: selectOkSkipButton saves the
 * profile and the chosen sub-categories, then customizeProcess reorders category news using the
 * white and black lists and those choices. The ForYou ids it picks feed a queue of runnables that
 * updateForYouNews and runNextForYouTask run one at a time, ending with a completion runnable.
 * updateButtonLabel keeps the title and subtitle buttons in step with the page and the user's
 * choices.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.SectionTabCategoryParam
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.IndexedLogTask
import app.activitylog.tasks.PairLogTask
import app.databinding.PagerBinding
import app.startup.StartupHelper.Companion.showProgressDialog
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.Age
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.common.Gender
import com.draratro.nfx.app.sfrc.common.ProfileGroup
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppTutorialNewsEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TutorialGroupNewsData
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListResult
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.strapi.response.StrapiSubCategory
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryResponse
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.edit.PageChangeDispatcher
import com.draratro.nfx.app.sfrc.ui.init.InjectableFragment
import com.draratro.nfx.app.sfrc.ui.main.NavigationRunnable
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections
import javax.inject.Inject

/**
 * Passed three times to the pager adapter as itself. Profile group, gender, age and selected
 * sub-categories are set from outside and read when the tutorial finishes.
 */
class TutorialFragment : InjectableFragment(5), TutorialNavigator, TutorialVisibilityListener {
    @Inject
    lateinit var environment: NewsSuiteEnvironment

    @Inject
    lateinit var preference: NewsSuitePreferences

    @Inject
    lateinit var appInfoManager: AppInfoManager

    @Inject
    lateinit var itemRepository: ItemRepository

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var strapiApiExecutor: StrapiApiExecutor

    @Inject
    lateinit var elnoLiaManager: ElnoLiaManager

    lateinit var binding: PagerBinding
    lateinit var dialogLauncher: DialogManager

    /**
     * The only field kept in saved state. On page 1 it decides between the OK label and the
     * subtitle view.
     */
    var isLoaded = false
    var profileGroup = ProfileGroup.UNKNOWN
    var gender = Gender.UNSELECTED
    var age = Age.UNSELECTED
    /**
     * May hold the no-answer entry, which saveSubCategories drops before logging or posting.
     */
    var selectedSubCategories = arrayListOf<StrapiSubCategory>()

    /**
     * Appended by saveSubCategories and read again by customizeProcess to find the categories of
     * the chosen sub-categories.
     */
    val subCategoryIds = arrayListOf<String>()
    val subCategoryNames = arrayListOf<String>()

    /**
     * Holds the ForYou update runnables followed by one completion runnable. runNextForYouTask
     * takes them from the front.
     */
    val taskQueue = Collections.synchronizedList(mutableListOf<Runnable>())
    /**
     * Capped by the configured tab size. Only the first four are queued for updates.
     */
    val forYouNewsIds = arrayListOf<String>()
    /**
     * Only ids whose post list update returned OK are added.
     */
    val registeredNewsIds = arrayListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        onRestoreState(savedInstanceState)
        dialogLauncher = DialogManager(requireActivity())
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, container, false)
        // Swiping is off, so pages move only through setCurrentItem, as in selectOkSkipButton.
        binding.pager.isUserInputEnabled = false
        binding.pager.registerOnPageChangeCallback(PageChangeDispatcher(this, 1))
        binding.titleView.setOnClickListener(TutorialClickListener(this, 0))
        binding.subtitleView.setOnClickListener(TutorialClickListener(this, 1))

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        // The adapter is attached from a coroutine, as is every call to isJwaWeatherEnable here.
        // The adapter receives that flag.
        lifecycleScope.launch {
            binding.pager.adapter = TutorialPagerAdapter(this@TutorialFragment, this@TutorialFragment, this@TutorialFragment, environment.isJwaWeatherEnable())
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registered against viewLifecycleOwner, so the callback is removed when the fragment's
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, androidx.activity.w(this, 5, false))
    }

    private fun onRestoreState(savedInstanceState: Bundle?) {
        // With no saved state, as on first creation, it stays false.
        isLoaded = savedInstanceState?.getBoolean(KEY_IS_LOADED) ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_LOADED, isLoaded)
    }

    /**
     * On page 0 with weather enabled, this only stores gender and age and moves to page 1. Every
     * other path saves sub-categories, then customizes, logs and posts user info, in that order.
     */
    fun selectOkSkipButton() {
        lifecycleScope.launch {
            if (binding.pager.currentItem != 0) {
                saveSubCategories()
            } else {
                preference.putIntPref(NewsSuitePreferences.PrefKey.KEY_TUTORIAL_PROFILE_GENDER_ID, gender.id)
                preference.putIntPref(NewsSuitePreferences.PrefKey.KEY_TUTORIAL_PROFILE_AGE_ID, age.id)
                // Go on to the second page instead of finishing when it is enabled
                if (environment.isJwaWeatherEnable()) {
                    binding.pager.setCurrentItem(1, true)
                    return@launch
                }
                saveSubCategories()
            }
            // Runs after saveSubCategories, so the sub-category ids just appended are used for
            // reordering.
            customizeProcess()
            logTutorialFinish()
            saveStrapiUserInfo()
        }
    }

    /**
     * Runs in its own coroutine and is not awaited. startMainScreen posts user info again later.
     */
    private fun saveStrapiUserInfo() {
        lifecycleScope.launch { strapiApiExecutor.postUserInfo() }
    }

    /**
     * Removes the no-answer entry (its first occurrence only), then appends each choice's id and
     * display name in the same order, so the two comma-joined values line up.
     */
    private suspend fun saveSubCategories() {
        if (selectedSubCategories.contains(SubCategoryResponse.createNoAnswerData())) {
            selectedSubCategories.remove(SubCategoryResponse.createNoAnswerData())
        }
        selectedSubCategories.forEach {
            subCategoryIds.add(it.subcategoryId)
            subCategoryNames.add(it.displayName)
        }

        // Example: two choices with ids a and b and names A and B are logged as "a,b" and "A,B" in
        // one paired task.
        logClient.postLogTask(
            LogEvent.TUTORIAL_SUB_CATEGORY_INFO,
            PairLogTask(6, subCategoryIds.joinToString(","), subCategoryNames.joinToString(","), logClient, LogEvent.TUTORIAL_SUB_CATEGORY_INFO)
        )
        itemRepository.postSelectedSubCategory(subCategoryIds)
    }

    /**
     * Shows a progress dialog, then reorders category news in three passes: white list to the top,
     * black list back to former positions, then categories of chosen sub-categories to index 1. It
     * then picks the ForYou ids from the result.
     */
    private fun customizeProcess() {
        AppLogger.debug(this, "FinishTutorial : ")
        // The subtitle view shows when no choice was made on page 0, or while page 1 is not
        // loaded, so the message tells those cases apart.
        if (binding.subtitleView.isVisible) {
            showProgressDialog(dialogLauncher, R.string.message_tutorial_setting_up, 0)
        } else {
            showProgressDialog(dialogLauncher, R.string.tutorial_progress_message, 0)
        }

        val tutorialNewsEntity = appInfoManager.getValue(AppInfoParams.TUTORIAL_NEWS_PARAMS) as? AppTutorialNewsEntity
        // Without tutorial params, an empty TutorialGroupNewsData is used, and so are empty lists.
        val data = tutorialNewsEntity?.getGroupNewsData("ja_JP", profileGroup) ?: TutorialGroupNewsData()
        val whiteList = data.whiteList
        val blackList = data.blackList.toMutableList()
        val currentCategoryList = itemRepository.getPostsByServiceType(ServiceType.CATEGORY_NEWS)
        currentCategoryList.forEach { categoryId ->
            itemRepository.getNewsById(categoryId)?.let {
                // Category news whose position can't be edited also keep their current positions,
                // so they are added to the black list once each.
                if (!it.positionEditable && !blackList.contains(categoryId)) blackList.add(categoryId)
            }
        }
        // Positions are read now, before any move, so they are the places black-listed news return
        // to. Ids not in the list are dropped.
        val blackListIndexMap = sortedMapOf<Int, String>()
        blackList.forEach { newsId ->
            val index = currentCategoryList.indexOf(newsId)
            if (index != -1) blackListIndexMap[index] = newsId
        }
        // Black-listed ids sorted by former index. Example: X at 5 and Y at 2 give [Y, X].
        val fixedSortedBlackList = arrayListOf<String>().apply { blackListIndexMap.forEach { (_, newsId) -> add(newsId) } }

        lifecycleScope.launch {
            // Move the white listed news to the top in their order
            var offset = 0
            // The index is looked up again for each id because every move shifts the others. With
            // whiteList [C, A], C goes to index 0 and A, if found, to index 1. Missing ids leave
            // offset unchanged.
            whiteList.forEach { newsId ->
                val index = itemRepository.getPostsByServiceType(ServiceType.CATEGORY_NEWS).indexOf(newsId)
                if (index != -1) {
                    itemRepository.changeOrder(true, index, offset)
                    offset++
                }
            }

            // Put the black listed news back to their former positions
            fixedSortedBlackList.forEach { newsId ->
                val index = itemRepository.getPostsByServiceType(ServiceType.CATEGORY_NEWS).indexOf(newsId)
                if (index != -1) {
                    blackListIndexMap.forEach { map ->
                        if (map.value == newsId) {
                            itemRepository.changeOrder(true, index, map.key)
                            // This label return only ends the current lambda call, so the scan
                            // goes on over the remaining entries.
                            return@forEach
                        }
                    }
                }
            }

            val targetIdList = arrayListOf<String>()
            val categoryIds = arrayListOf<String>()
            val predictedList = appInfoManager.getSectionTabCategoryMap().filterIsInstance<SectionTabCategoryParam>()
            subCategoryIds.forEach {
                // The category id is the part before the first "__". "sports__soccer" gives
                // "sports", and an id without "__" is used whole.
                val categoryId = Regex("__").split(it, 0).dropLastWhile { part -> part.isEmpty() }.toTypedArray()[0]
                if (categoryIds.isEmpty() || !categoryIds.contains(categoryId)) {
                    categoryIds.add(categoryId)
                }
            }
            categoryIds.forEach {
                // Each distinct category maps to the news id of the first matching section tab
                // entry. Categories without an entry are skipped, and a news id is kept once.
                val tagId = predictedList.find { id -> id.categoryId == it }?.newsId
                if (tagId != null && (targetIdList.isEmpty() || !targetIdList.contains(tagId))) {
                    targetIdList.add(tagId)
                }
            }

            // Move the news of the selected categories to the second position
            while (targetIdList.size > 0) {
                val tagId = targetIdList.first()
                targetIdList.remove(tagId)
                val index = itemRepository.getPostsByServiceType(ServiceType.CATEGORY_NEWS).indexOf(tagId)
                if (index != -1 && index != 1) {
                    itemRepository.changeOrder(true, index, 1)
                }
            }

            // News on the initial ForYou black list are removed before choosing.
            val postList = (itemRepository.getPostsByServiceType(ServiceType.CATEGORY_NEWS) as MutableList<String>).also {
                it.removeAll(appInfoManager.getList(AppInfoList.INITIAL_FOR_YOU_NEWS_ID_BLACK_LIST))
            }
            val forYouList = ArrayList<String>()
            // Keeps ids that resolve to news with a visible tag that is not a web view tag, in
            // list order and without duplicates.
            postList.forEach { newsId ->
                itemRepository.getNewsById(newsId)?.let {
                    if (itemRepository.categoryManager.isTagVisible(newsId)) {
                        val tag = itemRepository.categoryManager.getTag(newsId)
                        if (tag?.isWebViewTag != true && !forYouList.contains(newsId)) {
                            forYouList.add(newsId)
                        }
                    }
                }
            }

            forYouNewsIds.addAll(forYouList.take(appInfoManager.getInt(AppInfoInt.INITIAL_FOR_YOU_CONTENTS_TAB_SIZE_V20)))
            updateForYouDataProcess()
        }
    }

    private fun logTutorialFinish() {
        logClient.logAction(ActionLog.TAP_TUTORIAL_FINISH)
        logClient.postLogTask(LogEvent.TUTORIAL_PROFILE_INFO, IndexedLogTask(gender.id, age.id, 3, LogEvent.TUTORIAL_PROFILE_INFO, logClient))
    }

    /**
     * With no ForYou ids it goes straight to the main screen. Otherwise it queues up to four
     * updates plus the completion runnable and starts the first.
     */
    private fun updateForYouDataProcess() {
        AppLogger.debug(this, "updateForYouDataProcess")
        if (forYouNewsIds.isNotEmpty()) {
            // At most four news are registered for ForYou
            forYouNewsIds.take(4).forEachIndexed { index, newsId ->
                taskQueue.add(UpdateForYouRunnable(newsId, this))
                AppLogger.debug(this, "NewsId used for ForYou: [${index + 1}] $newsId")
            }
            taskQueue.add(TutorialCompleteRunnable(this))
            runNextForYouTask()
        } else {
            AppLogger.debug(this, "checkRegisterTask > ForYouNewsIdList is empty")
            startMainScreen()
        }
    }

    /**
     * Handles one queued news id. A failed result only skips registration, and both outcomes call
     * runNextForYouTask, so the queue keeps moving toward the completion runnable.
     */
    suspend fun CoroutineScope.updateForYouNews(request: UpdatePostListRequest, newsId: String) {
        val response: UpdatePostListResult = itemRepository.updatePostList(request)
        if (response.resultCode != ResultCode.OK) {
            runNextForYouTask()
            return
        }

        registeredNewsIds.add(newsId)
        AppLogger.debug(this, "checkRegisterTask > onPostListUpdateFinished $newsId")
        itemRepository.addTutorialForYou(newsId)
        runNextForYouTask()
    }

    /**
     * The head is removed before it runs, so a runnable that calls back here gets the next entry.
     * An empty queue does nothing.
     */
    fun runNextForYouTask() {
        AppLogger.debug(this, "checkForYouUpdateTask taskSize=(${taskQueue.size})")
        if (taskQueue.isNotEmpty()) {
            val runnable = taskQueue[0]
            taskQueue.removeAt(0)
            runnable.run()
        }
    }

    /**
     * User info and ElnoLia run in the fragment's lifecycle scope. Dismissing the dialog and the
     * transition run in a separate main-thread scope that is not tied to this fragment's
     * lifecycle.
     */
    fun startMainScreen() {
        lifecycleScope.launch {
            strapiApiExecutor.postUserInfo()
            elnoLiaManager.updateElnoLia()
        }
        CoroutineScope(Dispatchers.Main).launch {
            dialogLauncher.dismiss(DialogID.PROGRESS)
            screenManager.screenTransitionQueue.executeTransition(NavigationRunnable(screenManager, 2))
        }
    }

    /**
     * Page 0 shows the next label once profile group, gender, age or sub-categories is set. Page 1
     * shows OK once loaded. Otherwise only the subtitle view shows, and other page numbers change
     * nothing.
     */
    fun updateButtonLabel() {
        when(binding.pager.currentItem) {
            0 -> {
                if (profileGroup != ProfileGroup.UNKNOWN || gender != Gender.UNSELECTED || age != Age.UNSELECTED || selectedSubCategories.isNotEmpty()) {
                    // If no application instance is available, the label becomes an empty string.
                    binding.titleView.text = NewsSuiteApplication.instance?.getString(R.string.common_button_next, *emptyArray<Any>()).orEmpty()
                    binding.titleView.isVisible = true
                    binding.subtitleView.isVisible = false
                } else {
                    binding.titleView.isVisible = false
                    binding.subtitleView.isVisible = true
                }
            }
            1 -> {
                if (isLoaded) {
                    binding.titleView.text = NewsSuiteApplication.instance?.getString(R.string.ok, *emptyArray<Any>()).orEmpty()
                    binding.titleView.isVisible = true
                    binding.subtitleView.isVisible = false
                } else {
                    binding.titleView.isVisible = false
                    binding.subtitleView.isVisible = true
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key for isLoaded.
         */
        private const val KEY_IS_LOADED = "key_is_loaded"
    }
}
