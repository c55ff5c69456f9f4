/*
 * Abstract binding for a layout with a ViewPager2, two RelativeLayouts, two LinearLayout panels
 * and four AppCompatTextView labels, each stored in a final field by the constructor. It defines
 * no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerMenuBinding extends androidx.databinding.ViewDataBinding {

    public final ViewPager2 pager;

    public final RelativeLayout bottomPanel;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final AppCompatTextView leftLabel;

    public final AppCompatTextView middleLabel;

    public final RelativeLayout rightPanelRelative;

    public final AppCompatTextView rightLabel;

    public final AppCompatTextView extraLabel;

    /**
     * The parameters come in a different order from the field declarations; for example
     * bottomPanel is the sixth view argument but the second field, so callers must follow this
     * parameter list.
     */
    public PagerMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager2 pager, LinearLayout leftPanel, LinearLayout rightPanel, AppCompatTextView leftLabel, RelativeLayout bottomPanel, AppCompatTextView middleLabel, RelativeLayout rightPanelRelative, AppCompatTextView rightLabel, AppCompatTextView extraLabel) {
        super(root, 0, bindingComponent);
        this.pager = pager;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftLabel = leftLabel;
        this.bottomPanel = bottomPanel;
        this.middleLabel = middleLabel;
        this.rightPanelRelative = rightPanelRelative;
        this.rightLabel = rightLabel;
        this.extraLabel = extraLabel;
    }


}
