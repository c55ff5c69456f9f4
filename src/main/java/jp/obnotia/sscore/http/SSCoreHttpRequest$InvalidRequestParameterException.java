/*
 * Checked exception for bad request parameters, which HttpClient.send turns into an
 * INVALID_REQUEST_PARAMETER failure.
 */
package jp.obnotia.sscore.http;

import androidx.annotation.NonNull;

public final class SSCoreHttpRequest$InvalidRequestParameterException extends Exception {
    public SSCoreHttpRequest$InvalidRequestParameterException(@NonNull String message) {
        super(message);
    }
}
