/*
 * Implements one single-argument function whose result depends on mode: mode 0 ignores its
 * argument, mode 1 tags it, modes 2 to 8 read one value from a list, header, register state,
 * section or word, and modes 9 to 11 and every other value delete all rows of one table through a
 * SQLiteConnection. Every arm except modes 0 and 8 casts the argument unchecked, so a call site
 * must pass the type its mode expects or the cast throws ClassCastException.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim

import androidx.compose.ui.semantics.u_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.repository.item.entity.WordType
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimNotificationHeaderContent
import androidx.sqlite.SQLiteConnection
import app.state.ChangeStateData
import app.feed.cache.Word

/**
 * Single-argument lambda shared by several call sites; [mode] selects the behaviour.
 */
class SkimMultiLambda(
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (mode) {
            // Layout coordinates are not used.
            0 -> Unit
            1 -> {
                u_2.t(arg as androidx.compose.ui.semantics.x, "skim_list_content")
                Unit
            }
            2 -> (arg as List<*>).size
            3 -> (arg as SkimNotificationHeaderContent).notificationType.id
            4 -> {
                // The state sits in the data of a ChangeStateData; INITIAL and NOT_REGISTERED both
                // give the preview_register string, REGISTERED gives preview_open_tab, and a null
                // application instance gives an empty string instead of null.
                val registerState = (arg as ChangeStateData<*>).data as PreviewViewModel.RegisterState
                when (registerState) {
                    PreviewViewModel.RegisterState.INITIAL ->
                        NewsSuiteApplication.instance?.getString(R.string.preview_register, *emptyArray<Any>()) ?: ""
                    PreviewViewModel.RegisterState.NOT_REGISTERED ->
                        NewsSuiteApplication.instance?.getString(R.string.preview_register, *emptyArray<Any>()) ?: ""
                    PreviewViewModel.RegisterState.REGISTERED ->
                        NewsSuiteApplication.instance?.getString(R.string.preview_open_tab, *emptyArray<Any>()) ?: ""
                }
            }
            5 -> (arg as Section).words.wordList
            6 -> (arg as Word).type == WordType.KEYWORD
            7 -> (arg as Word).word
            8 -> arg == null
            9 -> {
                // close sits in finally so the statement is released even if step throws; a single
                // step runs the DELETE to completion, since it returns no rows.
                val statement = (arg as SQLiteConnection).prepare("DELETE FROM function_info")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            10 -> {
                val statement = (arg as SQLiteConnection).prepare("DELETE FROM ab_test_variant")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            11 -> {
                val statement = (arg as SQLiteConnection).prepare("DELETE FROM app_info")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            else -> {
                // Any mode not matched above, including negative ones, lands here and clears
                // ad_info.
                val statement = (arg as SQLiteConnection).prepare("DELETE FROM ad_info")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
}
