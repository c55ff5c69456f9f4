/*
 * Header-row binding that binds no values, so its state is the dirtyFlags value. invalidateAll()
 * sets it to 1 and requests a rebind, executeBindings() resets it to 0, and hasPendingBindings()
 * reads it under the same lock as those writes. The static table pairs three view ids with slots 1
 * to 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.draratro.nfx.app.sfrc.R;

/**
 * The constructor does not call invalidateAll(), so dirtyFlags starts at 0 and hasPendingBindings() returns false until invalidateAll()
 * runs.
 */
public final class ListHeaderBinding extends SimpleBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_header_title, 1);
        sViewsWithIds.put(R.id.feed_group_feed_row, 2);
        sViewsWithIds.put(R.id.feed_group_feed_check, 3);
    }

    public ListHeaderBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // The lock keeps this write from interleaving with the reset in executeBindings() or the
        // read in hasPendingBindings().
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
