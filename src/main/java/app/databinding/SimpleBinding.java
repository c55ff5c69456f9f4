package app.databinding;

import android.view.View;

/**
 * Forwards the local field count and debug info unchanged to the base binding.
 */
public abstract class SimpleBinding extends androidx.databinding.ViewDataBinding {

    public SimpleBinding(View root, int localFieldCount, Object debugInfo) {
        super(root, localFieldCount, debugInfo);
    }
}
