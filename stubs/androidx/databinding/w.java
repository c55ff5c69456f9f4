// Stand-in for the R8 name androidx.databinding.w: ViewDataBinding under its R8 member names (b execute, f pending, h invalidate, m rebind, ...).
package androidx.databinding;

import android.os.Build;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import java.lang.ref.ReferenceQueue;

public abstract class w extends ViewDataBinding {
    /** SDK_INT, as the generated bindings compare it. */
    public static final int n = Build.VERSION.SDK_INT;
    /** Queue of collected binding listeners. */
    public static final ReferenceQueue<ViewDataBinding> q = new ReferenceQueue<>();
    /** Executes a binding's pending work once its root is attached. */
    public static final View.OnAttachStateChangeListener r = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ViewDataBinding binding = getBinding(v);
            if (binding != null) binding.executePendingBindings();
            v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /** mContainingBinding: the binding whose layout includes this one. */
    public ViewDataBinding j;

    /** mPendingRebind. */
    public boolean c;

    protected w(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    /** executeBindings. */
    public void b() {
        executeBindings();
    }

    /** hasPendingBindings. */
    public boolean f() {
        return hasPendingBindings();
    }

    /** invalidateAll. */
    public void h() {
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        b();
    }

    @Override
    public boolean hasPendingBindings() {
        return f();
    }

    @Override
    public void invalidateAll() {
        h();
    }

    /** executePendingBindings. */
    public final void c() {
        executePendingBindings();
    }

    /** requestRebind. */
    public final void m() {
        requestRebind();
    }

    /** setLifecycleOwner. */
    public void n(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        n(owner);
    }

    /** setRootTag. */
    public final void o(View view) {
        setRootTag(view);
    }

    /** updateLiveDataRegistration. */
    public final boolean p(int localFieldId, LiveData<?> data) {
        return updateLiveDataRegistration(localFieldId, data);
    }
}
