/*
 * Turns the integer a, fixed at construction, into one single-argument function. The database
 * kinds delete or read rows through a SQLiteConnection. The notification kinds read one field of a
 * StatusBarNotification. Many kinds pass fixed strings to members of a SemanticsPropertyReceiver,
 * and one kind derives a key from a settings-screen entry. Nothing but a is stored, so a result
 * depends only on a and the argument. Each database kind prepares, steps and closes its own
 * statement within one call and leaves the connection open, so the caller owns the connection and
 * any transaction around it.
 */
package androidx.room

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.L_2
import androidx.compose.ui.layout.c0_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.a
import androidx.compose.ui.semantics.m
import androidx.compose.ui.semantics.r
import androidx.compose.ui.semantics.t
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import android.service.notification.StatusBarNotification
import android.view.View
import coil.compose.h_2
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.ui.compose.screen.CategoryHeader
import com.draratro.nfx.app.sfrc.ui.compose.screen.CheckboxPreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.ClickablePreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.ComposeScreenBase
import com.draratro.nfx.app.sfrc.ui.compose.screen.CustomClickablePreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.InfoPreference
import com.draratro.nfx.app.sfrc.ui.compose.screen.InfoRowPreference
import kotlin.NoWhenBranchMatchedException
import elnolia.ElnoLiaState

/**
 * Each value of a selects one fixed function of p1, and any value without its own branch uses the
 * last one. A p1 of the wrong type throws ClassCastException. Room's own statement readers and the
 * item-info keys that R8 had merged here (kinds 0 to 2 and 12 to 14) are library code nothing here
 * calls, and are left out.
 */
