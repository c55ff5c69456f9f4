/*
 * Navigation icon group with a small new-item marker. showWithAnimation slides the group in with a
 * layout animation and tells the page navigator once it ends. updateNewIcon plays a signal
 * animation on the marker when the preferences ask for it, and hides the marker otherwise.
 */
package com.draratro.nfx.app.sfrc.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.screen.MainNavigator;

/**
 * The hosting context must be a MainActivity (initViews casts it); the legacy objects come from
 * SocialifeApplication.from(context).
 */
public class NavigationIcon extends RelativeLayout {
    private MainNavigator mainNavigator;
    private Context context;
    private ViewGroup hamburgerGroup;
    private View newIcon;
    private SocialifePreferences preferences;

    public NavigationIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        preferences = (SocialifeApplication.from(context.getApplicationContext())).getPreferences();
        // Fetched once at construction, so this view keeps the page controller the activity
        // returned at inflation time.
        mainNavigator = ((MainActivity) context).getPageController();
        View view = inflate(context, R.layout.navigation_icon_layout, this);
        hamburgerGroup = view.findViewById(R.id.hamberger_group);
        newIcon = view.findViewById(R.id.new_icon);
    }

    private void playNewIconAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.navigation_icon_notice_signal);
        // Made visible before the animation starts, so the animation plays on a shown view.
        newIcon.setVisibility(VISIBLE);
        newIcon.startAnimation(animation);
    }

    public void showWithAnimation() {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.navigation_icon_layout_slide_in_from_left);
        hamburgerGroup.setLayoutAnimation(controller);
        hamburgerGroup.setVisibility(VISIBLE);

        // Attached before startLayoutAnimation, so the end callback that notifies the navigator is
        // in place when the animation runs.
        hamburgerGroup.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainNavigator.onNavigationIconShown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hamburgerGroup.startLayoutAnimation();
    }

    /**
     * Plays the animation only when the marker is exactly INVISIBLE, so repeated calls while it is
     * already visible do not restart it.
     */
    public void updateNewIcon() {
        if (preferences.shouldShowNewIcon()) {
            if (newIcon.getVisibility() == INVISIBLE) {
                playNewIconAnimation();
            }
        } else {
            newIcon.setVisibility(INVISIBLE);
        }
    }
}
