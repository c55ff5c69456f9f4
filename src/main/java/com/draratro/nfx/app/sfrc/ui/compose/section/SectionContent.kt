/*
 * Composes a skim section either as a run of clickable keyword chips or as a card with a header,
 * an info icon and a body that depends on the section state. The two public constructors differ
 * only in parameter order, and that order picks the mode: fontSize before contentListener gives
 * mode 1, contentListener before fontSize gives mode 0. The card mode nests a mode-0 instance
 * inside a FlowRow, so one class draws both the card and its chips. Click handlers are built with
 * remember and wrapped in FontSizeOrThemeAction or DeferredAction, which receive the listeners and
 * the section.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import app.activitylog.tasks.ActivityLogManager
import app.ui.compose.DeferredAction
import app.ui.compose.FontSizeOrThemeAction
import app.ui.helpers.AppUiUtils
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFlow
import app.errorlevel.NewsUtils
import app.ui.theme.NewsSuiteColors

// mode 0 renders the keyword chips of a FlowRow, any other mode the content of a theme section card
class SectionContent private constructor(
    val mode: Int,
    val skimCategory: SkimSectionFlow,
    val viewModel: SkimActionListener?,
    val fontSize: FontSize,
    val contentListener: ActivityLogManager?
) {

    /**
     * Card-mode constructor. Kotlin picks between the two overloads purely by argument types and
     * order, so swapping the last two arguments flips the mode.
     */
    constructor(
        skimCategory: SkimSectionFlow,
        viewModel: SkimActionListener?,
        fontSize: FontSize,
        contentListener: ActivityLogManager?
    ) : this(1, skimCategory, viewModel, fontSize, contentListener)

    constructor(
        skimCategory: SkimSectionFlow,
        viewModel: SkimActionListener?,
        contentListener: ActivityLogManager?,
        fontSize: FontSize
    ) : this(0, skimCategory, viewModel, fontSize, contentListener)

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                // A null tag word list falls back to an empty list, so nothing is drawn rather
                // than failing.
                val keywords = skimCategory.loadResult.tagWords?.wordList ?: emptyList()
                keywords.forEachIndexed { index, keyword ->
                    val onClick = remember(viewModel, keyword, contentListener, skimCategory, index) {
                        FontSizeOrThemeAction(viewModel, keyword, contentListener, skimCategory, index)
                    }
                    // Each chip has padding inside a rounded border. Because clickable and border
                    // come before padding, the whole bordered area is clickable.
                    Text(
                        text = keyword.word,
                        modifier = Modifier.
                            clickable(onClick = onClick).
                            border(1.dp, NewsSuiteColors.getBorderColor(), RoundedCornerShape(20)).
                            padding(8.dp),
                        style = AppUiUtils.tagTextStyle(fontSize)
                    )
                }
            }
            else -> {
                Column(
                    modifier = Modifier.
                        background(color = NewsSuiteColors.getBackgroundColor()).
                        fillMaxWidth().
                        wrapContentHeight().
                        height(IntrinsicSize.Max)
                )
                {
                    Row(verticalAlignment = Alignment.CenterVertically) {

                        // Weight 1f lets the header take all the width left after the fixed 32 dp
                        // icon.
                        b_2.m(Modifier.weight(1f), skimCategory.loadResult.headerText, fontSize, currentComposer, 0, 0)

                        val onClick = remember(viewModel, skimCategory, contentListener) {
                            // The constant 4 is passed through unchanged. The action captures the
                            // listener, the section and the activity log manager.
                            DeferredAction(viewModel, 4, skimCategory, contentListener)
                        }
                        Icon(painter = NewsUtils.loadResourcePainter(R.drawable.ic_ad_info),
                            contentDescription = null,
                            tint = NewsSuiteColors.getTertiaryColor(),
                            modifier = Modifier.
                                clickable(onClick = { onClick.invoke() }).
                                size(32.dp).
                                padding(start = 8.dp, bottom = 8.dp) )

                    }

                    // States other than VISIBLE, ERROR and RELOAD render only the header row.
                    when (skimCategory.getState())
                    {
                        SectionState.VISIBLE ->
                        {
                            // Each composition builds a fresh mode-0 instance using the second
                            // constructor's argument order, so the FlowRow holds the keyword
                            // chips.
                            FlowRow { SectionContent(skimCategory, viewModel, contentListener, fontSize).invoke(this) }
                        }
                        SectionState.ERROR ->
                        {
                            // Skipped entirely when viewModel is null, which leaves just the
                            // header.
                            viewModel?.let { b_2.j(null, skimCategory, it, null, currentComposer, 0) }
                        }
                        SectionState.RELOAD ->
                        {
                            b_2.k(null, fontSize, currentComposer, 0, 1)

                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
