/*
 * A TextView that wraps whatever text is set in a SpannableString with one UnderlineSpan covering
 * all of it.
 */
package com.draratro.nfx.app.sfrc.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/*
* Turns any set text underlined
*/
public class UnderlineTextView extends TextView {
    public UnderlineTextView(Context context) {
        super(context);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** @see android.widget.TextView#setText(CharSequence, BufferType) */
    @Override 
    public void setText(CharSequence text, BufferType type) {
    	 // Null becomes empty so the SpannableString constructor always gets a value; the span
    	 // then covers zero characters.
    	 if (text == null) text = "";
    	 SpannableString spannableString = new SpannableString(text);
         // Every text change passes through this override, so text set later, or from layout
         // attributes, is underlined too.
         spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
         super.setText(spannableString, type);
    }   
}
