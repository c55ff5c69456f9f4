/*
 * Looks up a ResultCode by its integer code through the companion lookup.
 */
package app.cyvivik.util;

import com.draratro.nfx.app.sfrc.common.ResultCode;

public final class ResultCodeLookup {

    public static ResultCode fromCode(final int code) {
        final ResultCode resultCode = ResultCode.Companion.fromCode(code);
        // A code with no match falls back to INVALID instead of null.
        return resultCode != null ? resultCode : ResultCode.INVALID;
    }

}
