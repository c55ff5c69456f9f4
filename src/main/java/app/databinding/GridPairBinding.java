/*
 * Abstract base binding that exposes four views of a layout as final fields assigned once by the
 * constructor: two UnScrollableGridView grids, the LinearLayout between them and a divider view.
 * It has no binding logic of its own, and subclasses supply the dirty-flag handling.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.draratro.nfx.app.sfrc.ui.common.UnScrollableGridView;

public abstract class GridPairBinding extends androidx.databinding.ViewDataBinding {

    public final UnScrollableGridView gridLeft;

    public final LinearLayout middleLayout;

    public final UnScrollableGridView gridRight;

    public final View divider;

    public GridPairBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, UnScrollableGridView gridLeft, LinearLayout middleLayout, UnScrollableGridView gridRight, View divider) {
        super(root, 0, bindingComponent);
        this.gridLeft = gridLeft;
        this.middleLayout = middleLayout;
        this.gridRight = gridRight;
        this.divider = divider;
    }


}
