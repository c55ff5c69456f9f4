/*
 * Emits one of four Compose content bodies, chosen by caseIndex each time invoke is called with a
 * layout scope, a composer and a changed mask. Case 0 passes the ic_news vector and the firstArg
 * text to d1_2.c and q3_2.b. Case 1 opens a row node for a SkimContent with an optional ranking
 * number, a title and a 72 by 72 proxy image. Case 2 shows a SkimSectionRanking header, and any
 * other index opens a column holding two caption strings. Every body sits behind the same gate on
 * the changed mask and the composer, calls P() when gated off, and returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.d1_2
import androidx.compose.material3.q3_2
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.isImageAdjustEnable
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.compose.common.FaceDetectCropTransformation
import com.draratro.nfx.app.sfrc.ui.compose.common.ScaleFillTransformation
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import app.tls.AppEntryPoint
import app.function.ThreeArgFunction
import app.ui.helpers.AppUiUtils
import app.ui.adcompose.loadVectorResource
import app.ui.theme.NewsSuiteColors
import dagger.hilt.EntryPoints

/**
 * caseIndex picks the body in invoke, and firstArg and secondArg are untyped and cast per case.
 * Case 0 needs a String and a FontSize, case 1 a SkimContent and a FontSize, case 2 a
 * SkimSectionRanking and a FontSize, and any other index two Strings. A mismatched pair throws
 * ClassCastException when that case runs.
 */
class NotificationContentLambda(val caseIndex: Int, val firstArg: Any?, val secondArg: Any?) : ThreeArgFunction {

