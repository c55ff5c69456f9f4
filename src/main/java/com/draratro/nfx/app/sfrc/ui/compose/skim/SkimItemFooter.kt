package com.draratro.nfx.app.sfrc.ui.compose.skim

import android.app.Activity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.ui.helpers.TextStyles
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

/**
 * The foot of a skim card, as the lowered cards lay it out: the bookmark button at the end and the
 * item's text beside it. [tapKind] is the card's kind for [SkimTapAction] (0 big header, 1 grid,
 * 2 list, 3 small list).
 */
@Composable
fun ConstraintLayoutScope.SkimItemFooter(
    item: SkimContent,
    listener: SkimActionListener2?,
    activity: Activity?,
    fontSize: FontSize,
    tapKind: Int,
    modifier: Modifier = Modifier,
) {
    val (bookmarkRef, textRef) = createRefs()
    com.google.firebase.b_2.a(
        0,
        currentComposer,
        modifier.constrainAs(bookmarkRef) { end.linkTo(parent.end) },
        { SkimTapAction(listener, tapKind, item, activity).invoke() },
        item.isBookmark ?: false,
    )
    Text(
        text = item.displayText,
        modifier = Modifier.constrainAs(textRef) { start.linkTo(parent.start) },
        overflow = TextOverflow.Ellipsis,
        maxLines = item.weight,
        style = TextStyles.labelStyle(fontSize, item.isRead, currentComposer),
    )
}
