/*
 * Content lambda for a ConstraintLayout with two references: the element drawn by b_2.a and a
 * single-line title Text, each constrained by a remembered lambda keyed on the other's reference.
 * On a composition that is not skipped, it writes contentTracker and records Content as the source
 * while that is still Unknown. It then declares both children inside a replaceable group and
 * registers a side effect that publishes the scope's constraints through start, end and channel.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.read.Title
import app.ui.helpers.TextStyles
import kotlinx.coroutines.channels.Channel

class ReadTitleAreaConstraintLayout1(
private val contentTracker: MutableState<Unit>,
private val compositionSource: Ref<CompositionSource>,
private val scope: ConstraintLayoutScope,
private val channel: Channel<ConstraintSet>,
private val start: MutableState<ConstraintSet?>,
private val end: MutableState<ConstraintSet?>,
private val isBookmark: Boolean,
private val onBookmarkClickListener: () -> Unit,
private val item: Title,
private val fontSize: FontSize,
) : (Composer, Int) -> Unit {
override fun invoke(composer: Composer, changed: Int) {
// The low two bits of changed equal 2 when no input changed. For example, changed = 6 gives 6 and
// 3 = 2, so a skipping composer jumps straight to skipToGroupEnd.
if ((changed and 3) != 2 || !composer.skipping) {
contentTracker.value = Unit
// The source is only written while it is still Unknown; a value already stored stays as it is.
val info = if (compositionSource.value == CompositionSource.Unknown) CompositionSource.Content else null
val sourceInfo = info
if (sourceInfo != null) {
compositionSource.value = sourceInfo
}
scope.g()
// Each startReplaceableGroup is closed by a matching endReplaceableGroup, and rememberedValue
// reads slots by position inside these groups. Adding, removing or reordering calls therefore
// changes which stored value each read returns.
composer.startReplaceableGroup(750334631)
val refsScope = scope.f().b as ConstraintLayoutScope
val titleRef = refsScope.e()
val bookmarkRef = refsScope.e()
val constraintLayoutModifier = Modifier

// Constraints of the bookmark button, remembered per title reference
composer.startReplaceableGroup(1271137064)
val titleRefChanged = composer.changed(titleRef)
var positionModifier = composer.rememberedValue()
// A new constraint lambda is built only when titleRef changed or the slot is empty; otherwise the
// remembered instance is reused.
if (titleRefChanged || positionModifier == Composer.Empty) {
positionModifier = ConstrainAsBlock(titleRef, 10)
composer.updateRememberedValue(positionModifier)
}
composer.endReplaceableGroup()

val constraints = ConstraintLayoutScope.b(constraintLayoutModifier, bookmarkRef, positionModifier as (ConstrainScope) -> Unit)
val bookmarkEnabled = isBookmark
composer.startReplaceableGroup(1271133328)
val listenerChanged = composer.changed(onBookmarkClickListener)
var clickListener = composer.rememberedValue()
// The listener is rewrapped in CallbackRunner only when a different listener instance arrives.
if (listenerChanged || clickListener == Composer.Empty) {
clickListener = CallbackRunner(onBookmarkClickListener, 0)
composer.updateRememberedValue(clickListener)
}
composer.endReplaceableGroup()
com.google.firebase.b_2.a(0, composer, constraints, clickListener as () -> Unit, bookmarkEnabled)
val itemTitle = item.title
val itemTextStyle = TextStyles.smallBoldTextStyle(fontSize, composer)

// Constraints of the title text, remembered per bookmark reference
composer.startReplaceableGroup(1271147300)
val bookmarkRefChanged = composer.changed(bookmarkRef)
var positionModifier2 = composer.rememberedValue()
if (bookmarkRefChanged || positionModifier2 == Composer.Empty) {
positionModifier2 = ConstrainAsBlock(bookmarkRef, 11)
composer.updateRememberedValue(positionModifier2)
}
composer.endReplaceableGroup()

val constraints2 = ConstraintLayoutScope.b(constraintLayoutModifier, titleRef, positionModifier2 as (ConstrainScope) -> Unit)
Text(
text = itemTitle,
modifier = constraints2,
overflow = TextOverflow.Ellipsis,
maxLines = 1,
style = itemTextStyle,
)
composer.endReplaceableGroup()

// The side-effect callback is keyed only on the scope and channel instances. The start and end
// states captured when it was created stay in use until one of those two changes.
val isComposing = composer.changedInstance(scope) or composer.changedInstance(channel)
val currentRef = scope
val startRef = start
val endRef = end
val anchor = channel
var shouldUpdate = composer.rememberedValue()
if (isComposing || shouldUpdate == Composer.Empty) {
    shouldUpdate = ReadTitleAreaConstraintLayout1SideEffect(currentRef, startRef, endRef, anchor)
    composer.updateRememberedValue(shouldUpdate)
}
val callback = shouldUpdate
// SideEffect runs the callback after this composition is applied, which is after both children
// have been declared.
SideEffect(callback as () -> Unit)
// Returning here bypasses skipToGroupEnd, which only skipped calls need.
return
}
val code = composer
code.skipToGroupEnd()
}
}
