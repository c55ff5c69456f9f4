/*
 * Holds one TouchableConstraintLayout in a final field. Unlike the other bases it declares no
 * LOCAL_FIELD_COUNT, but it still passes ViewDataBinding a local field count of 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draratro.nfx.app.sfrc.ui.common.TouchableConstraintLayout;

public abstract class TouchableLayoutBaseBinding extends ViewDataBinding {
    public final TouchableConstraintLayout touchableLayout;
    public TouchableLayoutBaseBinding(DataBindingComponent bindingComponent, View root, TouchableConstraintLayout touchableLayout) {
        super(root, 0, bindingComponent);
        this.touchableLayout = touchableLayout;
    }
}
