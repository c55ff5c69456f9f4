/*
 * Translates a push-device registration result into the id string used for error logging. Each
 * error constant maps to the LogParam constant of the same name. Null, SUCCESS and any constant
 * without its own case all resolve to UNKNOWN's id.
 */
package app.activitylog.tasks;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.PushDeviceRegistErrorLogParam;
import com.draratro.prc.sdk.push.PushDeviceRegisterResult;

public final class PushDeviceErrorMapper {
    public static String toErrorId(PushDeviceRegisterResult result) {
        // The early return is needed because a switch on a null enum reference throws
        // NullPointerException.
        if (result == null) {
            return LogParam.PushDeviceRegistErrorLogParam.UNKNOWN.getId();
        }
        String id;
        switch (result) {
            case ILLEGAL_STATE_ERROR:
                id = LogParam.PushDeviceRegistErrorLogParam.ILLEGAL_STATE_ERROR.getId();
                break;
            case GET_REGISTRATION_TOKEN_ERROR:
                id = LogParam.PushDeviceRegistErrorLogParam.GET_REGISTRATION_TOKEN_ERROR.getId();
                break;
            case GENERATE_URL_ERROR:
                id = LogParam.PushDeviceRegistErrorLogParam.GENERATE_URL_ERROR.getId();
                break;
            case GENERATE_SIGNATURE_ERROR:
                id = LogParam.PushDeviceRegistErrorLogParam.GENERATE_SIGNATURE_ERROR.getId();
                break;
            case NETWORK_ERROR:
                id = LogParam.PushDeviceRegistErrorLogParam.NETWORK_ERROR.getId();
                break;
            case SERVER_ERROR:
                id = LogParam.PushDeviceRegistErrorLogParam.SERVER_ERROR.getId();
                break;
            case NOT_REGISTERED_ERROR:
                id = LogParam.PushDeviceRegistErrorLogParam.NOT_REGISTERED_ERROR.getId();
                break;
            // SUCCESS shares the default branch, so a successful result maps to UNKNOWN. Any
            // result constant not listed above also falls here unless it is given its own case.
            case SUCCESS:
            default:
                id = LogParam.PushDeviceRegistErrorLogParam.UNKNOWN.getId();
                break;
        }
        return id;
    }
}
