/*
 * A frame layout that inflates the discovery list layout into itself and hands all content work to
 * a presenter chosen once, in init. The presenter is the tablet one when the is_tablet boolean
 * resource is true and the phone one otherwise. setData, the load methods, reload, showLoading,
 * setActive and the most-popular listener are forwarded to it unchanged. Configuration changes
 * reach the presenter only after the frame layout has handled them.
 */
package com.draratro.nfx.app.sfrc.ui.discovery;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.SocialifeActivity;
import com.draratro.nfx.app.sfrc.ui.common.OverScrollListener;

public class DiscoveryContentView extends FrameLayout {
    private ContentPresenter contentPresenter;

    public DiscoveryContentView(Context context) {
        super(context);
        init(context);
    }

    public DiscoveryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscoveryContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The context is cast to SocialifeActivity to reach its inflater, so building this view
        // from any other kind of context throws ClassCastException.
        LayoutInflater inflater = ((SocialifeActivity) context).getLayoutInflater();
        inflater.inflate(R.layout.discovery_cross_list_layout, this);

        // The choice is made once per view; a later configuration change does not swap the
        // presenter, it only notifies it.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            contentPresenter = new TabletContentPresenter(this);
        } else {
            contentPresenter = new PhoneContentPresenter(this);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The super call runs first, so the view's own configuration handling is finished before
        // the presenter reacts.
        contentPresenter.onConfigurationChanged(newConfig);
    }

    // delegate all calls to the device-specific presenter
    public final void setActive(final boolean isActive) {
        contentPresenter.setActive(isActive);
    }

    public void setData(DiscoveryData discoveryData) {
        contentPresenter.setData(discoveryData);
    }

    public final void reload() {
        contentPresenter.reload();
    }

    public final void showLoading() {
        contentPresenter.showLoading();
    }

    public final void loadCategories() {
        contentPresenter.loadCategories();
    }

    public final void loadMostPopular() {
        contentPresenter.loadMostPopular();
    }

    public final void loadFeatured() {
        contentPresenter.loadFeatured();
    }

    public final void loadOperator() {
        contentPresenter.loadOperator();
    }

    public void setMostPopularListener(OverScrollListener listener) {
        contentPresenter.setMostPopularListener(listener);
    }
}
