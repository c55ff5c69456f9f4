/*
 * Abstract binding for a menu item layout with a title, a label, a card, a content layout, five
 * rows that each hold an icon and a text, and a nested GridPairBinding. The view fields are final
 * and the constructor sets each one once. The three model fields, typed MenuDelegate,
 * MenuMostReadTabState and MostReadMenuActions, are public, mutable and never set by the
 * constructor. Subclasses implement bindMenuItem(), whose parameter has the same type as
 * menuItemModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.menu.MenuDelegate;
import com.draratro.nfx.app.sfrc.ui.menu.MenuMostReadTabState;
import com.draratro.nfx.app.sfrc.ui.menu.MostReadMenuActions;

public abstract class MenuItemBinding extends androidx.databinding.ViewDataBinding {

    public final View divider;

    public final NewsSuiteTextView titleView;

    public final CardView cardView;

    public final LinearLayout contentLayout;

    /**
     * Unlike the view fields, this field is not final and the constructor never assigns it, so it
     * stays null until a caller sets it.
     */
    public MenuDelegate menuBannerModel;

    public final NewsSuiteTextView labelView;

    /**
     * Same type as bindMenuItem()'s parameter, and also null until it is assigned.
     */
    public MenuMostReadTabState menuItemModel;

    public final RelativeLayout rowOne;

    public final RelativeLayout rowThree;

    public final RelativeLayout rowTwo;

    public final RelativeLayout rowFive;

    public final RelativeLayout rowFour;

    public final ImageView iconOne;

    public final ImageView iconThree;

    public final ImageView iconTwo;

    public final ImageView iconFive;

    public final ImageView iconFour;

    public final TextView textOne;

    public final TextView textThree;

    public final TextView textTwo;

    public final TextView textFive;

    public final TextView textFour;

    public MostReadMenuActions menuGroupModel;

    /**
     * Holds a child binding rather than a view, so the grids are reached as gridContainer.gridLeft
     * and gridContainer.gridRight.
     */
    public final GridPairBinding gridContainer;

    public static final int defaultId = 0;

    public MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View divider, NewsSuiteTextView titleView, CardView cardView, LinearLayout contentLayout, NewsSuiteTextView labelView, RelativeLayout rowOne, ImageView iconOne, TextView textOne, RelativeLayout rowTwo, ImageView iconTwo, TextView textTwo, RelativeLayout rowThree, ImageView iconThree, TextView textThree, RelativeLayout rowFour, ImageView iconFour, TextView textFour, RelativeLayout rowFive, ImageView iconFive, TextView textFive, GridPairBinding gridContainer) {
        super(root, 1, bindingComponent);
        this.divider = divider;
        this.titleView = titleView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.labelView = labelView;
        this.rowOne = rowOne;
        this.iconOne = iconOne;
        this.textOne = textOne;
        this.rowTwo = rowTwo;
        this.iconTwo = iconTwo;
        this.textTwo = textTwo;
        this.rowThree = rowThree;
        this.iconThree = iconThree;
        this.textThree = textThree;
        this.rowFour = rowFour;
        this.iconFour = iconFour;
        this.textFour = textFour;
        this.rowFive = rowFive;
        this.iconFive = iconFive;
        this.textFive = textFive;
        this.gridContainer = gridContainer;
    }

    /**
     * Has no body here; each subclass decides how the given state reaches the five rows and
     * whether menuItemModel gets updated.
     */
    public abstract void bindMenuItem(MenuMostReadTabState item);


}
