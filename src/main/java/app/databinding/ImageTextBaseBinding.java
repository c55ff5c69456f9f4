/*
 * Keeps an icon ImageView and a title TextView in final fields set once by the constructor, and
 * hands ViewDataBinding the root and a local field count of 0, matching LOCAL_FIELD_COUNT.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final ImageView iconView;
    public final TextView titleView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ImageTextBaseBinding(DataBindingComponent bindingComponent, View root, ImageView iconView, TextView titleView) {
        super(root, 0, bindingComponent);
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
