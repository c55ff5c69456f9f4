package net.draratro.newssuite;

/**
 * Runs on the ad's handler thread. It is posted only when the listener was non-null at load time.
 */
public class NotifyLoadedTask implements Runnable {
    private final AdLoadTask adLoadTask;

    public NotifyLoadedTask(AdLoadTask adLoadTask)
    {
        this.adLoadTask = adLoadTask;
    }
    @Override
    public void run() {
        // The listener may have been cleared since the post, so it is read again here.
        NsadNativeAdContainerView.NativeAdEventListener listener = adLoadTask.nativeAdData.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
