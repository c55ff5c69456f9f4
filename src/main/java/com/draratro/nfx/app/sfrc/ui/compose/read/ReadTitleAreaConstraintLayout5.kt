/*
 * Content lambda with the same two children as ReadTitleAreaConstraintLayout1: the element drawn
 * by b_2.a and a one-line ellipsized title Text, each constrained by a remembered lambda keyed on
 * the other's reference. Instead of publishing constraint sets, it reads scope.b before and after
 * declaring the children. Only when that value differs does it register onHelpersChanged as a
 * SideEffect.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.Title
import app.ui.helpers.TextStyles

class ReadTitleAreaConstraintLayout5(
private val contentTracker: MutableState<Unit>,
private val scope: ConstraintLayoutScope,
private val onHelpersChanged: () -> Unit,
private val isBookmark: Boolean,
private val onBookmarkClickListener: () -> Unit,
private val item: Title,
private val fontSize: FontSize,
) : (Composer, Int) -> Unit {
override fun invoke(composer: Composer, changed: Int) {
// The body is skipped when the low bits of changed equal 2 and the composer is skipping.
if ((changed and 3) != 2 || !composer.skipping) {
contentTracker.value = Unit
// This value is read before scope.g() and the children, so the later comparison sees any change
// made while this composition declared them.
val currentCount = scope.b
scope.g()
val source = scope
val subComposer = composer
subComposer.startReplaceableGroup(750334631)
val localScope = source.f().b as ConstraintLayoutScope
val startRef = localScope.e()
val helperRef = localScope.e()
val baseModifier = Modifier

subComposer.startReplaceableGroup(1271137064)
val startRefChanged = subComposer.changed(startRef)
var layoutParam = subComposer.rememberedValue()
if (startRefChanged || layoutParam == Composer.Empty) {
layoutParam = ConstrainAsBlock(startRef, 10)
subComposer.updateRememberedValue(layoutParam)
}
subComposer.endReplaceableGroup()
// The first child sits at helperRef under constraints keyed on startRef; the Text below reverses
// the two references.
val startModifier = ConstraintLayoutScope.b(baseModifier, helperRef, layoutParam as (ConstrainScope) -> Unit)
val enabled = isBookmark
subComposer.startReplaceableGroup(1271133328)
val listenerChanged = subComposer.changed(onBookmarkClickListener)
var clickCallback = subComposer.rememberedValue()
// CallbackRunner is recreated only when a different listener instance is passed.
if (listenerChanged || clickCallback == Composer.Empty) {
clickCallback = CallbackRunner(onBookmarkClickListener, 0)
subComposer.updateRememberedValue(clickCallback)
}
subComposer.endReplaceableGroup()
com.google.firebase.b_2.a(0, subComposer, startModifier, clickCallback as () -> Unit, enabled)
val title = item.title
// subComposer and composer are the same object, so the style is read in the same composition.
val textStyle = TextStyles.smallBoldTextStyle(fontSize, composer)
subComposer.startReplaceableGroup(1271147300)
val helperRefChanged = subComposer.changed(helperRef)
var endRefLambda = subComposer.rememberedValue()
if (helperRefChanged || endRefLambda == Composer.Empty) {
endRefLambda = ConstrainAsBlock(helperRef, 11)
subComposer.updateRememberedValue(endRefLambda)
}
subComposer.endReplaceableGroup()
val endConstrained = ConstraintLayoutScope.b(baseModifier, startRef, endRefLambda as (ConstrainScope) -> Unit)
Text(
text = title,
modifier = endConstrained,
overflow = TextOverflow.Ellipsis,
maxLines = 1,
style = textStyle,
)
subComposer.endReplaceableGroup()
val newCount = source.b
// For example, 2 before and 3 after registers onHelpersChanged to run once this composition is
// applied. Equal values register nothing, so the callback does not run on that pass.
if (currentCount != newCount) {
SideEffect(onHelpersChanged)
}
// Returning here bypasses skipToGroupEnd, which only skipped calls reach.
return
}
val code = composer
code.skipToGroupEnd()
}
}
