package logmapping

import app.util2.AdFormatResolver
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowSkimPostLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout

/** The layout as the skim logs report it, for a post of the list [newsId] (null: no list). */
fun SkimContentLayout.toShowSkimPostLayout(newsId: String?): ShowSkimPostLayout =
    AdFormatResolver.resolveShowSkimPostLayout(this, newsId)
