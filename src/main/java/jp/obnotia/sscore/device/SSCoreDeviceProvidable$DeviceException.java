/*
 * Checked exception that carries only a required message and adds no fields or behaviour.
 */
package jp.obnotia.sscore.device;

import androidx.annotation.NonNull;

public final class SSCoreDeviceProvidable$DeviceException extends Exception {
    public SSCoreDeviceProvidable$DeviceException(@NonNull String message) {
        super(message);
    }
}
