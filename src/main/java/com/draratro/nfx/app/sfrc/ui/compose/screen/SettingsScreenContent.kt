/*
 * Builds composable content lambdas for the read screen's app bar and for the settings screen.
 * readAppBarContent pins the app bar to the top centre of its box and gives it a back action
 * (ScreenManagerAction kind 7) and a post action (PostActionFunction kind 1).
 * settingsScreenContent draws a title bar, a divider and a two-item preference list. It also shows
 * a confirmation dialog while logVisibleState holds "dialog_upload_history". The checkbox value
 * lives in isWeatherNotificationOnState and the dialog selector in logVisibleState. The toggle
 * action gets both states, the enable action gets the checked state, and the cancel action gets
 * the selector. SettingsScreenContent exposes the same body as a three-argument function.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.callback.ComposeLocalUtils

import app.ui.helpers.AppUiUtils

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.S2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.DispatchAction
import androidx.navigation.NavHostController
import app.ui.theme.NewsSuiteColors.backgroundColor
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.showAppBar
import com.draratro.nfx.app.sfrc.ui.compose.common.showTitleBar
import com.draratro.nfx.app.sfrc.ui.compose.setting.EnableUserLogAction
import com.draratro.nfx.app.sfrc.ui.compose.setting.NavigateAction
import com.draratro.nfx.app.sfrc.ui.compose.setting.WeatherNotificationToggleLambda
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.AppBarElement
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.util2.showDialog
import kotlinx.coroutines.CoroutineScope
import app.activitylog.tasks.ActivityLogManager as UserLogManager
import app.ui.helpers.AppUiUtils.Companion.appBarTitleStyle as titleTextStyle

/**
 * App bar shown at the top of the read screen while it is visible
 */
fun BoxScope.readAppBarContent(
    modifier: Modifier,
    appBarElement: AppBarElement,
    screenManager: ScreenManager?,
    itemRepository: ItemRepository,
    post: Post,
    context: Context,
    title: String,
    url: String,
    readViewModel: ReadViewModel
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val onBack = remember(screenManager) { ScreenManagerAction(screenManager, 7) }
    val onAction = remember(itemRepository, post, context, title, url, readViewModel) {
        // The action is keyed on all six inputs, so a new post, title or URL rebuilds it. Kind 1
        // selects its behaviour.
        PostActionFunction(itemRepository, post, context, title, url, readViewModel, 1)
    }
    com.draratro.nfx.app.sfrc.ui.compose.common.showAppBarWithState(
        modifier.align(Alignment.TopCenter),
        appBarElement,
        onBack,
        onAction as () -> Unit, androidx.compose.runtime.currentComposer, 0
    )
}

/**
 * Settings screen content shown inside the scaffold
 */
