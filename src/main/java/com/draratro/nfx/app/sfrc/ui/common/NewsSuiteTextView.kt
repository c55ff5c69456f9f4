/*
 * Keeps the caller's raw text and displays a transformed copy. Styled flags can collapse blank
 * lines, put a zero-width no-break space after each character of text that has no spaces, and
 * break kana text into lines that fit the view width. setText stores the raw text and transforms
 * it. onSizeChanged re-runs the transform from that raw text, so wrapping follows the new width.
 * Construction may also scale the text size from a stored preference.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.ResourceAttrs
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import dagger.hilt.EntryPoints
import java.util.Arrays
import app.dispatch2.DispatchClickListener
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication

class NewsSuiteTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet, 0) {
    /**
     * Resolved on first use from the Hilt entry point; NewsSuiteApplication.instance must be set
     * by then or the !! throws.
     */
    private val textViewAttributesManagerLazy: Lazy<TextScaleHolder> =
        lazy {
            (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).textScaleHolder.get() as TextScaleHolder
        }

    private val textViewAttributesManager: TextScaleHolder by textViewAttributesManagerLazy

    private var bufferType: BufferType = BufferType.NORMAL

    /**
     * Untransformed text from the last setText, so each resize rebuilds from it instead of from
     * already wrapped text.
     */
    private var rawText: CharSequence? = null

    private val wrapClickListeners: Boolean

    private val insertZeroWidthSpaces: Boolean

    private val wrapToWidth: Boolean

    private val collapseSpaces: Boolean

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, ResourceAttrs.ATTRS_B)

        val textScaleEnabled = typedArray.getBoolean(1, false)
        val wrapClicks = typedArray.getBoolean(4, false)
        val baseTextSize = typedArray.getInt(2, 15)
        val maxTextSize = typedArray.getInt(3, Int.MAX_VALUE)
        val spaces = typedArray.getBoolean(0, false)
        wrapToWidth = typedArray.getBoolean(6, false)
        collapseSpaces = typedArray.getBoolean(5, false)
        typedArray.recycle()

        wrapClickListeners = wrapClicks
        insertZeroWidthSpaces = spaces

        if (!isInEditMode) {
            if (textScaleEnabled) {
                // The stored preference indexes textScales, and that factor multiplies the base
                // size, which defaults to 15. For example, a factor of 1.2 gives 18 dip, capped at
                // maxTextSize.
                val scale = textViewAttributesManager.preferences.getIntPref(
                    PrefKey.KEY_TEXT_SIZE
                ).let { textViewAttributesManager.textScales[it] * baseTextSize }

                setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (scale > maxTextSize) maxTextSize.toFloat() else scale
                )
            }
        }
    }

    fun transformText(text2: CharSequence?): CharSequence? {
        var text = text2

        if (collapseSpaces) {
            // Null or empty text becomes empty; otherwise each blankLinesPattern match becomes two
            // spaces.
            text = when {
                text.isNullOrEmpty() -> ""
                else -> StringHelper.blankLinesPattern.matcher(text ?: "").replaceAll("  ")
            }
        }

        if (insertZeroWidthSpaces) {
            val original = text.toString()
            text = original
            // Only text without an ordinary space is split, e.g. "東京" becomes 東, U+FEFF, 京,
            // U+FEFF.
            if (!original.isNullOrEmpty() && !original.contains(" ")) {
                text = original.toCharArray()
                    .joinToString(separator = "") { "${it}${Char(0xfeff)}" }
            }
        }
        // Wrapping needs a measured width, so while width is 0 it waits for onSizeChanged.
        if (wrapToWidth && width != 0) {
            text.toString().let { original ->
                if (original.isNotEmpty() && StringHelper.japaneseKanaPattern.matcher(original).find()) {

                    var texts = original
                    var ss = SpannableStringBuilder()
                    var start = 0

                    var i = 0
                    // Grows the pending line one character at a time; istr is that line including
                    // the current character, measured with the view's paint.
                    while (i < texts.length) {
                        val c = texts[i]

                        val istr = texts.substring(start, i + 1)

                        if (c == '\n') {
                            val mstr = texts.substring(start, i)
                            ss.append(mstr).append("\n")
                            start = i + 1
                        } else if (Layout.getDesiredWidth(istr, paint) > width) {
                            var line = false

                            // On overflow, the break moves back one character if c is closing
                            // punctuation or a sentence end mark, so the mark doesn't begin a line
                            // alone. It also moves back if the character before c is an opening
                            // bracket, so the bracket isn't left at a line end. binarySearch
                            // requires these tables to be sorted.
                            if (Arrays.binarySearch(CryptoUtils.closingPunctuation, c) >= 0) {
                                i--
                                line = true
                            }

                            if (!line && Arrays.binarySearch(CryptoUtils.sentenceEndMarks, c) >= 0) {
                                i--
                                line = true
                            }

                            // 括弧類の判定
                            if (!line && i > 0 && Arrays.binarySearch(
                                    CryptoUtils.openingBrackets, texts[i - 1]) >= 0
                            ) {
                                i--
                                line = true
                            }

                            // 折り返し
                            val mstr = texts.substring(start, i)
                            ss.append(mstr).append("\n")

                            // 改行でないときは、現在地のコードをstartにセットする。
                            if (i < texts.length && texts[i] == '\n') {
                                i++
                            }
                            start = i
                        }
                        i++
                    }
                    // Whatever follows the last break is appended as is.
                    var streststr = texts.substring(start)
                    if (streststr.isNotEmpty()) {
                        streststr = texts.substring(start)
                        ss.append(streststr)
                    }

                    text = ss
                }
            }
        }
        return text
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // A cleared selection (-1 at either end) resets spannable text to 0..0 instead of reaching
        // the superclass.
        if (selStart == -1 || selEnd == -1) {
            // clear current selection
            val text = text
            if (text is Spannable) {
                Selection.setSelection(text, 0, 0)
            }
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a change to a nonzero width or height rewraps, e.g. going from 0 to 320 wide does,
        // but 320 to 320 does not.
        if ((w != 0 && w != oldw) || (h != 0 && h != oldh)) {
            val source = rawText ?: text
            rawText = source
            super.setText(transformText(source), bufferType)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Disabled views are drawn at half opacity.
        alpha = if (enabled) 1.0f else 0.5f
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        if (wrapClickListeners) {
            // With the click-wrap attribute, every listener, null included, is passed in wrapped
            // by DispatchClickListener.
            super.setOnClickListener(DispatchClickListener(l, 7))
        } else {
            super.setOnClickListener(l)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        var texts = text

        // Remembered so onSizeChanged re-applies the same buffer type.
        bufferType = type

        if (texts == null) {
            texts = ""
        }

        rawText = texts

        // Empty text skips transformText, so it is never spaced or wrapped.
        if (texts.isNotEmpty()) {
            super.setText(transformText(texts), type)
        } else {
            super.setText(texts, type)
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

        fun makeClickable(view: View) {
            setClickableTrue(view)
        }

        private fun setClickableTrue(view: View) {
            view.isClickable = true
        }
    }
}
