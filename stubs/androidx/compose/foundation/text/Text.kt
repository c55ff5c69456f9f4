// Stands in for Jetpack Compose (foundation text): key commands and the keys they are mapped from.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation.text

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key

enum class KeyCommand {
    LEFT_CHAR, RIGHT_CHAR, LEFT_WORD, RIGHT_WORD, PREV_PARAGRAPH, NEXT_PARAGRAPH, LINE_START, LINE_END, UP, DOWN,
    PAGE_UP, PAGE_DOWN, HOME, END, COPY, PASTE, CUT, DELETE_PREV_CHAR, DELETE_NEXT_CHAR, DELETE_PREV_WORD, DELETE_NEXT_WORD,
    DELETE_FROM_LINE_START, DELETE_TO_LINE_END, SELECT_ALL, SELECT_LEFT_CHAR, SELECT_RIGHT_CHAR, SELECT_UP, SELECT_DOWN,
    SELECT_PAGE_UP, SELECT_PAGE_DOWN, SELECT_HOME, SELECT_END, SELECT_LEFT_WORD, SELECT_RIGHT_WORD, SELECT_PREV_PARAGRAPH,
    SELECT_NEXT_PARAGRAPH, SELECT_LINE_START, SELECT_LINE_END, DESELECT, NEW_LINE, TAB, UNDO, REDO, CHARACTER_PALETTE,
}

/** R8 name of KeyMapping: [f] the command for a key event. */
interface y_2 {
    fun f(event: KeyEvent): KeyCommand?
}

/** R8 name of MappedKeys: the keys, as packed key codes, that text commands are mapped from. */
object I_2 {
    @JvmField val c = Key(KeyEvent.KEYCODE_H).keyCode
    @JvmField val h = Key(KeyEvent.KEYCODE_BACKSLASH).keyCode
    @JvmField val i = Key(KeyEvent.KEYCODE_DPAD_LEFT).keyCode
    @JvmField val j = Key(KeyEvent.KEYCODE_DPAD_RIGHT).keyCode
    @JvmField val k = Key(KeyEvent.KEYCODE_DPAD_UP).keyCode
    @JvmField val l = Key(KeyEvent.KEYCODE_DPAD_DOWN).keyCode
    @JvmField val o = Key(KeyEvent.KEYCODE_MOVE_HOME).keyCode
    @JvmField val p = Key(KeyEvent.KEYCODE_MOVE_END).keyCode
    @JvmField val t = Key(KeyEvent.KEYCODE_DEL).keyCode
    @JvmField val u = Key(KeyEvent.KEYCODE_FORWARD_DEL).keyCode
}
