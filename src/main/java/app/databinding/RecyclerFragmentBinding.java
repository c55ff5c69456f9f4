package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.draratro.nfx.app.sfrc.R;

/**
 * Nothing is observed; dirtyFlags is set only by h() and cleared only by b().
 */
public final class RecyclerFragmentBinding extends RecyclerBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.menu_recycler_view, 3);
    }

    /**
     * Does not call h(), so f() returns false until h() is first called.
     */
    public RecyclerFragmentBinding(androidx.databinding.DataBindingComponent debugInfo, View root, RecyclerView recyclerView) {
        super(debugInfo, root, recyclerView);
    }

    @Override
    public final void b() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        m();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
