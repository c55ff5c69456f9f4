/*
 * A compound bookmark toggle made of an icon and an optional label, sized and coloured per
 * LayoutType. The layout type comes from XML attributes. setBookmarked is the entry point: null
 * hides the button, and true or false restyles it through setOnButton or setOffButton. It then
 * compares the new value with lastBookmarked to pick an animation. Off to On slides text and icon
 * right while fading the text out. On to Off slides both back in from the same offset. Colours
 * come from theme attributes first and are overridden by hex strings from ResourceInfoManager when
 * those parse. The slide listeners reset translation when an animation ends.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceBooleanConfig
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceStyleConfig
import theme.ThemeUtils

/**
 * Bookmarkボタン.
 */
class BookmarkButton(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {

    /**
     * ボタンレイアウトタイプ.
     *
     * @property [value] レイアウトタイプIDの値
     * @property [iconOnResource] OnアイコンリソースID
     * @property [iconOffResource] OffアイコンリソースID
     * @property [iconSize] アイコンサイズ(dimen)
     * @property [background] 背景(drawable)
     * @property [textColorAttr] 文字色(Attr)
     * @property [textSize] 文字サイズ(dp)
     */
    enum class LayoutType(
        var value: Int,
        @DrawableRes var iconOnResource: Int,
        @DrawableRes var iconOffResource: Int,
        @DimenRes var iconSize: Int,
        @DrawableRes var background: Int,
        @AttrRes var textColorAttr: Int,
        var textSize: Int
    ) {

        /** 小さい表示 */
        SMALL(1, R.drawable.bookmark, R.drawable.bookmark_outline, R.dimen.bookmark_button_icon_size_small, R.drawable.read_later_button_ripple_background, R.attr.theme_text_sub_light_color, 12),

        /** 大きい表示 */
        LARGE(2, R.drawable.bookmark, R.drawable.bookmark_outline, R.dimen.bookmark_button_icon_size_large, R.drawable.read_later_button_ripple_background, R.attr.theme_text_sub_light_color, 14),

        /** 不正値 */
        UNKNOWN(-1, 0, 0, 0, 0, 0, 0);

        companion object
    }

    /**
     * Supplies the hex colour strings and the label-visibility flag that are read again on every
     * restyle.
     */
    private val resourceInfoManager = ResourceInfoManager.getInstance(context)
    private lateinit var buttonLayout: ViewGroup
    private lateinit var icon: ImageView
    private lateinit var text: TextView

    var showDelete: Boolean = false
    /**
     * Null until the first non-null setBookmarked; hiding with null leaves it unchanged, so the
     * next call animates against the value from before the hide.
     */
    var lastBookmarked: Boolean? = null // isBookmarkedの前回値を保持

    /**
     * Every restyle reads its sizes and resources from this value, so a new value takes effect at
     * the next setBookmarked; it stays UNKNOWN when the view is built without attrs.
     */
    var layoutType: LayoutType = LayoutType.UNKNOWN
        set(value) {
            field = value
        }

    companion object {
        /**
         * Used both as the styleable index and as the default value; 0 matches no LayoutType
         * value.
         */
        private const val UNSET_FLAG = 0
    }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.BookmarkButton)
            // Reads the first attribute of the BookmarkButton styleable; for example, 2 selects
            // LARGE, while an absent attribute gives 0, which falls through to SMALL.
            val layoutTypeValue = a.getInt(UNSET_FLAG, UNSET_FLAG)
            layoutType = LayoutType.values().firstOrNull { it.value == layoutTypeValue } ?: LayoutType.SMALL
            // The TypedArray must be recycled once its value has been read.
            a.recycle()
        }

        // Passing this as root attaches the inflated children to this LinearLayout, so the lookups
        // below search inside it.
        val view = View.inflate(context, R.layout.bookmark_button, this)
        buttonLayout = view.findViewById<ViewGroup>(R.id.bookmark_button_layout)
        icon = view.findViewById(R.id.bookmark_button_icon)
        // The layout must declare this view as a NewsSuiteTextView, or the cast throws
        // ClassCastException.
        text = view.findViewById<View>(R.id.bookmark_button_text) as NewsSuiteTextView

        // Stays hidden until setBookmarked is called with a non-null value.
        buttonLayout.visibility = GONE
    }

    /**
     * ブックマーク表示設定.
     *
     * @param isBookmarked ブックマーク済みか(nullの場合は非表示)
     */
    fun setBookmarked(isBookmarked: Boolean?, place: BookmarkButtonPlace) {
        // The restyle runs before the animation so the icon already shows its new state while it
        // slides.
        when (isBookmarked) {
            null -> {
                buttonLayout.setVisibility(View.GONE)
                return
            }
            true -> setOnButton(place)
            false -> setOffButton(place)
        }
        // No animation on the first non-null call, or when the value repeats.
        val previous = lastBookmarked
        if (previous != null) {
            if (isBookmarked == true && !previous) {
                // OffボタンがOnボタンに変わる際にテキストを消しながらアイコンを移動する
                val density = context?.getResources()?.displayMetrics?.density ?: 0f
                val textOffset = getTextWidth() - (4 * density).toInt()
                // The text moves right by its own width less the 4dp gap and fades out;
                // TextSlideListener then hides it.
                text.animate().translationX(textOffset.toFloat())
                    .setDuration(200L)
                    .alpha(0f)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(TextSlideListener(this, textOffset))
                    .start()
                // Same formula as the text offset, so the icon moves in step with the label.
                val iconOffset = getTextWidth() - (4 * density).toInt()
                icon.animate().translationX(iconOffset.toFloat())
                    .setDuration(200L)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(IconSlideListener(this))
                    .start()
            } else if (isBookmarked == false && previous) {
                // On to Off: both views start at the offset and return to 0, with the text fading
                // back in.
                animateTextIn()
                animateIconIn()
            }
        }
        // Recorded only after the animation decision, which depends on the old value.
        lastBookmarked = isBookmarked
        buttonLayout.visibility = View.VISIBLE
    }

    private fun setOnButton(place: BookmarkButtonPlace) {
        // This density is used only for the 4dp right margin set at the end of this method.
        val density = context?.getResources()?.displayMetrics?.density ?:0f

        val iconSize = context.resources.getDimensionPixelSize(layoutType.iconSize)
        // The params are reassigned to the view so the new size takes effect in layout.
        val iconLayoutParams = icon.layoutParams
        iconLayoutParams.height = iconSize
        iconLayoutParams.width = iconSize
        icon.layoutParams = iconLayoutParams

        // Index 0 of a one-attribute array; a missing attribute yields 0, which is fully
        // transparent.
        val textColor = context?.let {
            val typedArray = it.theme.obtainStyledAttributes(
                intArrayOf(R.attr.theme_bookmark_btn_color)
            )
            val color = typedArray.getColor(0, 0)
            typedArray.recycle()
            color
        } ?: 0

        icon.setImageResource(layoutType.iconOnResource)
        // In the On state, the icon's description announces removal from the read-later list.
        icon.contentDescription = context.getString(R.string.talkback_delete_from_read_later)
        icon.imageTintList = ColorStateList.valueOf(textColor)
        buttonLayout.setBackgroundResource(R.color.transparent)

        var bookmarkOnDefaultColor = resourceInfoManager.getStyle(ResourceStyleConfig.BOOKMARK_ON_BUTTON_COLOR_DEFAULT_V20)
        val bookmarkOnDarkColor = resourceInfoManager.getStyle(ResourceStyleConfig.BOOKMARK_ON_BUTTON_COLOR_DARK_V20)
        // Outside the light theme, the dark string replaces the default one.
        if (!ThemeUtils.isLightTheme()) {
            bookmarkOnDefaultColor = bookmarkOnDarkColor
        }
        // Clears any filter left over from the Off state before an optional new one is applied.
        icon.clearColorFilter()
        if (!TextUtils.isEmpty(bookmarkOnDefaultColor)) {
            try {
                // Parsing as Long lets 8-digit ARGB strings fit; for example, "FF000000" gives
                // 4278190080, which toInt turns into -16777216, that is 0xFF000000. A string with
                // a "#" or a non-hex character throws and is ignored, leaving only the tint.
                val color = bookmarkOnDefaultColor.toLong(16).toInt()
                icon.setColorFilter(color)
            } catch(e: NumberFormatException) {
                // ignore
            }
        }
        // LayoutParams here resolves to LinearLayout.LayoutParams, so the icon's parent in the
        // layout must produce that type or the cast throws.
        val iconParams = icon.layoutParams as LayoutParams
        // The On state keeps a 4dp gap to the right of the icon; the Off state resets it to 0.
        iconParams.rightMargin = (4 * density).toInt()
        icon.layoutParams = iconParams
    }

    private fun setOffButton(place: BookmarkButtonPlace) {
        val iconSize = context.resources.getDimensionPixelSize(layoutType.iconSize)
        val iconLayoutParams = icon.layoutParams
        iconLayoutParams.height = iconSize
        iconLayoutParams.width = iconSize
        icon.layoutParams = iconLayoutParams

        val textColor = context?.let {
            val typedArray = it.theme.obtainStyledAttributes(
                intArrayOf(R.attr.theme_text_sub_light_color)
            )
            val color = typedArray.getColor(0, 0)
            typedArray.recycle()
            color
        } ?: 0

        // Text visibility is not set here; only the animation paths change it.
        icon.setImageResource(layoutType.iconOffResource)
        icon.contentDescription = context.getString(R.string.common_read_later)
        icon.imageTintList = ColorStateList.valueOf(textColor)
        // The ripple background is drawn only in the Off state; the On state uses a transparent
        // one.
        buttonLayout.setBackgroundResource(layoutType.background)
        icon.clearColorFilter()
        // Applies the hex icon override only when the chosen string parses; otherwise the tint
        // from above stays.
        themeStyleColor(
            resourceInfoManager.getStyle(ResourceStyleConfig.BOOKMARK_OFF_BUTTON_COLOR_DEFAULT_V20),
            resourceInfoManager.getStyle(ResourceStyleConfig.BOOKMARK_OFF_BUTTON_COLOR_DARK_V20)
        )?.let { icon.setColorFilter(it) }
        // When the flag is false, the label keeps whatever text and style it already had.
        if (resourceInfoManager.getBoolean(ResourceBooleanConfig.BOOKMARK_OFF_BUTTON_TEXT_VISIBLE_LAYOUT_V20)) {
            val textColor = context?.let {
                val typedArray = it.theme.obtainStyledAttributes(
                    intArrayOf(layoutType.textColorAttr)
                )
                val color = typedArray.getColor(0, 0)
                typedArray.recycle()
                color
            } ?: 0

            text.setText(R.string.common_read_later)
            text.setTextColor(textColor)
            // Size in dp from the layout type: 12 for SMALL, 14 for LARGE.
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, layoutType.textSize.toFloat())
        }
        // Runs after the flag block, so a valid hex text colour wins over the theme attribute
        // colour.
        themeStyleColor(
            resourceInfoManager.getStyle(ResourceStyleConfig.BOOKMARK_OFF_BUTTON_TEXT_COLOR_DEFAULT_V20),
            resourceInfoManager.getStyle(ResourceStyleConfig.BOOKMARK_OFF_BUTTON_TEXT_COLOR_DARK_V20)
        )?.let { text.setTextColor(it) }
        val iconParams = icon.layoutParams as LayoutParams
        iconParams.rightMargin = 0
        icon.layoutParams = iconParams
    }

    /**
     * The style colour of the current theme (the dark value outside the default theme), read as hex
     * like the On state's; null when it is empty or not hex, so the view keeps its colour.
     */
    private fun themeStyleColor(defaultColor: String, darkColor: String): Int? =
        (if (ThemeUtils.isLightTheme()) defaultColor else darkColor).toLongOrNull(16)?.toInt()

    // 文言の幅を取得する(未レイアウトの場合は文言の描画に必要な幅を計算する)
    private fun getTextWidth(): Int {
        // Zero, for example before the first layout pass, falls back to measuring the current text
        // with the view's paint.
        val width = text.width

        return if (width == 0) {
            // The measured width excludes padding, and toInt truncates it, so 101.7 becomes 101.
            Layout.getDesiredWidth(text.text, text.paint).toInt()
        } else {
            width
        }
    }

    /**
     * OnボタンがOffボタンに変わる際にテキストがボタンサイズに合わせて移動するアニメーションを行う。
     */
    fun animateTextIn() {
        val density = context?.getResources()?.displayMetrics?.density ?:0f

        val leftMargin = (4 * density).toInt()
        val textWidth = getTextWidth()
        val leftOffset = textWidth - leftMargin

        // TextSlideListener left the text GONE, so it is made visible again before it slides back
        // in.
        text.setVisibility(View.VISIBLE)
        text.run {
            // The starting position and transparency are set before animate(), so the animation
            // runs from the offset to 0 and from 0 to 1 alpha.
            translationX = leftOffset.toFloat()
            alpha = 0f
            animate().translationX(0f)
                .alpha(1f)
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    // An Animator also calls onAnimationEnd after a cancel, so the final position
                    // and opacity are restored either way.
                    override fun onAnimationEnd(animation: Animator) {
                        // アニメーション終了時に位置と透明度を確実にリセット
                        this@run.translationX = 0f
                        this@run.alpha = 1f
                    }
                })
                .start()
        }
    }

    /**
     * OnボタンがOffボタンに変わる際にボタンサイズに合わせて位置が移動するアニメーションを行う。
     */
    fun animateIconIn() {
        val density = context?.getResources()?.displayMetrics?.density ?:0f

        val leftMargin = (4 * density).toInt()
        val textWidth = getTextWidth()
        val leftOffset = textWidth - leftMargin

        // アイコンのアニメーション
        icon.run {
            // The icon starts at the same offset as the label and returns to its laid-out place.
            translationX = leftOffset.toFloat()
            animate().translationX(0f)
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // アニメーション終了時に位置を確実にリセット
                        this@run.translationX = 0f
                    }
                })
                .start()
        }
    }

    /**
     * Ends the Off to On text slide. Setting the text GONE makes the LinearLayout stop reserving
     * space for it, so only the icon remains.
     */
    private class TextSlideListener(private val bookmarkButton: BookmarkButton, private val leftOffset: Int) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            // 要求なし
        }

        override fun onAnimationEnd(animation: Animator) {
            val text = bookmarkButton.text
            // The translation is reset so that a later animateTextIn starts from a clean position.
            text.translationX = 0f
            text.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
            // 要求なし
        }

        override fun onAnimationRepeat(animation: Animator) {
            // 要求なし
        }
    }

    /**
     * Ends the Off to On icon slide by returning the icon to its laid-out place.
     */
    private class IconSlideListener(private val bookmarkButton: BookmarkButton) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            // 要求なし
        }

        override fun onAnimationEnd(animation: Animator) {
            val icon = bookmarkButton.icon
            icon.translationX = 0f
        }

        override fun onAnimationCancel(animation: Animator) {
            // 要求なし
        }

        override fun onAnimationRepeat(animation: Animator) {
            // 要求なし
        }
    }
}
