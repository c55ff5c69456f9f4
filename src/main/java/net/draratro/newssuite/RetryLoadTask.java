/*
 * Runs on the ad's handler and starts the next load attempt for the ad of the failed task.
 */
package net.draratro.newssuite;

public class RetryLoadTask implements Runnable {
    private final AdLoadTask adLoadTask;

    public RetryLoadTask(AdLoadTask adLoadTask)
    {
        this.adLoadTask = adLoadTask;
    }
    @Override
    public void run() {
        adLoadTask.nativeAdData.load(adLoadTask.context);
    }
}
