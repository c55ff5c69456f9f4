/*
 * Holds a single EditText for a data binding, leaving the binding logic to subclasses; it
 * registers zero observable local fields with ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class EditTextBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public EditTextBaseBinding(DataBindingComponent bindingComponent, View root, EditText editText) {
        // This literal 0 must agree with LOCAL_FIELD_COUNT.
        super(root, 0, bindingComponent);
        this.editText = editText;
    }
    public final EditText editText;
}
