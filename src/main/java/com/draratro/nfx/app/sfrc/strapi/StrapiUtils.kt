/*
 * Two groups of shared static helpers sit here. One is rectangle geometry for the direction codes
 * 17, 33, 66 and 130. The other is Compose UI for the skim screen: a context menu, a follow-up
 * footer, a section header, a ranking expand footer and a target-content banner. The rest are
 * small utilities: packing a float with unit bits, two Firebase messaging checks, directory-backed
 * file paths, a WebView class-loader lookup and a punctuation test. beamBeats builds on
 * beamsOverlap and majorAxisDistance, and both getSp overloads go through pack. Several
 * composables read the text-size preference from the Hilt entry point and turn it into a FontSize.
 * showTargetContent writes copies of the items it logs into the hosting fragment's view model.
 */
package com.draratro.nfx.app.sfrc.strapi

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.google.firebase.FirebaseApp
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import app.ui.compose.FontSizeComposable as ContextMenuDialog
import androidx.compose.runtime.currentComposer
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.compose.section.FollowUpStateSwitchMap
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.skim.FollowUpState
import com.draratro.nfx.app.sfrc.ui.skim.FooterState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.ui.skim.SkimTargetContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker
import com.draratro.nfx.app.sfrc.ui.compose.skim.TargetContentClickHandler
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.ui.subscribe.BaseSubscribeDialog

import dagger.hilt.EntryPoints

import app.tls.AppEntryPoint
import app.callback.ComposeLocalUtils
import app.ui.theme.NewsSuiteColors as AppColors
import app.ui.theme.NewsSuiteMaterialTheme
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method


abstract class StrapiUtils {
    abstract fun getAccessor(raw: Class<*>, field: Field): Method

    abstract fun getCanonicalRecordConstructor(raw: Class<*>): Constructor<*>

    abstract fun getRecordComponentNames(raw: Class<*>): Array<String>

    abstract fun isRecord(raw: Class<*>): Boolean

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmField
        var vectorCache: ImageVector? = null

