/*
 * Turns a tap into one of two actions, picked by the constructor used: applying a chosen menu text
 * size, or recording a tap on a skim keyword theme. The font-size path sets the Compose int state,
 * saves the value to preferences, logs a font-size change, then calls onChanged. The theme path
 * passes the keyword text to the listener and logs the selection along with details of the
 * section's position and layout. Each constructor leaves the other path's fields null. Each path
 * therefore depends on its own constructor having set the fields it dereferences with !!.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFlow
import app.feed.cache.Word
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.IndexLogTask
import app.activitylog.tasks.ThemeLogTask

/** On-tap actions for menu font-size (mode 0) and skim theme (mode 1). */
internal class FontSizeOrThemeAction : () -> Unit {
    /**
     * kind selects the branch in invoke. The font-size constructor sets it to 0 and the theme
     * constructor sets it to 1.
     */
    private val kind: Int
    private val value: Int; private val prefs: NewsSuitePreferences?
    private val logger: ActivityLogManager?; private val onChanged: (() -> Unit)?; private val holder: MutableIntState?
    private val listener: SkimActionListener?
    private val content: Word?
    private val section: SkimSectionFlow?
    /** 0 = menu-settings font size. */
    constructor(value: Int, prefs: NewsSuitePreferences?, logger: ActivityLogManager?, onChanged: () -> Unit, holder: MutableIntState) { kind = 0; this.value = value; this.prefs = prefs; this.logger = logger; this.onChanged = onChanged; this.holder = holder; listener = null; content = null; section = null }
    /** 1 = skim theme on-tap. */
    constructor(listener: SkimActionListener?, content: Word, logger: ActivityLogManager?, section: SkimSectionFlow, value: Int) { kind = 1; this.listener = listener; this.content = content; this.logger = logger; this.section = section; this.value = value; prefs = null; onChanged = null; holder = null }

    override fun invoke() {
        when (kind) {
            0 -> {
                // The holder is updated before the preference, so the UI takes the new size even
                // when prefs is null.
                holder!!.intValue = value
                prefs?.putIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE, value)
                if (logger != null) {
                    val event = LogEvent.CHANGE_FONT_SIZE
                    logger.sendEvent(event, IndexLogTask(value, logger, event, 1))
                }
                // onChanged runs last, after the state, preference and log have been handled. Only
                // the mode-0 constructor sets it, so !! would throw in any other mode.
                onChanged!!.invoke()
            }
            else -> {
                val word = content!!
                listener?.onPackageOpen(word.word)
                if (logger != null) {
                    // section is dereferenced only when a logger exists, so without a logger a
                    // missing section is never touched.
                    val flow = section!!
                    val event = LogEvent.SELECT_SKIM_THEME
                    logger.sendEvent(event, ThemeLogTask(flow.newsId, flow.layoutWeight, LogParam.ThemeType.KEYWORD, word.word, word.count, value, flow.rowIndex, flow.getLayout(), logger, event))
                }
            }
        }
    }
}
