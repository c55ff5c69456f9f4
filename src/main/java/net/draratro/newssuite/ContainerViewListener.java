package net.draratro.newssuite;

import android.view.View;

/**
 * Counts the impression of a container's ad once it is seen: the ad's data is loaded (its
 * impression URL fetched) and the view leaves the visibility checker.
 */
final class ContainerViewListener implements AdVisibilityChecker.AdVisibilityListener {
    private final NsadNativeAdContainerView containerView;

    ContainerViewListener(NsadNativeAdContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public void onVisible(View view) {
        NsadNativeAd.NativeAdData model = containerView.adModel;
        if (model == null) {
            return;
        }
        AdVisibilityChecker.instance.listeners.remove(containerView);
        model.load(containerView.getContext());
    }
}
