/*
 * Wraps single newer Android framework calls in one object so callers reach them from one place.
 * Each method forwards straight to the platform with no version check, so callers must call it
 * only on an API level that provides that method.
 */
package compat

import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Icon
import android.net.Uri
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo

object ApiCompat {
    fun createAdaptiveBitmapIcon(uri: Uri): Icon = Icon.createWithAdaptiveBitmapContentUri(uri)

    fun setImportantForContentCapture(view: View) {
        view.setImportantForContentCapture(View.IMPORTANT_FOR_CONTENT_CAPTURE_YES)
    }

    fun setInitialSurroundingSubText(editorInfo: EditorInfo, subText: CharSequence) {
        // The 0 offset states that subText starts at the beginning of the editor's full text.
        editorInfo.setInitialSurroundingSubText(subText, 0)
    }

    fun setStateDescription(nodeInfo: AccessibilityNodeInfo, stateDescription: CharSequence?) {
        nodeInfo.setStateDescription(stateDescription)
    }

    fun getStateDescription(nodeInfo: AccessibilityNodeInfo): CharSequence? =
        nodeInfo.stateDescription

    fun execPerConnectionSql(
        database: SQLiteDatabase,
        sql: String,
        bindArgs: Array<Any?>?
    ) {
        database.execPerConnectionSQL(sql, bindArgs)
    }
}
