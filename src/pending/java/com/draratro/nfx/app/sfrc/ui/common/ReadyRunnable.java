package com.draratro.nfx.app.sfrc.ui.common;

public final class ReadyRunnable implements androidx.activity.contextaware.d_2 {
    public final int mode;
    public final LoggingActivity activity;

    public ReadyRunnable(LoggingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Only mode 0 runs initScreen. Any other value takes the default branch, whose three calls
        // run in this fixed order.
        switch (this.mode) {
            case 0:
                this.activity.initScreen();
                return;
            default:
                LoggingActivity activity = this.activity;
                e.j_2 delegate = activity.o();
                delegate.a();
                ((V0.e_2) activity.f_2.c).a("androidx:appcompat");
                delegate.c();
                return;
        }
    }
}
