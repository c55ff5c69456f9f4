/*
 * Holds a row of four icons and a label, and also carries a MyMagazineEditFeedItem and a
 * MyMagazineEditFragment. The views are final and set by the constructor. The item and fragment
 * have plain getters, while their setters are left abstract for a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draratro.nfx.app.sfrc.ui.edit.MyMagazineEditFragment;
import com.draratro.nfx.app.sfrc.ui.edit.MyMagazineEditFeedItem;

public abstract class NativeAdIconRowBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final TextView labelView;
    /**
     * The row's item and its fragment: neither is set by the constructor, so both stay null until
     * set through setItem and setFragment.
     */
    protected MyMagazineEditFeedItem mItem;
    protected MyMagazineEditFragment mFragment;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public NativeAdIconRowBaseBinding(DataBindingComponent bindingComponent, View root, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, TextView labelView) {
        // With a local field count of 0, neither the item nor the fragment is registered as an
        // observable field here.
        super(root, 0, bindingComponent);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.labelView = labelView;
    }

    /**
     * Returns mItem as it stands, which is null until a subclass writes it.
     */
    public MyMagazineEditFeedItem getItem() {
        return mItem;
    }

    /**
     * Abstract, so the subclass decides how mItem is written and whether a rebind follows.
     */
    public abstract void setItem(MyMagazineEditFeedItem item);

    public MyMagazineEditFragment getFragment() {
        return mFragment;
    }

    public abstract void setFragment(MyMagazineEditFragment fragment);
}
