/*
 * Builds the skim list screens for the notification view and the preview view. Each screen
 * resolves the host Activity's ScreenManager and passes two things to
 * AppBarComposables.showSwipeBackScreen: a content lambda and a remembered MainCallbackAction.
 * SkimScreen and PreviewSkimScreen pass their view models' streams through b_2.a or b_2.k. Their
 * content lambdas read the resulting values and feed them, with the listeners, into SkimSection.
 * SkimSection also fetches the ItemRepository through a Hilt entry point and hands everything to
 * SkimItemContent inside i2_2.a. SkimSection and SkimScreen pack a 3-bit slot per parameter into
 * an Int to decide whether the body can be skipped, while PreviewSkimScreen always runs its body.
 */
@file:JvmName("SkimComposables")

package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import android.content.Context
import androidx.compose.material3.i2_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.s_2
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import androidx.lifecycle.ViewModel
import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragment
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimMultiLambda
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import app.state.ChangeStateData
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import dagger.hilt.EntryPoints
import entrypoints.ActivityEntryPoint
import app.tls.AppEntryPoint
import app.callback.ComposeLocalUtils

@JvmOverloads
fun SkimSection(
    modifier: s_2?,
    viewModel: ViewModel?,
    title: String,
    itemList: List<Any>,
    keyword: String?,
    contentListener: SkimActionListener2?,
    sectionListener: SkimActionListener?,
    adListener: SkimAdCallback?,
    impressionListener: SkimItemListener?,
    additionalState: AdditionalPartsState?,
    composer: j_2?,
    changed: Int,
    marker: SkimMarker? = null,
) {
    // composer must be a non-null n_2, or this cast throws.
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-241621889)
    // Change-tracking flags for each parameter
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        // A non-zero modifier slot from the caller is kept as is. Only an empty slot is filled:
        // with 4 when g(modifier) is true and with 2 otherwise.
        changed
    }
    // Each later slot follows the same rule, shifted three bits per parameter. An empty slot gets
    // its upper value (here 32) when the check returns true and its lower value (16) when it
    // returns false. Some parameters are checked with g, others with i.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.i(viewModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(title)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.i(itemList)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.g(keyword)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        // For listener slots, the slot's third bit (0x40000 here) picks the check: clear uses g,
        // set uses i. Either way the slot gets 131072 or 65536.
        val contentChanged = if ((changed and 0x40000) == 0) composerImpl.g(contentListener) else composerImpl.i(contentListener)
        dirty = dirty or (if (contentChanged) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        val sectionChanged = if ((changed and 0x200000) == 0) composerImpl.g(sectionListener) else composerImpl.i(sectionListener)
        dirty = dirty or (if (sectionChanged) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        val adChanged = if ((changed and 0x1000000) == 0) composerImpl.g(adListener) else composerImpl.i(adListener)
        dirty = dirty or (if (adChanged) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        val impressionChanged = if ((changed and 0x8000000) == 0) composerImpl.g(impressionListener) else composerImpl.i(impressionListener)
        dirty = dirty or (if (impressionChanged) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.i(additionalState)) 536870912 else 268435456)
    }
    // Skip when nothing changed
    if ((dirty and 0x12492493) == 306783378 && composerImpl.x()) {
        // The mask keeps bit 0 and the lowest bit of each of the ten slots, and the match value is
        // 0x12492492. So this branch runs only when bit 0 is clear, every slot holds its lower
        // value (2, 16, 128, … 268435456) and x() is true. Example: if title's slot is filled with
        // 256 rather than 128, bit 7 is clear, the match fails and the body runs.
        composerImpl.P()
    } else {
        composerImpl.R()
        // Bit 0 is set by the lambda at the end (changed or 1). When it is set and w() is false,
        // P() runs before the rest of the body.
        if ((changed and 1) != 0 && !composerImpl.w()) {
            composerImpl.P()
        }
        composerImpl.q()
        composerImpl.V(1191641836)
        // o0_2.a is read as a Boolean. If it is true, appEntryPoint stays null, so itemRepository
        // is null too. If it is false, AppEntryPoint is fetched from the application through Hilt
        // EntryPoints. Each branch calls p(false) once, closing the V(1191641836) call.
        val appEntryPoint: AppEntryPoint?
        if (composerImpl.k(o0_2.a) as Boolean) {
            composerImpl.p(false)
            appEntryPoint = null
        } else {
            // NewsSuiteApplication.instance must be set by now, or the !! throws.
            val app = NewsSuiteApplication.instance!!
            appEntryPoint = EntryPoints.get(app, AppEntryPoint::class.java)
            composerImpl.p(false)
        }
        // The entry point must also implement AppComponent2, or the cast throws.
        val itemRepository: ItemRepository? = if (appEntryPoint != null) {
            (appEntryPoint as AppComponent2).getItemRepository()
        } else {
            null
        }
        // The Context comes from AndroidCompositionLocals_androidKt.b. If findActivity finds no
        // Activity, mainViewModel stays null; otherwise that activity's entry point supplies the
        // ScreenManager.
        val activity: Activity? = AppBarComposables.findActivity(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
        val mainViewModel: ScreenManager? = if (activity != null) {
            ComposeLocalUtils.activityEntryPoint(activity).getMainViewModel()
        } else {
            null
        }
        // i2_2.a receives p_2.a, fixed defaults and a content lambda built by b_2.e with key
        // 894603792. That lambda is a SkimItemContent made from every input, where a null
        // modifier, parts state or keyword is swapped for a non-null default (p_2.a, a new
        // AdditionalPartsState, an empty keyword).
        i2_2.a(
            p_2.a,
            null,
            null,
            null,
            null,
            0,
            0L,
            0L,
            null,
            androidx.compose.runtime.internal.b_2.e(
                894603792,
                SkimItemContent(
                    modifier ?: p_2.a,
                    additionalState ?: AdditionalPartsState(),
                    viewModel,
                    title,
                    mainViewModel,
                    itemList,
                    keyword ?: "",
                    contentListener,
                    sectionListener,
                    adListener,
                    impressionListener,
                    activity,
                    itemRepository,
                    marker,
                ),
                composerImpl,
            ),
            composerImpl,
            805306374,
            510,
        )
    }
    // Runs on both paths. When r() returns a scope, its d becomes a lambda that calls SkimSection
    // again with the same arguments, the composer it is given, and changed or 1. Because bit 0 is
    // then set, that call can never take the skip branch.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = { c: j_2, _: Int ->
            SkimSection(
                modifier, viewModel, title, itemList, keyword, contentListener, sectionListener, adListener,
                impressionListener, additionalState, c, changed or 1, marker,
            )
        }
    }
}

