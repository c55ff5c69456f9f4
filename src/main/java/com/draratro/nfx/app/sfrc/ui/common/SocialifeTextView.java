/*
 * Shows text after optional sanitizing, normalizing and width-based ellipsizing, sizes the text
 * from a shared font scale, and can block repeated clicks. The constructor reads the feature flags
 * from XML attributes and then applies the current scale. While attached, an auto-scaling view
 * listens to the registry from getWidgetUpdater() and resizes when the scale changes. setText
 * keeps the untransformed text so that onSizeChanged can rerun the transforms at a new width.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.util.HtmlUtils;
import com.draratro.nfx.app.sfrc.util.TextEllipsizer;

/**
 * テキスト変換や自動スケール対応を行うカスタムTextView
 */
public class SocialifeTextView extends AppCompatTextView implements CategoryTagRegistry.CategoryTagListener {
    private BufferType bufferType;

    private boolean autoScaleEnabled;

    private boolean clickDelayEnabled;

    private int baseTextSize;

    /**
     * The untransformed text as last given to setText, never null; transforms always start from
     * this and never from ellipsized output.
     */
    protected CharSequence text;

    public SocialifeTextView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private float computeTextSize(final float fontScale) {
        // 最大フォントを超えないように。
        // 前回計算した時のFontScaleを保持する
        float textSize = baseTextSize * fontScale;
        // For example, a base size of 15 at scale 1.3 gives 19.5, which becomes 18 when
        // maxTextSize is 18.
        textSize = textSize > maxTextSize ? maxTextSize : textSize;
        // The stored scale lets onAttachedToWindow skip resizing when the registry's scale has not
        // changed.
        currentScale = fontScale;
        return textSize;
    }

    /**
     * Defaults to Integer.MAX_VALUE, which leaves the size uncapped.
     */
    private int maxTextSize;

    private float currentScale = (float) 1.0;

    private boolean normalizeText;
    private boolean ellipsizeToWidth;
    private boolean sanitizeText;

    public void refreshTextSize() {
        if (isInEditMode()) {
            return;
        }
        // Only auto-scaling views are resized here, and only when the application provides a
        // registry.
        final SocialifeApplication socialifeApplication = SocialifeApplication.from(getContext().getApplicationContext());
        final CategoryTagRegistry categoryTagRegistry = socialifeApplication.getWidgetUpdater();
        if (categoryTagRegistry != null) {
            if (autoScaleEnabled) {
                final float textSize = computeTextSize(categoryTagRegistry.getFontScale());
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
    }


    /**
     * The listener must be non-null; setOnClickListener only wraps non-null listeners.
     */
    private void clickWithDelay(@Nullable final OnClickListener listener, final View v) {
        //ボタン連打すんなゴルァ
        final long DELAY_TIME = 1000;
        // The view stays unclickable for 1000 ms, after which a main-thread handler re-enables it,
        // so taps inside that window are dropped.
        v.setClickable(false);
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> v.setClickable(true), DELAY_TIME);
        listener.onClick(v);
    }

    @Override
    public void onFontScaleChanged(final float fontScale) {
        float textSize = computeTextSize(fontScale);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // setting the same text so that they are redrawn
        setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        final SocialifeApplication socialifeApplication = SocialifeApplication.from(getContext().getApplicationContext());
        final CategoryTagRegistry categoryTagRegistry = socialifeApplication.getWidgetUpdater();
        if (categoryTagRegistry != null) {
            if (autoScaleEnabled) {
                categoryTagRegistry.addListener(this);
                // This catches scale changes that happened while the view was detached and not
                // listening.
                if (categoryTagRegistry.getFontScale() != currentScale) {
                    onFontScaleChanged(categoryTagRegistry.getFontScale());
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isInEditMode()) {
            return;
        }
        final SocialifeApplication socialifeApplication = SocialifeApplication.from(getContext().getApplicationContext());
        final CategoryTagRegistry categoryTagRegistry = socialifeApplication.getWidgetUpdater();
        if (categoryTagRegistry != null) {
            if (autoScaleEnabled) {
                // Unregisters the view that was added on attach, so the registry holds no
                // reference to it after detach.
                categoryTagRegistry.removeListener(this);
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Steps run in a fixed order: sanitize, then normalize, then ellipsize, so that ellipsizing
     * measures the final text.
     */
    protected CharSequence applyTextTransforms(CharSequence s) {
        if (sanitizeText) s = HtmlUtils.sanitize(s);
        if (normalizeText) s = HtmlUtils.normalize(s.toString());
        // Ellipsizing is skipped until the view has a width; onSizeChanged applies it once the
        // layout supplies one.
        if (ellipsizeToWidth && getWidth() != 0) {
            String text = s.toString();
            if (HtmlUtils.isEllipsizable(text)) {
                s = TextEllipsizer.ellipsize(text, this, this.getWidth());
            }
        }
        return s;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A change to a non-zero width or height reapplies the transforms to the stored original
        // text with the last buffer type.
        if ((w != 0 && w != oldw) || (h != 0 && h != oldh)) {
            super.setText(applyTextTransforms(text), bufferType);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled view is drawn at half opacity.
        this.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // Only non-null listeners are wrapped, so passing null still clears the listener.
        if (clickDelayEnabled && l != null) {
            super.setOnClickListener(view -> clickWithDelay(l, view));
        } else {
            super.setOnClickListener(l);
        }
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        bufferType = type;

        this.text = text == null ? "" : text;

        // Empty text bypasses the transforms.
        if (this.text.length() != 0) {
            super.setText(applyTextTransforms(this.text), type);
        } else {
            super.setText(this.text, type);
        }
    }

    /**
     * Called before a screen inflates its text views. Each view reads its attributes and the
     * registry's text scale itself, so there is nothing to prepare.
     */
    public static void initialize() {
    }

    public SocialifeTextView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);

        autoScaleEnabled = false;
        clickDelayEnabled = false;
        bufferType = BufferType.NORMAL;
        // Base size used when the baseTextSize attribute is absent.
        baseTextSize = 15; // default

        // The defaults set above apply when an attribute is absent.
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SocialifeTextView);
        this.autoScaleEnabled = typedArray.getBoolean(R.styleable.SocialifeTextView_autoScale, false);
        this.clickDelayEnabled = typedArray.getBoolean(R.styleable.SocialifeTextView_clickDelay, false);
        this.baseTextSize = typedArray.getInt(R.styleable.SocialifeTextView_baseTextSize, baseTextSize);
        this.maxTextSize = typedArray.getInt(R.styleable.SocialifeTextView_maxTextSize, Integer.MAX_VALUE);
        this.normalizeText = typedArray.getBoolean(R.styleable.SocialifeTextView_normalizeText, false);
        this.ellipsizeToWidth = typedArray.getBoolean(R.styleable.SocialifeTextView_ellipsizeToWidth, false);
        this.sanitizeText = typedArray.getBoolean(R.styleable.SocialifeTextView_sanitizeText, false);
        typedArray.recycle();
        // Applies the registry's current scale right away instead of waiting for attachment.
        refreshTextSize();
    }
}