class DispatchFunction(val a: Int) : (Any?) -> Any? {
    /**
     * The result is Unit for the kinds run only for their effect, the argument itself for kind 4,
     * a new list for the query kinds, a boxed Int or Long for the notification kinds, and a key
     * for kind 26.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.a) {
            3 -> {
                // The cast is the whole effect: a c0_2 argument yields Unit, and any other
                // argument throws.
                p1 as c0_2
                return Unit
            }
            
            4 -> {
                // Returns the same object after checking its type, so the caller gets it back
                // typed as h_2.
                return p1 as h_2
            }
            
            5 -> {
                p1 as SemanticsPropertyReceiver
                p1.m("")
                p1.r(5)
                return Unit
            }
            
            6 -> {
                p1 as SQLiteConnection
                // The statement has no WHERE clause, so one step removes every row of the table.
                // The finally block closes the statement even when step throws.
                val _tmpStmt = p1.prepare("DELETE FROM daily_campaign_reference")
                try {
                    _tmpStmt.step()
                    return Unit
                } finally {
                    _tmpStmt.close()
                }
            }
            
            7 -> {
                p1 as SQLiteConnection
                val _tmpStmt = p1.prepare("DELETE FROM daily_campaign_state")
                try {
                    _tmpStmt.step()
                    return Unit
                } finally {
                    _tmpStmt.close()
                }
            }
            
            8 -> {
                p1 as SQLiteConnection
                val _tmpStmt = p1.prepare("DELETE FROM daily_condition_state")
                try {
                    _tmpStmt.step()
                    return Unit
                } finally {
                    _tmpStmt.close()
                }
            }
            
            9 -> {
                p1 as SQLiteConnection
                // Removes only the reference rows whose childId matches no post uid; post rows are
                // left untouched.
                val _tmpStmt = p1.prepare("\n            DELETE FROM post_reference \n            WHERE childId \n            NOT IN  (SELECT uid FROM post)")
                try {
                    _tmpStmt.step()
                    return Unit
                } finally {
                    _tmpStmt.close()
                }
            }
            
            10 -> {
                p1 as SQLiteConnection
                // Removes the posts that no reference row points at. By SQL NOT IN rules, a single
                // NULL childId in post_reference makes the condition never true, so no post is
                // deleted. Kinds 9 and 10 give the same result in either order, because neither
                // delete changes which rows the other one matches.
                val _tmpStmt = p1.prepare("\n            DELETE FROM post \n            WHERE uid \n            NOT IN  (SELECT childId FROM post_reference)")
                try {
                    _tmpStmt.step()
                    return Unit
                } finally {
                    _tmpStmt.close()
                }
            }
            
            11 -> {
                p1 as SQLiteConnection
                val _tmpStmt = p1.prepare("SELECT * FROM tag_update_info ORDER BY tagId ASC")
                try {
                    // Column indexes are looked up once, before the loop, so a missing column
                    // throws before any row is read.
                    val _columnIndexOfTagId = getColumnIndexOrThrow(_tmpStmt, "tagId")
                    val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_tmpStmt, "updateTime")
                    val _columnIndexOfIsNew = getColumnIndexOrThrow(_tmpStmt, "isNew")
                    val _result = ArrayList<TagUpdateInfo>()
                    // step returns false once the rows run out, so an empty table yields an empty
                    // list; the list is ordered by tagId, as the query asks.
                    while (_tmpStmt.step()) {
                        val _item: TagUpdateInfo
                        val _tmpTagId: String = _tmpStmt.getText(_columnIndexOfTagId)
                        val _tmpUpdateTime: Long = _tmpStmt.getLong(_columnIndexOfUpdateTime)
                        // isNew is stored as an integer: 0 gives false and 1 gives true.
                        val _tmpIsNew: Boolean = _tmpStmt.getLong(_columnIndexOfIsNew).toInt() != 0
                        _item = TagUpdateInfo(_tmpTagId, _tmpUpdateTime, _tmpIsNew)
                        (_result as MutableList<TagUpdateInfo>).add(_item)
                    }
                    // Returning inside try still runs finally, so the statement is closed after
                    // the list is complete.
                    return _result
                } finally {
                    _tmpStmt.close()
                }
            }
            
            15 -> {
                // Kinds 15 and 16 each read one field and return it boxed: id as an Int, postTime
                // as a Long.
                return (p1 as StatusBarNotification).id
            }
            
            16 -> {
                return (p1 as StatusBarNotification).postTime
            }
            
            17 -> {
                p1 as SQLiteConnection
                // With no ORDER BY, rows come back in whatever order SQLite scans them.
                val _tmpStmt = p1.prepare("SELECT * FROM smart_popup_state")
                try {
                    val _columnIndexOfPopupId = getColumnIndexOrThrow(_tmpStmt, "popupId")
                    val _columnIndexOfLastDisplayTime = getColumnIndexOrThrow(_tmpStmt, "lastDisplayTime")
                    val _result = ArrayList<ElnoLiaState>()
                    while (_tmpStmt.step()) {
                        val _item: ElnoLiaState
                        val _tmpPopupId: String = _tmpStmt.getText(_columnIndexOfPopupId)
                        val _tmpLastDisplayTime: Long = _tmpStmt.getLong(_columnIndexOfLastDisplayTime)
                        _item = ElnoLiaState(_tmpPopupId, _tmpLastDisplayTime)
                        (_result as MutableList<ElnoLiaState>).add(_item)
                    }
                    return _result
                } finally {
                    _tmpStmt.close()
                }
            }
            
            18 -> {
                p1 as SQLiteConnection
                // Clears smart_popup, which is a different table from the smart_popup_state table
                // read by kind 17.
                val _tmpStmt = p1.prepare("DELETE FROM smart_popup")
                try {
                    _tmpStmt.step()
                    return Unit
                } finally {
                    _tmpStmt.close()
                }
            }
            
            19 -> {
                // Only checks that the argument is a View.
                p1 as View
                return Unit
            }
            
            20 -> {
                p1 as GraphicsLayerScope
                (p1 as L_2).l(15.0f)
                return Unit
            }
            
            21 -> {
                p1 as SemanticsPropertyReceiver
                p1.t("read_keyword_text")
                return Unit
            }
            
            22 -> {
                p1 as SemanticsPropertyReceiver
                p1.t("read_related_post")
                return Unit
            }
            
            23 -> {
                p1 as SemanticsPropertyReceiver
                // Kinds 23, 24, 25 and 27 call a() before t, while kinds 21, 22 and 28 call only
                // t.
                p1.a()
                p1.t("for_you_compose")
                return Unit
            }
            
            24 -> {
                p1 as SemanticsPropertyReceiver
                p1.a()
                p1.t("preview_compose")
                return Unit
            }
            
            25 -> {
                p1 as SemanticsPropertyReceiver
                p1.a()
                p1.t("read_lazy_column")
                return Unit
            }
            
            26 -> {
                p1 as ComposeScreenBase
                // The checks run top to bottom and the first matching type decides. Two types give
                // constant keys, so every CustomClickablePreference shares "common_information"
                // and every InfoRowPreference shares "about_app_version". Any other
                // ComposeScreenBase throws NoWhenBranchMatchedException.
                if (p1 is ClickablePreference) {
                    return p1.id
                } else if (p1 is CustomClickablePreference) {
                    return "common_information"
                } else if (p1 is CategoryHeader) {
                    return p1.title
                } else if (p1 is CheckboxPreference) {
                    return p1.id
                } else if (p1 is InfoPreference) {
                    return p1.id
                } else if (p1 is InfoRowPreference) {
                    return "about_app_version"
                } else throw NoWhenBranchMatchedException()
            }
            
            27 -> {
                p1 as SemanticsPropertyReceiver
                p1.a()
                p1.t("skim_lazy_vertical_grid")
                return Unit
            }
            
            28 -> {
                p1 as SemanticsPropertyReceiver
                p1.t("skim_carousel_list_content")
                return Unit
            }
            
            else -> {
                // For example, a = 0, 12 or 29 all end here.
                p1 as SemanticsPropertyReceiver
                p1.t("skim_section_footer")
                return Unit
            }
        }
    }
}