        /**
         * Returns the gap along the direction of travel between the source's leading edge and
         * dest's facing edge, clamped at zero. For 17 it takes source.left minus dest.right, for
         * 33 source.top minus dest.bottom, for 66 dest.left minus source.right, and for 130
         * dest.top minus source.bottom. Any other code throws IllegalArgumentException.
         */
        @JvmStatic
        fun majorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            val near: Int
            val far: Int
            when (direction) {
                17 -> {
                    near = source.left
                    far = dest.right
                }
                33 -> {
                    near = source.top
                    far = dest.bottom
                }
                66 -> {
                    near = dest.left
                    far = source.right
                }
                130 -> {
                    near = dest.top
                    far = source.bottom
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // The clamp makes touching or overlapping rectangles report 0 instead of a negative
            // gap. Example for 17: source.left 100 and dest.right 40 give 60, while dest.right 120
            // gives -20 and so 0.
            return Math.max(0, near - far)
        }

        /**
         * Measures how far apart the two centres are on the axis across the direction of travel.
         * Codes 33 and 130 compare horizontal centres, and 17 and 66 compare vertical ones.
         * Centres use integer division, so odd sizes round down. Example for 33: a source at left
         * 0 with width 100 has centre 50, and a dest at left 70 with width 20 has centre 80,
         * giving 30.
         */
        @JvmStatic
        fun minorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            return when (direction) {
                33, 130 -> Math.abs(source.width() / 2 + source.left - (dest.width() / 2 + dest.left))
                17, 66 -> Math.abs(source.height() / 2 + source.top - (dest.height() / 2 + dest.top))
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Packs a float value together with its unit type bits.
        @JvmStatic
        fun pack(value: Float, unitType: Long): Long {
            // The mask is needed because toLong sign-extends negative floats, which would set
            // every high bit and wipe out unitType. For -1f the raw bits widen to
            // 0xFFFFFFFFBF800000, and the mask cuts this to 0x00000000BF800000 before the OR.
            return unitType or (java.lang.Float.floatToRawIntBits(value).toLong() and 0xffffffffL)
        }

        /**
         * Returns true only when four things hold: the intent is non-null, its action is not the
         * direct-boot receive action, it has extras, and the "google.c.a.e" extra equals "1". A
         * null intent, null extras or any other value gives false.
         */
        @JvmStatic
        fun shouldUploadScionMetrics(intent: Intent?): Boolean {
            var result = false
            if (intent != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" != intent.action) {
                val extras = intent.extras
                if (extras != null) {
                    result = "1" == extras.getString("google.c.a.e")
                }
            }
            return result
        }

        @JvmStatic
        fun showSubscribeDialog(
            launcher: DialogManager,
            dialogFragment: BaseSubscribeDialog,
            dialogId: DialogID,
            paramList: ArrayList<String>,
            subscribeFrom: LogParam.BaseSubscribeFrom,
            resetPosition: Boolean,
        ) {
            // The argument bundle pins both finish flags to false and lock_screen to true. Only
            // the parameter list, reset_position and the subscribe-from value vary by caller. The
            // dialog fragment then gets this bundle through DialogManager.show.
            val bundle = Bundle()
            bundle.putStringArrayList("param_list", paramList)
            bundle.putBoolean("finish_activity_on_succeed", false)
            bundle.putBoolean("finish_activity_on_cancel", false)
            bundle.putBoolean("lock_screen", true)
            bundle.putBoolean("reset_position", resetPosition)
            bundle.putSerializable("subscribe_from", subscribeFrom)
            DialogManager.show(launcher, dialogFragment, dialogId, true, bundle)
        }

        /**
         * Rounds to one decimal place. decimals is always 1, so the multiplier is 10. The value is
         * scaled and truncated toward zero, a fraction of at least 0.5 bumps it up by one, and the
         * result is divided back. NaN and infinities return fixed strings first.
         */
        @JvmStatic
        fun formatFloat(value: Float): String {
            if (java.lang.Float.isNaN(value)) return "NaN"
            if (java.lang.Float.isInfinite(value)) return if (value < 0.0f) "-Infinity" else "Infinity"
            val decimals = Math.max(1, 0)
            val multiplier = Math.pow(10.0, decimals.toDouble()).toFloat()
            val scaled = value * multiplier
            val truncated = scaled.toInt()
            // Example: 2.46f scales to 24.6 and truncates to 24. The fraction 0.6 rounds up to 25,
            // giving "2.5". For -2.46f the scaled value is -24.6 and truncates to -24. The
            // fraction -0.6 is below 0.5, so the result is "-2.4".
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / multiplier
            return if (decimals > 0) rounded.toString() else rounded.toInt().toString()
        }

        /**
         * Builds the skim context menu and hands it to the dialog composable. The entry point may
         * be absent: the preferences and log manager are then null, no show event is logged, and
         * the text size falls back to FontSize.fromValue(null).
         */
        @Composable
        @JvmStatic
        fun showContextMenu(
            isBookmarked: Boolean,
            canDeleteHistory: Boolean,
            onItemSelected: (ContextMenuItem) -> Unit,
            onDismiss: () -> Unit,
            properties: DialogProperties = DialogProperties(),
        ) {
            val preferences = ComposeLocalUtils.entryPointOrNull()?.preferences()
            val textSize = preferences?.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
            val size = FontSize.fromValue(textSize)
            val logManager = ComposeLocalUtils.entryPointOrNull()?.activityLogManager()
            logManager?.logShowDialog(DialogID.SKIM_CONTEXT_MENU)
            // Item order is fixed. The list opens with exactly one bookmark toggle, OFF when the
            // item is already bookmarked and ON otherwise. SHARE and NG_KEYWORD follow, and
            // DELETE_HISTORY comes last only when canDeleteHistory is true.
            val list = ArrayList<ContextMenuItem>()
            if (isBookmarked) {
                list.add(ContextMenuItem.BOOKMARK_OFF)
            } else {
                list.add(ContextMenuItem.BOOKMARK_ON)
            }
            list.add(ContextMenuItem.SHARE)
            list.add(ContextMenuItem.NG_KEYWORD)
            if (canDeleteHistory) {
                list.add(ContextMenuItem.DELETE_HISTORY)
            }
            // The dialog receives the dismiss callback, dialog properties, resolved font size,
            // item list and selection callback, inside the app theme with false as its argument.
            NewsSuiteMaterialTheme(false) {
                ContextMenuDialog(onDismiss, properties, size, list, onItemSelected).invoke(currentComposer, 0)
            }
        }

        /** The lowered form (composer and changed flags last) that Java and the lowered screens call. */
        @JvmStatic
        fun showContextMenu(
            isBookmarked: Boolean, canDeleteHistory: Boolean, onItemSelected: Function1<*, *>, onDismiss: Function0<Unit>,
            properties: androidx.compose.ui.window.k_2?, composer: androidx.compose.runtime.j_2, changed: Int,
        ) = showContextMenu(isBookmarked, canDeleteHistory, onItemSelected as (ContextMenuItem) -> Unit, onDismiss, properties as? DialogProperties ?: DialogProperties())

        /** The lowered form that FontSizeContentLambda's restarts pass their composer to: the follow-up footer. */
        @JvmStatic
        fun showFollowUpItem(item: SkimFollowUpContent, listener: SkimLayoutListener?, size: FontSize, composer: androidx.compose.runtime.j_2?, changed: Int) = showFollowUpFooter(item, listener, size)

        /**
         * Renders the follow-up footer row for an item, or nothing when its state is
         * UNSUPPORTED_LOCALE. The state's ordinal is looked up in the switch map, and the
         * resulting case number decides both the click enablement and the label and icon.
         */
        @Composable
        @JvmStatic
        fun showFollowUpFooter(item: SkimFollowUpContent, listener: SkimLayoutListener?, size: FontSize) {
            val state = item.state
            if (state == FollowUpState.UNSUPPORTED_LOCALE) {
                return
            }
            val switchMap = FollowUpStateSwitchMap.`$SwitchMap$com$sony$nfx$app$sfrc$ui$skim$FollowUpState`
            // Only switch-map cases 1, 2 and 3 make the row clickable. Any state that maps to
            // another number, including 0 for states absent from the map, renders as disabled.
            val enabled = when (switchMap[state.ordinal]) {
                1, 2, 3 -> true
                else -> false
            }
            // For cases 1 and 2 the row shows a down chevron with the open or loading text. For
            // case 3 it depends on isExpand: an up chevron with close text when expanded,
            // otherwise a down chevron with open text. Every other case shows the none text and no
            // icon.
            val text: String
            val icon: ImageVector?
            when (switchMap[item.state.ordinal]) {
                1 -> {
                    icon = vectorResource(R.drawable.ic_chevron_down)
                    text = stringResource(R.string.follow_up_open)
                }
                2 -> {
                    icon = vectorResource(R.drawable.ic_chevron_down)
                    text = stringResource(R.string.follow_up_loading)
                }
                3 -> {
                    if (item.isExpand) {
                        icon = vectorResource(R.drawable.ic_chevron_up)
                        text = stringResource(R.string.follow_up_close)
                    } else {
                        icon = vectorResource(R.drawable.ic_chevron_down)
                        text = stringResource(R.string.follow_up_open)
                    }
                }
                else -> {
                    text = stringResource(R.string.follow_up_none)
                    icon = null
                }
            }
            // A click forwards the item to the layout listener's onLayoutChanged, and nothing
            // happens when the listener is null. Because of clickable(enabled), disabled states
            // ignore taps entirely.
            Row(
                modifier = Modifier.fillMaxWidth(1.0f)
                    .background(AppColors.background())
                    .clickable(enabled = enabled) { listener?.onLayoutChanged(item) },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val style = size.getFontStyle()
                Text(text = text, modifier = Modifier.padding(8.dp), style = style)
                if (icon != null) {
                    Icon(icon, null, Modifier.size(18.dp), tint = AppColors.iconTint())
                }
            }
        }

        @Composable
        @JvmStatic
        fun showSectionHeader(sectionItem: SkimSection, listener: SkimActionListener?) {
            // In inspection mode the entry point is skipped and text size comes from
            // FontSize.fromValue(null). Outside it, NewsSuiteApplication.instance must be set, or
            // the !! throws.
            val entryPoint = if (LocalInspectionMode.current) {
                null
            } else {
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
            }
            val textSize = entryPoint?.preferences()?.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
            val size = FontSize.fromValue(textSize)
            Row(
                modifier = Modifier.semantics { role = Role.Button }
                    .fillMaxWidth(1.0f)
                    .background(AppColors.background())
                    .then(Modifier.clickable { listener?.onSectionMoreClicked(sectionItem) }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each side always draws an 18dp icon: a chevron when the footer state points that
                // way, and ic_blank otherwise. Both sides therefore take equal width around the
                // centred text. Both icons also use the footer text as their content description.
                val leftIcon = if (sectionItem.header.footerState == FooterState.CHEVRON_LEFT) {
                    vectorResource(R.drawable.ic_chevron_left)
                } else {
                    vectorResource(R.drawable.ic_blank)
                }
                val iconSize = 18
                Icon(leftIcon, sectionItem.header.footerText, Modifier.size(iconSize.dp), tint = AppColors.iconTint())
                val style = size.getFontStyle()
                Text(text = sectionItem.header.footerText, modifier = Modifier.padding(8.dp), style = style)
                val rightIcon = if (sectionItem.header.footerState == FooterState.CHEVRON_RIGHT) {
                    vectorResource(R.drawable.ic_chevron_right)
                } else {
                    vectorResource(R.drawable.ic_blank)
                }
                Icon(rightIcon, sectionItem.header.footerText, Modifier.size(iconSize.dp), tint = AppColors.iconTint())
            }
        }

        /**
         * Draws the ranking section's expand toggle. The label and chevron follow isExpanded:
         * show-less with an up chevron when expanded, show-more with a down chevron otherwise. A
         * tap calls onLinkClicked with the section.
         */
        @Composable
        @JvmStatic
        fun showExpandFooter(sectionItem: SkimSectionRanking, listener: SkimActionListener?, size: FontSize) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f)
                    .background(AppColors.background())
                    .then(Modifier.clickable { listener?.onLinkClicked(sectionItem) }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val text = if (sectionItem.isExpanded) {
                    stringResource(R.string.ranking_show_less)
                } else {
                    stringResource(R.string.ranking_show_more)
                }
                val style = size.getFontStyle()
                Text(text = text, modifier = Modifier.padding(8.dp), style = style)
                val icon = if (sectionItem.isExpanded) {
                    vectorResource(R.drawable.ic_chevron_up)
                } else {
                    vectorResource(R.drawable.ic_chevron_down)
                }
                Icon(icon, null, Modifier.size(18.dp), tint = AppColors.iconTint())
            }
        }

        /** The lowered form that SkimStrapiRenderer's restarts pass their composer to. */
        @JvmStatic
        fun showTargetContent(item: SkimTargetContent, listener: SkimStateMarker?, composer: androidx.compose.runtime.j_2?, changed: Int) = showTargetContent(item, listener)

        /**
         * Renders a target-content banner and logs each impression or hidden decision. This
         * happens only while the item's impression flag is false and a listener is present.
         * Nothing renders or logs when the entry point is skipped in inspection mode. The same
         * holds when no TargetContentManager is bound, or when it finds no content for the item's
         * contentIndex and place.
         */
        @Composable
        @JvmStatic
        fun showTargetContent(item: SkimTargetContent, listener: SkimStateMarker?) {
            val entryPoint = if (LocalInspectionMode.current) {
                null
            } else {
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
            }
            // The entry point is cast to AppComponent2 to reach targetContentManager. A null entry
            // point or a null manager leads to the elvis return.
            val manager = (entryPoint as AppComponent2?)?.targetContentManager?.get() as TargetContentManager? ?: return
            val param = manager.findTargetContent(item.contentIndex, item.place) ?: return
            // The image's width-to-height ratio later sizes the banner. A 600 by 300 image gives
            // 2.0. A width of 0 over a height of 0 gives NaN, which fails the > 0 test below and
            // takes the hidden branch.
            val aspectRatio = param.imageWidth.toFloat() / param.imageHeight
            val isUserClosed = item.closed
            val isHit = item.enableCluster
            // The banner is shown only when the item hits the user's cluster and the user has not
            // closed it.
            val shouldShow = isHit && !isUserClosed
            val isLogged = item.impression
            if (shouldShow && aspectRatio > 0.0f) {
                // Logging happens only before the item's impression is recorded and only with a
                // listener, so a null listener still renders the banner but logs nothing.
                if (!isLogged && listener != null) {
                    // The listener must be a SkimFragment; any other SkimStateMarker fails this
                    // cast with ClassCastException.
                    val fragment = listener as SkimFragment
                    fragment.logClient.logShowTargetContent(
                        param.id,
                        param.place,
                        param.index,
                        "",
                        fragment.preferences.getString(NewsSuitePreferences.PrefKey.KEY_USER_CLUSTER_ID),
                        fragment.preferences.getString(NewsSuitePreferences.PrefKey.KEY_USER_SUBCATEGORY_IDS),
                    )
                    // Stores a copy of the item under its id in the fragment view model's
                    // targetContents, replacing any earlier entry with the same id.
                    val viewModel = fragment.viewModel
                    val content = item.copy()
                    viewModel.targetContents.put(content.id, content)
                }
                Box(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(1.0f),
                    contentAlignment = Alignment.Center,
                ) {
                    // The image fills the width at the computed aspect ratio, cropped, and load
                    // errors are ignored. A tap runs TargetContentClickHandler with 0.
                    ImageComposables.networkImage(
                        modifier = Modifier.clickable { TargetContentClickHandler(listener, param, 0).invoke() }
                            .fillMaxWidth(1.0f)
                            .aspectRatio(aspectRatio),
                        url = param.contentUrl,
                        imageProxyType = ImageProxyType.NA,
                        contentScale = ContentScale.Crop,
                        onError = {},
                    )
                    val closePainter = painterResource(R.drawable.ic_loading)
                    // The 24dp button sits at the box's top-end corner over the image. It runs the
                    // same handler with 1 in place of the image's 0.
                    Image(
                        painter = closePainter,
                        contentDescription = stringResource(R.string.common_close),
                        modifier = Modifier.size(24.dp)
                            .background(AppColors.closeButtonBackground)
                            .align(Alignment.TopEnd)
                            .clickable { TargetContentClickHandler(listener, param, 1).invoke() },
                    )
                }
            } else if (!isLogged && listener != null) {
                // Here the banner is not shown, or its ratio is not positive. The cast to
                // SkimFragment has the same requirement as in the shown branch.
                val fragment = listener as SkimFragment
                // The reason is picked in priority order. A missed cluster gives
                // SUBCATEGORY_NO_HIT even if the user also closed it. Otherwise a user close gives
                // USER_CLOSE. What remains is a hit, unclosed item whose aspect ratio was not
                // positive, and that gives LOADING_ERROR.
                val reason = if (!isHit) {
                    LogParam.TargetContentHiddenReason.SUBCATEGORY_NO_HIT
                } else if (isUserClosed) {
                    LogParam.TargetContentHiddenReason.USER_CLOSE
                } else {
                    LogParam.TargetContentHiddenReason.LOADING_ERROR
                }
                fragment.logClient.logHiddenTargetContent(
                    param.id,
                    param.place,
                    param.index,
                    "",
                    fragment.preferences.getString(NewsSuitePreferences.PrefKey.KEY_USER_CLUSTER_ID),
                    fragment.preferences.getString(NewsSuitePreferences.PrefKey.KEY_USER_SUBCATEGORY_IDS),
                    reason.id,
                )
                val viewModel = fragment.viewModel
                val content = item.copy()
                viewModel.targetContents.put(content.id, content)
            }
        }

        /**
         * Prepares dirPath as a directory and returns a File for fileName inside it. A plain file
         * already at dirPath is deleted first, and missing parent directories are created. The
         * returned file itself is not created.
         */
        @JvmStatic
        fun getFile(dirPath: String, fileName: String): File {
            val dir = File(dirPath)
            if (dir.isFile) {
                dir.delete()
            }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return File(dir, fileName)
        }

        /**
         * Decides whether rect1 is a better target than rect2 when moving from source in the given
         * direction. It returns false unless rect1 overlaps source's beam and rect2 does not.
         */
        @JvmStatic
        fun beamBeats(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val rect1InSrcBeam = beamsOverlap(direction, source, rect1)
            val rect2InSrcBeam = beamsOverlap(direction, source, rect2)
            // If both or neither rectangle is in the beam, or only rect2 is, the beam gives rect1
            // no advantage, so the answer is false.
            if (rect2InSrcBeam || !rect1InSrcBeam) {
                return false
            }
            val isBeside = when (direction) {
                17 -> source.left < rect2.right
                33 -> source.top < rect2.bottom
                66 -> source.right > rect2.left
                130 -> source.bottom > rect2.top
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // isBeside holds when rect2 is not fully past source in the direction of travel, such
            // as rect2.right beyond source.left for 17. In that case the in-beam rect1 wins
            // outright.
            if (isBeside) {
                return true
            }
            // For the horizontal codes 17 and 66, an in-beam rect1 always wins once this point is
            // reached.
            if (direction == 17 || direction == 66) {
                return true
            }
            // For 33 and 130, rect1 wins only if its gap from source is smaller than the distance
            // to rect2's far edge, which is floored at 1. Example for 33: source.top 100 and
            // rect1.bottom 80 give a gap of 20, and rect2.top 50 gives a far edge of 50. Since 20
            // < 50, the result is true.
            val majorDistance = majorAxisDistance(direction, source, rect1)
            val farEdgeDistance = when (direction) {
                17 -> source.left - rect2.left
                33 -> source.top - rect2.top
                66 -> rect2.right - source.right
                130 -> rect2.bottom - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return majorDistance < Math.max(1, farEdgeDistance)
        }

        /**
         * Tests whether dest overlaps source's beam. For 33 and 130 the beam is source's column,
         * its left-to-right span. For 17 and 66 it is source's row, its top-to-bottom span. Shared
         * edges count as overlap because of the inclusive comparisons.
         */
        @JvmStatic
        fun beamsOverlap(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                33, 130 -> dest.right >= source.left && dest.left <= source.right
                17, 66 -> dest.bottom >= source.top && dest.top <= source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Resolves the delivery-metrics export setting in order: first the messaging
         * SharedPreferences key if present, then the manifest metadata flag if present, and
         * finally false.
         */
        @JvmStatic
        fun deliveryMetricsExportToBigQueryEnabled(): Boolean {
            // FirebaseApp.getInstance throws IllegalStateException when the default app is not
            // initialized. The method then logs and returns false before touching any context.
            try {
                FirebaseApp.getInstance()
            } catch (e: IllegalStateException) {
                Log.i(
                    "FirebaseMessaging",
                    "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query",
                )
                return false
            }
            val context = FirebaseApp.getInstance().applicationContext
            val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
            if (sharedPreferences.contains("export_to_big_query")) {
                return sharedPreferences.getBoolean("export_to_big_query", false)
            }
            // A NameNotFoundException from the package lookup is swallowed. The method then falls
            // through to false, the same as a null package manager, null metadata or a missing
            // key.
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
                    if (applicationInfo != null) {
                        val metaData = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                            return applicationInfo.metaData.getBoolean(
                                "delivery_metrics_exported_to_big_query_enabled",
                                false,
                            )
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Fall back to the default below.
            }
            return false
        }

        /**
         * Works like getFile but appends ".temp" to the name, so "feed.json" becomes
         * "feed.json.temp" in the same directory.
         */
        @JvmStatic
        fun getTempFile(dirPath: String, fileName: String): File {
            val dir = File(dirPath)
            if (dir.isFile) {
                dir.delete()
            }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return File(dir, fileName + ".temp")
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class,
        )
        /**
         * Loads the named class through WebView's class loader without initializing it, then
         * invokes its static createWebViewProviderFactory with a null receiver. The result is cast
         * to InvocationHandler. Lookup and invocation failures propagate as the declared
         * exceptions, and a result of another type throws ClassCastException.
         */
        fun fetchGlueProviderFactoryImpl(): InvocationHandler {
            return Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false,
                WebView.getWebViewClassLoader(),
            ).getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        @JvmStatic
        fun loadDrawable(context: Context, resId: Int): Drawable? {
            return AppCompatResources.getDrawable(context, resId)
        }

        /**
         * Both overloads convert the number to Float and pack it with 4294967296L, which is 1L shl
         * 32. This sets bit 32 just above the 32 float bits. Example: 2 gives 0x0000000140000000.
         */
        @JvmStatic
        fun getSp(value: Double): Long {
            return pack(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun getSp(value: Int): Long {
            return pack(value.toFloat(), 4294967296L)
        }

        /**
         * Checks that dest lies in the direction of travel from source. For 17, dest.left must be
         * strictly left of source.left, and either source.right passes dest.right or dest ends at
         * or before source.left. The other codes mirror this on their own edges, and unknown codes
         * throw.
         */
        @JvmStatic
        fun isCandidate(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                17 -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                33 -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                66 -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                130 -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Returns true when the code point's Character.getType category is one of seven listed
         * category values, and false for every other category.
         */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }
    }
}

/** A section's footer is its load result's footer state and text. */
private val SkimSection.footer get() = header
/**
 * Gives LoadResult's footerState and footerText the shorter names state and title.
 */
private val com.draratro.nfx.app.sfrc.ui.skim.LoadResult.state get() = footerState
private val com.draratro.nfx.app.sfrc.ui.skim.LoadResult.title get() = footerText

/** The target content's banner: a proxied network image (no size hint, placeholder or transformation). */
private object ImageComposables {
    /**
     * Passes modifier, url, proxy type, content scale and error callback to
     * AppBarComposables.ProxyImage in its positional slots. It fills the remaining slots with 0 or
     * null and passes the current composer directly.
     */
    @Composable
    fun networkImage(modifier: Modifier, url: String, imageProxyType: ImageProxyType, contentScale: ContentScale, onError: () -> Unit) =
        AppBarComposables.ProxyImage(modifier, url, 0, imageProxyType, null, contentScale, 0, onError, currentComposer, 0, 0)
}
