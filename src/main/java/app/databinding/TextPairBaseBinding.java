/*
 * Holds a title and a subtitle TextView, each stored once in a final field. ViewDataBinding
 * receives the root and a local field count of 0, matching LOCAL_FIELD_COUNT.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final TextView titleView;
    public final TextView subtitleView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public TextPairBaseBinding(DataBindingComponent bindingComponent, View root, TextView titleView, TextView subtitleView) {
        super(root, 0, bindingComponent);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
