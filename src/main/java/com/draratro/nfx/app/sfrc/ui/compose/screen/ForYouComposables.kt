/*
 * Builds the For You screen and wires it to its view model and the activity's services.
 * ForYouScreen turns the view model's skim items and UI state into Compose state, then wraps
 * ItemListContent in a swipe-back container whose back action is a MainCallbackAction built from
 * the ScreenManager. ItemListContent looks up the activity, the ItemRepository from the
 * application entry point, and the ScreenManager, then passes them to showContent inside a
 * Scaffold. showContent draws through ScreenContentLambda's variant 0, but only when both the
 * activity and the screen manager were found.
 */
@file:JvmName("ForYouComposables")

package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.PaddingValues
import android.app.Activity
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import dagger.hilt.android.EntryPointAccessors
import entrypoint.ActivityEntryPoint
import entrypoint.ApplicationEntryPoint

/**
 * Main For You Screen
 */
@Composable
fun ForYouScreen(
    modifier: Modifier = Modifier,
    contentListener: SkimActionListener2,
    impressionListener: SkimItemListener,
    forYouViewModel: ForYouViewModel
) {
    // findActivity can return null, so every later use of the activity goes through a safe call.
    val activity = LocalContext.current.findActivity()
    // With no activity the screen manager stays null, and MainCallbackAction receives that null.
    // The back action is remembered per screenManager value.
    val screenManager = activity?.let { EntryPointAccessors.fromActivity<ActivityEntryPoint>(it).screenManager() }

    // Collect state
    val posts = forYouViewModel.skimItems.observeAsState(arrayListOf())
    // Until the first emission arrives, an empty list and a default AdditionalPartsState are used,
    // so the first frame shows no items.
    val skimState = forYouViewModel.uiState.collectAsState(AdditionalPartsState())

    // Show screen with swipe-back support
    showSwipeBackScreen(
        content = {
            ItemListContent(
                modifier = modifier,
                forYouViewModel = forYouViewModel,
                itemList = posts.value,
                newsId = "for_you",
                contentListener = contentListener,
                impressionListener = impressionListener,
                additionalParts = skimState.value
            )
        },
        onBack = remember(screenManager) { MainCallbackAction(screenManager, 0) }
    )
}

/**
 * Content List
 */
@Composable
fun ItemListContent(
    modifier: Modifier,
    forYouViewModel: ForYouViewModel,
    itemList: List<SkimItem>,
    newsId: String,
    contentListener: SkimActionListener2,
    impressionListener: SkimItemListener,
    additionalParts: AdditionalPartsState
) {
    // This repeats the lookup in ForYouScreen. A null result here makes showContent draw nothing.
    val activity = LocalContext.current.findActivity()

    // The application entry point is not available in previews
    val applicationEntryPoint = if (LocalInspectionMode.current) {
        // Previews have no application entry point, so itemRepository stays null in inspection
        // mode.
        null
    } else {
        // The !! throws outside inspection mode if NewsSuiteApplication.instance has not been set
        // yet.
        EntryPointAccessors.fromApplication(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
    }
    // A null repository is passed on as is and does not stop the content from drawing.
    val itemRepository = applicationEntryPoint?.itemRepository()
    // This is resolved separately from ForYouScreen's screen manager, and showContent needs it to
    // draw anything.
    val screenManager = activity?.let { EntryPointAccessors.fromActivity<ActivityEntryPoint>(it).screenManager() }

    // Only the Scaffold's padding is passed down; the Scaffold gets no bars of its own.
    Scaffold { paddingValues ->
        showContent(
            paddingValues = paddingValues,
            modifier = modifier,
            screenManager = screenManager,
            itemList = itemList,
            newsId = newsId,
            contentListener = contentListener,
            impressionListener = impressionListener,
            additionalParts = additionalParts,
            forYouViewModel = forYouViewModel,
            activity = activity,
            itemRepository = itemRepository
        )
    }
}

/** The lowered form ForYouComposable calls: composer and change flags last; a missing modifier is the empty Modifier. */
fun ForYouScreen(
    modifier: Modifier?, contentListener: SkimActionListener2, impressionListener: SkimItemListener,
    forYouViewModel: ForYouViewModel, composer: androidx.compose.runtime.Composer?, changed: Int,
) = ForYouScreen(modifier ?: Modifier, contentListener, impressionListener, forYouViewModel)

/** Source form of AppBarComposables.showSwipeBackScreen: a swipe to the right over [content] calls [onBack]. */
@Composable
private fun showSwipeBackScreen(content: @Composable () -> Unit, onBack: Function0<*>) = AppBarComposables.showSwipeBackScreen(
    androidx.compose.runtime.internal.b_2.e(0, { _: Any?, _: Any?, _: Any? -> content() }, currentComposer),
    { onBack.invoke(); Unit },
    currentComposer,
    0,
)

/** The title bar, list, menus and dialogs under the Scaffold: ScreenContentLambda's For You variant (0) draws them. */
@Composable
private fun showContent(
    paddingValues: PaddingValues, modifier: Modifier, screenManager: ScreenManager?, itemList: List<SkimItem>, newsId: String,
    contentListener: SkimActionListener2, impressionListener: SkimItemListener, additionalParts: AdditionalPartsState,
    forYouViewModel: ForYouViewModel, activity: Activity?, itemRepository: ItemRepository?,
) {
    // If either lookup failed, the Scaffold body stays empty. A missing itemRepository alone does
    // not stop drawing.
    if (screenManager == null || activity == null) return
    // A new lambda object is built on each composition and invoked at once with change flags 0.
    ScreenContentLambda(
        modifier, screenManager, itemList, newsId, contentListener, impressionListener, additionalParts, forYouViewModel,
        activity, itemRepository,
    ).invoke(paddingValues, currentComposer, 0)
}
