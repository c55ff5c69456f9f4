/*
 * A toolbar hamburger icon that inflates its own layout into itself. It shows a badge with a
 * signal animation while the preferences report unread information, and it slides its bars in with
 * a layout animation. As the drawer slide rate grows, it shifts the bars and the badge to the
 * right. Every constructor ends in init, which casts the context to MainActivity and looks up the
 * views that the public methods use, so init must complete before any other call.
 */
package com.draratro.nfx.app.sfrc.ui.drawer;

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
import com.draratro.nfx.app.sfrc.ui.screen.MainScreenToolbar;

public class NavigationIcon extends RelativeLayout {
    private View newIcon;
    private ViewGroup hamburgerGroup;
    private SocialifePreferences preferences;
    MainScreenToolbar navigator;
    private Context context;

    public NavigationIcon(Context context) {
        super(context);
        init(context);
    }

    private void showNoticeAnimation() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.navigation_icon_notice_signal);
        newIcon.setVisibility(View.VISIBLE);
        newIcon.startAnimation(anim);
    }

    /**
     * Reads the unread flag each time it is called rather than caching it, so callers can use it
     * after anything that may change the preference.
     */
    public void updateNoticeVisibility() {
        boolean isBackgroundUpdate = this.preferences.hasUnreadInformation();
        if (isBackgroundUpdate) {
            // The badge animates only when it goes from INVISIBLE to shown, so repeated calls
            // while it is already visible do not restart the signal animation.
            if (newIcon.getVisibility() == View.INVISIBLE) {
                showNoticeAnimation();
            }
        } else {
            newIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void init(Context context) {
        this.context = context;

        preferences = (SocialifeApplication.from(this.context.getApplicationContext())).getPreferences();
        // The cast throws ClassCastException if the view is created with a context that is not
        // MainActivity, such as a wrapped or application context.
        navigator = ((MainActivity) this.context).getPageController();
        View self = RelativeLayout.inflate(context, R.layout.navigation_icon_layout, this);
        hamburgerGroup = (ViewGroup) self.findViewById(R.id.hamberger_group);
        newIcon = self.findViewById(R.id.new_icon);
    }

    public NavigationIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void animateSlideIn() {
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.navigation_icon_layout_slide_in_from_left);
        hamburgerGroup.setLayoutAnimation(controller);
        hamburgerGroup.setVisibility(View.VISIBLE);
        hamburgerGroup.setLayoutAnimationListener(new SlideInAnimationListener(this));
        hamburgerGroup.startLayoutAnimation();
    }

    public void setSlideOffset(float rate) {
        // The full shift is half the group's width and is reached once rate is 0.15; for example,
        // a width of 80 px gives a maximum of 40, so rate 0.075 gives 40 * 0.075 / 0.15 = 20 px.
        // Before layout the width is 0, so every rate gives 0.
        float maxOffset = hamburgerGroup.getWidth() / 2.0f;

        if (rate <= 0) {
            hamburgerGroup.setTranslationX(0);
            newIcon.setTranslationX(0);
        } else if (rate >= 0.15f) {
            hamburgerGroup.setTranslationX(maxOffset);
            newIcon.setTranslationX(maxOffset);
        } else {
            float itemOffset = maxOffset * rate / 0.15f;
            hamburgerGroup.setTranslationX(itemOffset);
            newIcon.setTranslationX(itemOffset);
        }
    }
}
