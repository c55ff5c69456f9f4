/*
 * Runs one of two ActivityLogManager actions chosen by kind: with 0 it records a development log
 * under FULL_SCREEN_AD_LOAD_WORKER_START, and with any other value it calls setUploadLogSize(1)
 * and then uploadLogs(1), in that order.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog;

import java.util.ArrayList;

public final class AdLoadWorkerLogTask
implements Runnable {
    public final ActivityLogManager logManager;
    // 0 logs the worker start; any other value starts an upload
    public final int kind;

    public AdLoadWorkerLogTask(ActivityLogManager logManager, int kind) {
        this.kind = kind;
        this.logManager = logManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // An empty list is passed, so this entry carries no parameters.
                ArrayList<String> list = new ArrayList<>();
                this.logManager.addDevelopmentLog(PerformanceLog.FULL_SCREEN_AD_LOAD_WORKER_START, list);
                break;
            }
            default: {
                this.logManager.setUploadLogSize(1);
                this.logManager.uploadLogs(1);
            }
        }
    }
}
