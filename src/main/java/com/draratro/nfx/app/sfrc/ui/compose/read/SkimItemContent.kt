package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.DispatchAction
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimKeywordSearchContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker

/**
 * The keyword search item: a title row, then one tappable service label per entry of infoList;
 * a tap hands the entry to the marker through DispatchAction kind 16 (opens the search and logs it).
 */
@Composable
fun SkimItemContent(item: SkimKeywordSearchContent, fontSize: FontSize, marker: SkimMarker?) {
    Column {
        Text(stringResource(R.string.relatedkeywords_title, item.keyword), fontSize = (16 + fontSize.fontSizeExtra).sp)
        Row {
            for (info in item.infoList) {
                Text(stringResource(info.type.serviceNameResourceId), Modifier.clickable(onClick = DispatchAction(16, marker, info)))
            }
        }
    }
}
