/*
 * Logs three booleans and three strings through addErrorLog under the given ErrorLog. The two
 * constructors differ only in where flagThree sits among their parameters and in the mode they
 * set. run() follows that same order: mode 0 logs flagThree after both texts, mode 1 logs it
 * before them. Booleans pass through UiHelper.toFlagString, and strings are logged unchanged.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.ErrorLog;

import app.compose.util.UiHelper;

import java.util.ArrayList;

public final class FlagsLogTask implements Runnable {

    public final boolean flagOne;
    public final String name;
    public final boolean flagTwo;
    public final String textOne;
    public final String textTwo;
    public final boolean flagThree;
    public final ActivityLogManager logger;
    public final ErrorLog log;
    public final int mode;

    /**
     * Sets mode 0. The parameter order here, with the texts before the third flag, is the order
     * the values are logged.
     */
    public FlagsLogTask(boolean flagOne, String name, boolean flagTwo, String textOne,
                        String textTwo, boolean flagThree, ActivityLogManager logger, ErrorLog log) {

        this.mode = 0;
        this.flagOne = flagOne;
        this.name = name;
        this.flagTwo = flagTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.flagThree = flagThree;
        this.logger = logger;
        this.log = log;
    }

    /**
     * Sets mode 1. The third flag comes ahead of the two texts, both in this signature and in the
     * logged list. The two signatures differ in type order, so the compiler chooses the overload
     * from the argument types.
     */
    public FlagsLogTask(boolean flagOne, String name, boolean flagTwo, boolean flagThree, String textOne,
                        String textTwo, ActivityLogManager logger, ErrorLog log) {

        this.mode = 1;
        this.flagOne = flagOne;
        this.name = name;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.logger = logger;
        this.log = log;
    }


    @Override
    public final void run() {
        ActivityLogManager manager;
        ErrorLog log;
        ArrayList params;
        switch (mode) {

            case 0: {
                manager = this.logger;
                params = new ArrayList();
                // Six slots in this order: flagOne, name, flagTwo, textOne, textTwo, flagThree.
                params.add(UiHelper.toFlagString(this.flagOne));
                params.add(this.name);
                params.add(UiHelper.toFlagString(this.flagTwo));
                params.add(this.textOne);
                params.add(this.textTwo);
                params.add(UiHelper.toFlagString(this.flagThree));
                log = this.log;
                manager.addErrorLog(log, params);
                return;
            }
            default: {
                manager = this.logger;
                params = new ArrayList();
                params.add(UiHelper.toFlagString(this.flagOne));
                params.add(this.name);
                params.add(UiHelper.toFlagString(this.flagTwo));
                // The same six values, except that flagThree moves to slot four, ahead of textOne
                // and textTwo.
                params.add(UiHelper.toFlagString(this.flagThree));
                params.add(this.textOne);
                params.add(this.textTwo);
                log = this.log;
                manager.addErrorLog(log, params);
                return;
            }
        }
    }
}
