/*
 * Fills an int table indexed by ResultCode ordinal. OK gets 1, WRONG_PARAMETER gets 2,
 * ERROR_NETWORK gets 3, and every other constant keeps the array default of 0.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.common.ResultCode;

// Maps ResultCode ordinals to the case numbers used by switches over ResultCode
public abstract class ResultCodeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode;

    static {
        int[] map = new int[ResultCode.values().length];
        try {
            // Each assignment is guarded on its own. If a constant is missing at run time, the
            // NoSuchFieldError is skipped and that slot stays 0.
            map[ResultCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ResultCode.WRONG_PARAMETER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ResultCode.ERROR_NETWORK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode = map;
    }
}
