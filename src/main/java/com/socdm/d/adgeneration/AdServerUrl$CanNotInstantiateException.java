/*
 * A checked exception that carries only a non-null message.
 */
package com.socdm.d.adgeneration;

import androidx.annotation.NonNull;

public final class AdServerUrl$CanNotInstantiateException extends Exception {
    public AdServerUrl$CanNotInstantiateException(@NonNull String message) {
        super(message);
    }
}