    /**
     * component is cast to each case's scope type but never read after the cast. rawChanged must
     * be a Number, or its cast throws.
     */
    override fun invoke(component: Any?, composerObj: Any?, rawChanged: Any?): Any? {
        // Base modifier that every modifier chain in every case starts from.
        val modifier = androidx.compose.ui.p_2.a
        when (caseIndex) {
            0 -> {
                val rowScope = component as androidx.compose.foundation.layout.B0_2
                val composer = composerObj as androidx.compose.runtime.j_2
                val changed: Int = (rawChanged as Number).toInt()
                // The body runs unless the mask's 0x11 bits equal exactly 16 and x() returns true.
                // For example, changed = 0x11 masks to 17 and always runs, while changed = 0x10
                // masks to 16 and leaves the choice to x(). The same gate repeats in every case.
                if ((changed and 0x11) != 16 || !(composer as androidx.compose.runtime.n_2).x()) {
                    d1_2.c(loadVectorResource(composer, R.drawable.ic_news), null, androidx.compose.foundation.layout.F0_2.m(modifier, 16f), NewsSuiteColors.ColorOpaqueWhite, composer, 3504, 0)
                    q3_2.b(
                        firstArg as String,
                        androidx.compose.foundation.layout.F0_2.c(modifier, 1f),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        androidx.compose.ui.text.style.j_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        AppUiUtils.accentLabelBoldStyle(secondArg as FontSize, composer),
                        composer,
                        48,
                        0,
                        65020
                    )
                } else {
                    (composer as androidx.compose.runtime.n_2).P()
                }
                return Unit
            }
            1 -> {
                val columnScope = component as androidx.compose.foundation.layout.w
                val composer = composerObj as androidx.compose.runtime.j_2
                val changed: Int = (rawChanged as Number).toInt()
                if ((changed and 0x11) != 16 || !(composer as androidx.compose.runtime.n_2).x()) {
                    val verticalAlignment = androidx.compose.ui.d_2.k
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    // The card color lookup is bracketed by V with its own key and then p(false).
                    // The ranking label and the entry point lookup below use the same pairing, so
                    // each V is matched by one p(false) on every path.
                    composerImpl.V(-1096582303)
                    val background = NewsSuiteColors.getCardViewColor()
                    composerImpl.p(false)
                    val rowModifier = androidx.compose.foundation.layout.F0_2.s(androidx.compose.foundation.i_2.f(modifier, background, androidx.compose.ui.graphics.v_2.a))
                    // Row layout node holding the ranking label, title and thumbnail
                    val rowMeasurePolicy = androidx.compose.foundation.layout.z0_2.a(androidx.compose.foundation.layout.k_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = androidx.compose.ui.a_2.d(composer, rowModifier)
                    val nodeConstructor = androidx.compose.ui.node.g.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.j0()
                    }
                    // Measure policy, local map and materialized modifier are written into the
                    // node in this order before any child is emitted. The node stays open until
                    // the p(true) at the end of this case.
                    androidx.compose.runtime.b_2.F(composer, rowMeasurePolicy, androidx.compose.ui.node.g.f)
                    androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
                    val setCompositeKeyHash = androidx.compose.ui.node.g.g
                    // The key hash setter runs only when O is set or J() no longer matches the
                    // hash read before the node was opened.
                    if (composerImpl.O || composerImpl.J() != compoundKeyHash) {
                        D2.a_2.B(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.b_2.F(composer, materializedModifier, androidx.compose.ui.node.g.d)
                    val itemContent: SkimContent = firstArg as SkimContent
                    val rankingOrder: Number? = itemContent.rankingOrder
                    composerImpl.V(665300580)
                    // A null ranking order emits no label at all. toInt truncates, so an Int 3
                    // gives the label "3" and a Double 2.7 gives "2".
                    if (rankingOrder != null) {
                        val order: Int = rankingOrder.toInt()
                        com.google.firebase.b_2.h(VerticalAlignElement(androidx.compose.ui.d_2.j), order.toString(), composer, 0, 0)
                    }
                    composerImpl.p(false)
                    val title: String = itemContent.displayTitle
                    // The style is computed from secondArg's FontSize together with the item's
                    // isRead flag.
                    val style = AppUiUtils.toggleTextStyle(secondArg as FontSize, itemContent.isRead, composer)
                    // LayoutWeightElement gives the title weight 1 with fill true, so it takes the
                    // row space the other children leave. 1f.coerceAtMost(Float.MAX_VALUE) stays
                    // 1f.
                    q3_2.b(
                        title,
                        androidx.compose.foundation.layout.b_2.C(androidx.compose.foundation.layout.F0_2.d(LayoutWeightElement(1f.coerceAtMost(Float.MAX_VALUE), true), 72f), 4f, 0f, 2),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        3,
                        3,
                        null,
                        style,
                        composer,
                        0,
                        27696,
                        38908
                    )
                    composerImpl.V(1191641836)
                    // No app component is available in inspection (preview) mode
                    val inspectionMode = composerImpl.k(androidx.compose.ui.platform.o0_2.a) as Boolean
                    val entryPoint: AppEntryPoint?
                    if (inspectionMode) {
                        composerImpl.p(false)
                        entryPoint = null
                    } else {
                        // Outside inspection mode the application instance must already be set, or
                        // !! throws NullPointerException.
                        val application = NewsSuiteApplication.instance!!
                        entryPoint = EntryPoints.get(application, AppEntryPoint::class.java)
                        composerImpl.p(false)
                    }
                    // The entry point is cast to AppComponent2 to reach accountManager(). A null
                    // entry point, as in inspection mode, leaves appInfoManager null.
                    val appInfoManager = if (entryPoint != null) (entryPoint as AppComponent2).accountManager() else null
                    // Both a missing manager and a null list fall back to an empty list, so in
                    // preview both id lists reach isImageAdjustEnable empty. The cast to
                    // List<String> is not checked per element.
                    val subCategoryIds = (appInfoManager?.getList(AppInfoList.IMAGE_ADJUST_SUB_CATEGORY_ID_LIST) as List<String>?) ?: emptyList()
                    val feedIds = (appInfoManager?.getList(AppInfoList.IMAGE_ADJUST_FEED_ID_LIST) as List<String>?) ?: emptyList()
                    // dpToPxSize gets the same 72f width and height that appear in the image's
                    // modifier chain below.
                    val targetSize = AppBarComposables.dpToPxSize(72f, 72f, composer)
                    val post: Post = itemContent.post
                    // The transformation is decided per post from both id lists and the target
                    // size. A true result selects face-detect cropping, and anything else selects
                    // ScaleFillTransformation with false.
                    val transformation = if (post.isImageAdjustEnable(subCategoryIds, feedIds, targetSize)) FaceDetectCropTransformation() else ScaleFillTransformation(false)
                    // RoundedCornerShape takes an Int here, so the corners are 2 percent of the
                    // shape's size, not 2 dp.
                    AppBarComposables.showProxyImage(androidx.compose.ui.draw.e_2.b(androidx.compose.foundation.layout.F0_2.q(androidx.compose.foundation.layout.F0_2.d(modifier, 72f), 72f), RoundedCornerShape(2)), post.imageUrl, post.imageSize, ImageProxyType.SMALL, transformation, null, 0, null, composer, 3072, 224)
                    // Closes the row node begun by Z() above.
                    composerImpl.p(true)
                } else {
                    (composer as androidx.compose.runtime.n_2).P()
                }
                return Unit
            }
            2 -> {
                val rowScope = component as androidx.compose.foundation.layout.B0_2
                val composer = composerObj as androidx.compose.runtime.j_2
                val changed: Int = (rawChanged as Number).toInt()
                if ((changed and 0x11) != 16 || !(composer as androidx.compose.runtime.n_2).x()) {
                    // The header text comes from the ranking's loadResult. The color is passed
                    // directly, while the style comes from secondArg's FontSize.
                    q3_2.b(
                        (firstArg as SkimSectionRanking).loadResult.headerText,
                        null,
                        NewsSuiteColors.ColorOpaqueWhite,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        AppUiUtils.headlineTextStyle(secondArg as FontSize, composer),
                        composer,
                        384,
                        0,
                        65530
                    )
                } else {
                    (composer as androidx.compose.runtime.n_2).P()
                }
                return Unit
            }
            else -> {
                // Any caseIndex other than 0, 1 and 2, negatives included, lands here.
                val column = component as androidx.compose.foundation.layout.w
                val composer = composerObj as androidx.compose.runtime.j_2
                val changed: Int = (rawChanged as Number).toInt()
                if ((changed and 0x11) != 16 || !(composer as androidx.compose.runtime.n_2).x()) {
                    val fillElement: FillElement = androidx.compose.foundation.layout.F0_2.c
                    val alignment = androidx.compose.ui.d_2.n
                    // Column layout node holding the two caption lines
                    val columnMeasurePolicy = androidx.compose.foundation.layout.u_2.a(androidx.compose.foundation.layout.k_2.e, alignment, composer, 54)
                    val composerImpl = composer as androidx.compose.runtime.n_2
                    val compoundKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = androidx.compose.ui.a_2.d(composer, fillElement)
                    val nodeConstructor = androidx.compose.ui.node.g.b
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.b_2.F(composer, columnMeasurePolicy, androidx.compose.ui.node.g.f)
                    androidx.compose.runtime.b_2.F(composer, localMap, androidx.compose.ui.node.g.e)
                    val setCompositeKeyHash = androidx.compose.ui.node.g.g
                    if (composerImpl.O || composerImpl.J() != compoundKeyHash) {
                        D2.a_2.B(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.b_2.F(composer, materializedModifier, androidx.compose.ui.node.g.d)
                    // Both captions use FontSize.DEFAULT because secondArg holds the second
                    // caption's text in this case, not a size. The style is built separately for
                    // each line.
                    val firstStyle = AppUiUtils.captionSecondaryStyle(FontSize.DEFAULT)
                    q3_2.b(firstArg as String, androidx.compose.foundation.layout.F0_2.c(modifier, 1f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, firstStyle, composer, 48, 0, 65532)
                    val secondStyle = AppUiUtils.captionSecondaryStyle(FontSize.DEFAULT)
                    q3_2.b(secondArg as String, androidx.compose.foundation.layout.F0_2.c(modifier, 1f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondStyle, composer, 48, 0, 65532)
                    // Closes the column node begun by Z() above.
                    composerImpl.p(true)
                } else {
                    (composer as androidx.compose.runtime.n_2).P()
                }
                return Unit
            }
        }
    }
}
