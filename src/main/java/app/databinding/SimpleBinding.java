package app.databinding;

import android.view.View;

/**
 * Forwards the local field count and binding component unchanged to the base binding.
 */
public abstract class SimpleBinding extends androidx.databinding.ViewDataBinding {

    public SimpleBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}
