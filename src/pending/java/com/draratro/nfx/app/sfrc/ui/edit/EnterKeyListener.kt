/*
 * Calls the activity's onEnterKeyDown on each Enter key-down. It returns false, so the event still
 * reaches the view's normal handling.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.view.KeyEvent
import android.view.View

class EnterKeyListener(private val activity: EditFeedGroupActivity) : View.OnKeyListener{
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.onEnterKeyDown()
        }
        return false
    }
}
