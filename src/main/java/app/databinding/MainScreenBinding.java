package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.draratro.nfx.app.sfrc.ui.common.CategoryMyMagazineTab;
import com.draratro.nfx.app.sfrc.ui.main.MainViewModel;

/**
 * Base for the main screen layout; the two CategoryMyMagazineTab fields receive the colors and
 * elevations computed in MainScreenImplBinding.executeBindings().
 */
public abstract class MainScreenBinding extends androidx.databinding.ViewDataBinding {

    public static final int defaultId = 0;

    public final AppBarLayout appBar;

    public final BottomNavigationView bottomNav;

    public final ComposeView composeView;

    public final ConstraintLayout constraintLayout;

    public final ImageView imageView;

    public final CoordinatorLayout coordinator;

    public final CategoryMyMagazineTab firstTab;

    public final CategoryMyMagazineTab secondTab;

    public final Toolbar toolbar;

    /**
     * Not final; MainScreenImplBinding.executeBindings() reads it once per call, and null is allowed, giving
     * default values.
     */
    public MainViewModel viewModel;

    public MainScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppBarLayout appBar, BottomNavigationView bottomNav, ComposeView composeView, ConstraintLayout constraintLayout, ImageView imageView, CoordinatorLayout coordinator, CategoryMyMagazineTab firstTab, CategoryMyMagazineTab secondTab, Toolbar toolbar) {
        // 4 matches the four observed local fields, 0 to 3, handled in MainScreenImplBinding.onFieldChange().
        super(root, 4, bindingComponent);
        this.appBar = appBar;
        this.bottomNav = bottomNav;
        this.composeView = composeView;
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.coordinator = coordinator;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.toolbar = toolbar;
    }

    /** Inflates fragment_main and binds it, as the generated binding's inflate does. */
    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.draratro.nfx.app.sfrc.R.layout.fragment_main, root, attachToRoot);
    }
}
