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
        adLoadTask.nativeAdData.listener.onAdLoaded();
    }
}
