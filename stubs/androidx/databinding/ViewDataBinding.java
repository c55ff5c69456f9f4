// Stand-in for the data-binding runtime's ViewDataBinding (no registry serves it): view mapping, rebinding and LiveData observation for the project's bindings.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    /**
     * The library keeps a binding in its root view's tag; this stub keeps bindings in a static
     * weak map instead, so the views' tags are left as they are.
     */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Build.VERSION.SDK_INT, as the generated bindings compare it. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    /** Queue of collected binding listeners. */
    public static final ReferenceQueue<ViewDataBinding> sReferenceQueue = new ReferenceQueue<>();
    /** Executes a binding's pending work once its root is attached. */
    public static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER = new View.OnAttachStateChangeListener() {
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

    /** The binding whose layout includes this one. */
    public ViewDataBinding mContainingBinding;

    private final View root;
    private final LiveData<?>[] liveDataFields;
    private final Observer<?>[] liveDataObservers;
    private LifecycleOwner lifecycleOwner;
    public boolean mPendingRebind;
    /**
     * Unlike the library, which waits until the root is attached to a window before rebinding,
     * this runnable executes the bindings even on a detached root.
     */
    private final Runnable rebind = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(View root, int localFieldCount, Object bindingComponent) {
        this.root = root;
        this.liveDataFields = new LiveData<?>[localFieldCount];
        this.liveDataObservers = new Observer<?>[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /** True when the change of the observed field [localFieldId] needs a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    /**
     * Here the binding always runs itself; the library hands the call to mContainingBinding when
     * that is set and guards against re-entrant execution.
     */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * The library forwards to mContainingBinding and skips rebinding while the lifecycle owner is
     * below STARTED; this stub does neither, and posts to a Handler where the library uses a
     * Choreographer frame callback.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        MAIN.post(rebind);
    }

    public void setRootTag(View view) {
        BINDINGS.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) BINDINGS.put(view, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BINDINGS.get(view);
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) return;
        lifecycleOwner = owner;
        for (int i = 0; i < liveDataFields.length; i++) {
            LiveData<?> data = liveDataFields[i];
            if (data != null) {
                observe(i, data);
            }
        }
    }

    /** updateLiveDataRegistration: observe [data] as local field [localFieldId]; true when it changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveData<?> old = liveDataFields[localFieldId];
        if (old == data) return false;
        if (old != null && liveDataObservers[localFieldId] != null) {
            ((LiveData) old).removeObserver((Observer) liveDataObservers[localFieldId]);
        }
        liveDataFields[localFieldId] = data;
        liveDataObservers[localFieldId] = null;
        if (data != null) observe(localFieldId, data);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void observe(int localFieldId, LiveData<?> data) {
        if (lifecycleOwner == null) return;
        Observer old = liveDataObservers[localFieldId];
        if (old != null) ((LiveData) data).removeObserver(old);
        // This observer also reacts to the value LiveData delivers on registration, which the
        // library ignores while registering.
        Observer<Object> observer = value -> {
            if (onFieldChange(localFieldId, 0, data)) requestRebind();
        };
        liveDataObservers[localFieldId] = observer;
        ((LiveData) data).observe(lifecycleOwner, observer);
    }

    /** The element at [index], or null when out of range. */
    public static <T> T getFromList(int index, List<T> list) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    /** The tagged views, views with ids and included bindings under [root], by index. */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, IncludedLayouts includes,
                                    SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) return;
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[index] == null) bindings[index] = view;
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith("binding_")) {
            int index = Integer.parseInt(tag.substring("binding_".length()));
            if (bindings[index] == null) bindings[index] = view;
            isBound = true;
            indexInIncludes = includes == null ? -1 : index;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int minInclude = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    // Only the child tagged _0 is bound here, on its own; the library binds all
                    // consecutive views of a merge include together.
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        String name = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
                        int includeIndex = includes.findInclude(indexInIncludes, name, minInclude);
                        if (includeIndex >= 0) {
                            isInclude = true;
                            minInclude = includeIndex + 1;
                            int index = includes.indexes[indexInIncludes][includeIndex];
                            int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                            if (bindings[index] == null) bindings[index] = DataBindingUtil.bind(child, layoutId);
                        }
                    }
                }
                if (!isInclude) mapBindings(child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) return false;
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    /** The layouts included under each binding index, with the binding slots and layout ids they take. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** The layouts included under binding [index]. */
        public void setIncludes(int index, String[] includedLayouts, int[] includedIndexes, int[] includedLayoutIds) {
            layouts[index] = includedLayouts;
            indexes[index] = includedIndexes;
            layoutIds[index] = includedLayoutIds;
        }

        /** Position of [name] among the layouts included under binding [index], from [start]; -1 when absent. */
        public int findInclude(int index, String name, int start) {
            String[] names = layouts[index];
            if (names == null) return -1;
            for (int i = start; i < names.length; i++) {
                if (names[i].equals(name)) return i;
            }
            return -1;
        }
    }
}