/**
 * The notification skim screen. The view model's notificationText becomes the section's title, and
 * this function's title becomes the section's keyword. Every listener here is non-null.
 */
fun SkimScreen(
    modifier: s_2?,
    viewModel: NotificationViewModel,
    title: String?,
    contentListener: SkimActionListener2,
    sectionListener: SkimActionListener,
    adListener: SkimAdCallback,
    impressionListener: SkimItemListener,
    composer: j_2?,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(801697778)
    // Change-tracking flags for each parameter
    var dirty = changed or 6
    // Six slots follow, three bits apart, from viewModel at bits 4–6 to impressionListener at bits
    // 19–21. The listener slots use their third bit (0x1000, 0x8000, 0x40000, 0x200000) to choose
    // between g and i.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.i(viewModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(title)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        val contentChanged = if ((changed and 0x1000) == 0) composerImpl.g(contentListener) else composerImpl.i(contentListener)
        dirty = dirty or (if (contentChanged) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        val sectionChanged = if ((changed and 0x8000) == 0) composerImpl.g(sectionListener) else composerImpl.i(sectionListener)
        dirty = dirty or (if (sectionChanged) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        val adChanged = if ((changed and 0x40000) == 0) composerImpl.g(adListener) else composerImpl.i(adListener)
        dirty = dirty or (if (adChanged) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        val impressionChanged = if ((changed and 0x200000) == 0) composerImpl.g(impressionListener) else composerImpl.i(impressionListener)
        dirty = dirty or (if (impressionChanged) 1048576 else 524288)
    }
    val resolvedModifier: s_2?
    // Skip when nothing changed
    if ((dirty and 0x92493) == 599186 && composerImpl.x()) {
        // The mask 0x92493 keeps bit 0 and the lowest bit of each of the seven slots, and 599186
        // is 0x92492. Since bit 1 is always set, a skip needs three things: bit 0 clear, each of
        // the six checked slots at its lower value (16, 128, 1024, 8192, 65536, 524288), and x()
        // returning true.
        composerImpl.P()
        // On a skip, the caller's modifier is what the lambda at the end passes again.
        resolvedModifier = modifier
    } else {
        // On a full run the section always receives p_2.a, and resolvedModifier is set to the same
        // value for the re-call.
        val mod = p_2.a
        val activity: Activity? = AppBarComposables.findActivity(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
        val mainViewModel: ScreenManager? = if (activity != null) {
            ComposeLocalUtils.activityEntryPoint(activity).getMainViewModel()
        } else {
            null
        }
        // Read once per full run; the content lambda captures this value.
        val skimTitle = viewModel.notificationText
        // emptyItems and initialParts are the starting values passed alongside combinedState and
        // mActivityState. The content lambda reads .value from the results and casts them to
        // List<Any> and AdditionalPartsState, so those casts run whenever the lambda runs.
        val emptyItems = ArrayList<Any>()
        val uiEvents = androidx.compose.runtime.livedata.b_2.a(viewModel.combinedState, emptyItems, composerImpl, 0)
        val initialParts = AdditionalPartsState()
        val additionalParts = androidx.compose.runtime.b_2.k(viewModel.mActivityState, initialParts, null, composerImpl, 0, 2)
        // The content lambda is keyed 1675089074 and captures mod, skimTitle and both state
        // holders.
        val soundBar = androidx.compose.runtime.internal.b_2.e(
            1675089074,
            // The screen's content, in the swipe-back column's scope: its list section with the current items and parts state.
            { _: Any?, c: j_2, _: Int ->
                SkimSection(
                    mod, viewModel, skimTitle, uiEvents.value as List<Any>, title, contentListener, sectionListener, adListener,
                    impressionListener, additionalParts.value as AdditionalPartsState, c, 0,
                )
            },
            composerImpl,
        )
        composerImpl.V(33297915)
        // A new MainCallbackAction(mainViewModel, 2) is built only when i(mainViewModel) is true
        // or J() returns i_2.a, and is then stored with g0. Otherwise the object from J() is
        // reused. The casts below require it to be a Function0. V(33297915) and p(false) bracket
        // this step.
        val managerChanged = composerImpl.i(mainViewModel)
        var remembered = composerImpl.J()
        if (managerChanged || remembered == androidx.compose.runtime.i_2.a) {
            remembered = MainCallbackAction(mainViewModel, 2)
            composerImpl.g0(remembered)
        }
        val onUnwatch = remembered as Function0<*>
        composerImpl.p(false)
        // showSwipeBackScreen receives the content lambda, with the MainCallbackAction as its
        // Function0 argument.
        AppBarComposables.showSwipeBackScreen(soundBar, onUnwatch as Function0<Unit>, composerImpl, 6)
        resolvedModifier = mod
    }
    // As in SkimSection, the lambda re-calls SkimScreen with changed or 1, so the re-call never
    // skips. After a full run it passes resolvedModifier (p_2.a) rather than the original
    // modifier.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = { c: j_2, _: Int ->
            SkimScreen(
                resolvedModifier, viewModel, title, contentListener, sectionListener, adListener, impressionListener, c,
                changed or 1,
            )
        }
    }
}

/**
 * The preview screen (a keyword's or site's posts before registering): the same swipe-back frame,
 * title bar, skim list and context-menu dialogs as the notification view, on the preview view
 * model's title, items and parts state. [title] is the list's news id.
 */
fun PreviewSkimScreen(
    modifier: s_2?,
    title: String?,
    contentListener: SkimActionListener2?,
    adListener: SkimAdCallback?,
    marker: SkimMarker?,
    impressionListener: SkimItemListener?,
    viewModel: PreviewViewModel,
    composer: j_2?,
    changed: Int,
) {
    // There is no change-flag check here, so every call runs the whole body.
    val composerImpl = composer as androidx.compose.runtime.n_2
    composerImpl.X(-1796346370)
    // A null modifier becomes p_2.a for the section. The re-call lambda at the end still passes
    // the original modifier.
    val mod = modifier ?: p_2.a
    val activity: Activity? = AppBarComposables.findActivity(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
    val mainViewModel: ScreenManager? = if (activity != null) {
        ComposeLocalUtils.activityEntryPoint(activity).getMainViewModel()
    } else {
        null
    }
    // Empty title and list until the view model's streams first emit.
    val headerTitle = androidx.compose.runtime.livedata.b_2.a(viewModel.titleText, "", composerImpl, 0)
    val items = androidx.compose.runtime.livedata.b_2.a(viewModel.itemList, ArrayList<Any>(), composerImpl, 0)
    val additionalParts = androidx.compose.runtime.b_2.k(viewModel.additionalPartsState, AdditionalPartsState(), null, composerImpl, 0, 2)
    // Starts as ChangeStateData(INITIAL, false) until registerState emits.
    val registerState = androidx.compose.runtime.livedata.b_2.a(
        viewModel.registerState, ChangeStateData(PreviewViewModel.RegisterState.INITIAL, false), composerImpl, 0,
    )
    // The bottom button's tap, remembered with the marker as its key: the fragment's register step.
    val markerChanged = composerImpl.i(marker)
    var onRegister = composerImpl.J()
    if (markerChanged || onRegister == androidx.compose.runtime.i_2.a) {
        // The cast runs at tap time. With a null marker the tap does nothing, and a marker that is
        // not a PreviewFragment makes the cast throw.
        onRegister = { (marker as PreviewFragment?)?.onRegisterClick(); Unit }
        composerImpl.g0(onRegister)
    }
    val onRegisterClick = onRegister as () -> Unit
    // The content lambda is keyed -1455203918 and shows the section first, then the register
    // Button. sectionListener is null here, and a null headerTitle value is replaced by an empty
    // string.
    val content = androidx.compose.runtime.internal.b_2.e(
        -1455203918,
        { _: Any?, c: j_2, _: Int ->
            SkimSection(
                mod, viewModel, headerTitle.value as String? ?: "", items.value as List<Any>, title, contentListener, null,
                adListener, impressionListener, additionalParts.value as AdditionalPartsState, c, 0, marker,
            )
            // Its label follows the register state (register, or open the tab once registered).
            Button(onClick = onRegisterClick) { Text(SkimMultiLambda(4)(registerState.value) as String) }
        },
        composerImpl,
    )
    composerImpl.V(-1455172046)
    // Same remembered MainCallbackAction(mainViewModel, 2) step as in SkimScreen, bracketed by
    // V(-1455172046) and p(false).
    val managerChanged = composerImpl.i(mainViewModel)
    var remembered = composerImpl.J()
    if (managerChanged || remembered == androidx.compose.runtime.i_2.a) {
        remembered = MainCallbackAction(mainViewModel, 2)
        composerImpl.g0(remembered)
    }
    composerImpl.p(false)
    // showSwipeBackScreen receives the content lambda and that callback.
    AppBarComposables.showSwipeBackScreen(content, remembered as Function0<Unit>, composerImpl, 6)
    // The re-call lambda passes the original, possibly null, modifier with changed or 1.
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = { c: j_2, _: Int ->
            PreviewSkimScreen(
                modifier, title, contentListener, adListener, marker, impressionListener, viewModel, c, changed or 1,
            )
        }
    }
}
