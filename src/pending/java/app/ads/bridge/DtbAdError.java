package app.ads.bridge;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdRequest;

/**
 * Public constructor that forwards code, message and request unchanged to AdError.
 */
public final class DtbAdError extends AdError {

    public DtbAdError(AdError.ErrorCode code, String message, DTBAdRequest request) {
        super(code, message, request);
    }
}
