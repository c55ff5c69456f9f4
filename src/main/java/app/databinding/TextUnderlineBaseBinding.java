/*
 * Holds a NewsSuiteTextView title and an UnderlineTextView, both final and set by the constructor.
 * The constructor passes ViewDataBinding the root and a local field count of 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.widget.UnderlineTextView;

public abstract class TextUnderlineBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final NewsSuiteTextView titleView;
    public final UnderlineTextView underlineView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public TextUnderlineBaseBinding(DataBindingComponent bindingComponent, View root, NewsSuiteTextView titleView, UnderlineTextView underlineView) {
        // Keep this 0 equal to LOCAL_FIELD_COUNT.
        super(root, 0, bindingComponent);
        this.titleView = titleView;
        this.underlineView = underlineView;
    }
}
