package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.draratro.nfx.app.sfrc.R;

/** The bookmark toggle of an older list row: a filled mark when bookmarked, an outline when not. */
public class BookmarkButton extends AppCompatImageButton {

    public BookmarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBookmarked(false);
    }

    public void setBookmarked(boolean bookmarked) {
        setSelected(bookmarked);
        setImageResource(bookmarked ? R.drawable.bookmark : R.drawable.bookmark_outline);
    }
}