fun settingsScreenContent(
    modifier: Modifier,
    prefs: NewsSuitePreferences?,
    activity: Activity?,
    userLogManager: UserLogManager,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    isWeatherNotificationOnState: MutableState<Boolean>,
    logVisibleState: MutableState<String>,
    snackbarHostState: S2_2
): @Composable (PaddingValues) -> Unit = {
    Column(
        modifier = modifier.fillMaxSize()
            .background(backgroundColor())
    ) {
        // Title Bar
        val titleStr = AppUiUtils.getStringRes(R.string.menu_settings)
        // Kind 4 is the back navigation and kind 5 at the about item is a separate route. Both are
        // remembered per navController.
        val onClickBack = remember(navController) { NavigateAction(navController, 4) }
        // The title bar gets the caller's original modifier, not the Column's fillMaxSize and
        // background chain.
        showTitleBar(
            modifier = modifier,
            title = titleStr,
            onCaretClick = onClickBack, backgroundColor = 0L,
            textStyle = titleTextStyle(), composer = androidx.compose.runtime.currentComposer, changed = 0, changed1 = 8
        )

        // The divider uses a fresh Modifier, so the caller's modifier is not applied to it.
        HorizontalDivider(modifier = Modifier.fillMaxWidth())

        // Main Settings List
        val textSize = FontSize.fromValue(prefs?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE))
        // Both preference items share the text size read from KEY_TEXT_SIZE. With null prefs,
        // FontSize.fromValue receives null.
        val trackingTitle = AppUiUtils.getStringRes(R.string.settings_activity_tracking_title)
        // Reading the state value here makes this content recompose whenever the checkbox state
        // changes.
        val isChecked = isWeatherNotificationOnState.value
        // The keys are only userLogManager and prefs. If new state objects were passed in, the
        // remembered lambda would keep the ones it captured first.
        val onChecked = remember(userLogManager, prefs) {
            WeatherNotificationToggleLambda(
                userLogManager,
                prefs,
                logVisibleState as androidx.compose.runtime.d0_2<Any?>,
                isWeatherNotificationOnState as androidx.compose.runtime.d0_2<Any?>
            )
        }
        // The id string identifies the item inside PreferenceScreen, and its position in the list
        // below fixes where it appears.
        val trackingLogItem = CheckboxPreference(
            id = "pref_tracking_log",
            title = trackingTitle,
            isChecked = isChecked,
            onCheckedChange = onChecked as (Boolean) -> Unit,
            fontSize = textSize
        )
        // The about item has no summary and navigates with kind 5.
        val aboutTitle = AppUiUtils.getStringRes(R.string.menu_about_app)
        val onClickAbout = remember(navController) { NavigateAction(navController, 5) }
        // Items appear in list order: the tracking checkbox first, then the about link.
        PreferenceScreen(
            preferenceItemList = listOf(
                trackingLogItem,
                ClickablePreference(
                    id = "menu_about_app",
                    title = aboutTitle,
                    summary = null,
                    onClick = onClickAbout,
                    fontSize = textSize
                )
            )
        )
    }

    // Dialogs
    if (logVisibleState.value == "dialog_upload_history") {
        // This block only composes while logVisibleState equals "dialog_upload_history"; any other
        // value shows no dialog.
        val header = AppUiUtils.getStringRes(R.string.section_header)
        val desc = AppUiUtils.getStringRes(R.string.section_description)
        val btnMid = AppUiUtils.getStringRes(R.string.review_promotion_good)
        val btnRight = AppUiUtils.getStringRes(R.string.button_right)
        // The remember keys leave out both states and snackbarHostState, so the first instances
        // passed in stay captured.
        val onEnable = remember(prefs, activity, userLogManager, coroutineScope) {
            EnableUserLogAction(
                prefs,
                activity,
                userLogManager,
                coroutineScope,
                isWeatherNotificationOnState,
                snackbarHostState
            )
        }
        // Cancel dispatches action 15 with logVisibleState, which is the state that controls
        // whether this dialog shows.
        val onCancel = remember(userLogManager) { DispatchAction(15, userLogManager, logVisibleState) }
        // With onCancel set to null, only the two buttons carry actions.
        showDialog(
            dialogId = DialogID.SETTINGS_USER_LOG_CONFIRMATION,
            title = header,
            text = desc,
            positive = btnMid,
            negative = btnRight,
            onPositive = onEnable,
            onNegative = onCancel, onCancel = null
        )
    }
}

/** The settings scaffold's content lambda (padding, composer, flags) as lowered callers build it; kind 1 is the settings list. */
class SettingsScreenContent(
    private val modifier: Modifier,
    private val prefs: NewsSuitePreferences?,
    private val activity: Activity?,
    private val userLogManager: UserLogManager?,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val userLogEnabledState: androidx.compose.runtime.d0_2<Any?>,
    private val logVisibleState: androidx.compose.runtime.d0_2<Any?>,
    private val snackbarHostState: S2_2,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The composer and change flags are ignored and the padding is cast to PaddingValues. The !!
     * throws at invoke time, not at construction, if no log manager was given.
     */
    override fun invoke(padding: Any?, composer: Any?, changed: Any?) {
        // A fresh content lambda is built on every invoke and applied straight away to the
        // padding.
        settingsScreenContent(
            modifier, prefs, activity, userLogManager!!, coroutineScope, navController,
            userLogEnabledState as MutableState<Boolean>, logVisibleState as MutableState<String>, snackbarHostState,
        )(padding as PaddingValues)
    }
}
