/*
 * Pushes four view model LiveData values onto the two tabs. executeBindings() takes and clears the
 * dirty bits under the lock, rereads and re-registers each value whose mask is hit, then applies
 * only those values to the tabs. Change callbacks route through onFieldChange() to one handler per
 * local field, which ORs in that field's bit and returns true so a rebind follows. A null view
 * model or a null LiveData value yields 0 for colors and 0f for elevations.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.CategoryMyMagazineTab;
import com.draratro.nfx.app.sfrc.ui.main.MainViewModel;

/**
 * Observes four view model values; local field i (0 to 3) corresponds to dirty bit 1 << i, and invalidateAll()
 * sets bit 0x20 to force a full rebind.
 */
public final class MainScreenImplBinding extends MainScreenBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.logo_layout, 5);
        sViewsWithIds.put(R.id.logo_image, 6);
        sViewsWithIds.put(R.id.notice_icon, 7);
        sViewsWithIds.put(R.id.app_bar_shadow, 8);
        sViewsWithIds.put(R.id.nav_host_fragment, 9);
        sViewsWithIds.put(R.id.snack_bar_space, 10);
        sViewsWithIds.put(R.id.bottom_nav, 11);
        sViewsWithIds.put(R.id.compose_view, 12);
    }

    public MainScreenImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppBarLayout appBar, BottomNavigationView bottomNav, ComposeView composeView, ConstraintLayout constraintLayout, ImageView imageView, CoordinatorLayout coordinator, CategoryMyMagazineTab firstTab, CategoryMyMagazineTab secondTab, Toolbar toolbar2) {
        super(bindingComponent, root, appBar, bottomNav, composeView, constraintLayout, imageView, coordinator, firstTab, secondTab, toolbar2);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing together under the lock means a bit set by a handler after this
            // point survives for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so all four lookups use the same view model even if the field is reassigned
        // during the pass.
        MainViewModel viewModel = this.viewModel;
        int secondTabTextColor;
        int firstTabTextColor;
        float secondTabElevation;
        float firstTabElevation;

        // bits 0x1-0x8 mark the observed values as changed, 0x20 marks a full rebind
        if ((dirtyFlags & 0x3fL) != 0) {
            // Each field mask is that field's own bit plus 0x30, so a full invalidation (0x20)
            // reaches all four. Example: after only onChangeFirstTabElevation(), dirtyFlags is
            // 0x2, and 0x2 & 0x31 is 0. This color is then not reread here and is not applied
            // further down either.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.MediatorLiveData firstTabTextColorData = null;
                if (viewModel != null) {
                    firstTabTextColorData = viewModel.firstTabTextColor;
                }
                // The index passed to updateLiveDataRegistration matches the case in onFieldChange() whose handler sets this field's
                // bit, here 0x1.
                updateLiveDataRegistration(0, firstTabTextColorData);
                Integer value = null;
                if (firstTabTextColorData != null) {
                    value = (Integer) firstTabTextColorData.getValue();
                }
                // Unboxing a null value would throw, so a missing value falls back to 0 instead.
                firstTabTextColor = value != null ? value : 0;
            } else {
                firstTabTextColor = 0;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.MediatorLiveData firstTabElevationData = null;
                if (viewModel != null) {
                    firstTabElevationData = viewModel.firstTabElevation;
                }
                // Re-registering on every hit keeps slot 1 observing whichever LiveData the
                // current view model holds; passing null drops the observer held for that slot.
                updateLiveDataRegistration(1, firstTabElevationData);
                Float value = null;
                if (firstTabElevationData != null) {
                    value = (Float) firstTabElevationData.getValue();
                }
                // For example, an unset elevation LiveData gives 0f, and that 0f is then applied
                // as the tab's elevation.
                firstTabElevation = value != null ? value : 0f;
            } else {
                firstTabElevation = 0f;
            }

            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.MediatorLiveData secondTabElevationData = null;
                if (viewModel != null) {
                    secondTabElevationData = viewModel.secondTabElevation;
                }
                updateLiveDataRegistration(2, secondTabElevationData);
                Float value = null;
                if (secondTabElevationData != null) {
                    value = (Float) secondTabElevationData.getValue();
                }
                secondTabElevation = value != null ? value : 0f;
            } else {
                secondTabElevation = 0f;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.MediatorLiveData secondTabTextColorData = null;
                if (viewModel != null) {
                    secondTabTextColorData = viewModel.secondTabTextColor;
                }
                updateLiveDataRegistration(3, secondTabTextColorData);
                Integer value = null;
                if (secondTabTextColorData != null) {
                    value = (Integer) secondTabTextColorData.getValue();
                }
                secondTabTextColor = value != null ? value : 0;
            } else {
                secondTabTextColor = 0;
            }
        } else {
            // Reached only when no bit in 0x3f is set. The defaults then go unused, because every
            // apply step below is guarded by a mask inside 0x3f that also fails.
            secondTabTextColor = 0;
            secondTabElevation = 0f;
            firstTabTextColor = 0;
            firstTabElevation = 0f;
        }
        // Elevation is applied only when SDK_INT is at least 21; the text colors have no such check.
        if ((dirtyFlags & 0x32L) != 0 && androidx.databinding.ViewDataBinding.SDK_INT >= 21) {
            firstTab.setElevation(firstTabElevation);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.firstTab.setTextColor(firstTabTextColor);
        }
        if ((dirtyFlags & 0x34L) != 0 && androidx.databinding.ViewDataBinding.SDK_INT >= 21) {
            secondTab.setElevation(secondTabElevation);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.secondTab.setTextColor(secondTabTextColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including a bit left by a handler that ran after
            // executeBindings() took its copy.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 0x20; executeBindings() treats it as a change to all four values through the 0x30 part of
            // each mask.
            dirtyFlags = 32;
        }
        // requestRebind() schedules the pass; the flags stay set until executeBindings() copies
        // and clears them.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        // Local field ids follow the registration indices in executeBindings(): 0 is the first tab
        // color, 1 the first tab elevation, 2 the second tab elevation and 3 the second tab color.
        // Any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                return onChangeFirstTabTextColor((androidx.lifecycle.LiveData) observable, fieldId);
            case 1:
                return onChangeFirstTabElevation((androidx.lifecycle.LiveData) observable, fieldId);
            case 2:
                return onChangeSecondTabElevation((androidx.lifecycle.LiveData) observable, fieldId);
            case 3:
                return onChangeSecondTabTextColor((androidx.lifecycle.LiveData) observable, fieldId);
        }
        return false;
    }

    /**
     * Each handler ORs in one bit, so several changes before the next executeBindings() accumulate rather than
     * overwrite each other.
     */
    private boolean onChangeFirstTabTextColor(androidx.lifecycle.LiveData observable, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false and leave the flags as they
        // are.
        if (fieldId == 0) {
            synchronized (this) {
                    // Among the four field masks, only 0x31 contains 0x1: the first tab's text
                    // color.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstTabElevation(androidx.lifecycle.LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Among the four field masks only 0x32 contains 0x2, so the next pass rereads
                    // and reapplies the first tab's elevation alone.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondTabElevation(androidx.lifecycle.LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Only the 0x34 mask contains 0x4: the second tab's elevation.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondTabTextColor(androidx.lifecycle.LiveData observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Only the 0x38 mask contains 0x8: the second tab's text color.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
