/*
 * Maps a result code, optionally qualified by a protocol value, to a numeric error level through
 * two tables filled once in the initializer. Fixed entries take precedence over protocol entries,
 * protocol entries fall back to their result code 0 default, and anything unmatched gets level 1.
 */
package app.errorlevel

import android.util.Pair
import android.util.SparseArray
import com.draratro.nfx.app.sfrc.common.ResultCode

object ErrorLevelMapper {
    /**
     * Result code to (level, flag); every entry written through fixedLevel carries flag true, so
     * it overrides protocol-specific levels.
     */
    @JvmField val codeLevels = SparseArray<Pair<Int, Boolean>>()
    /**
     * Protocol value to an inner map of result code to level, where key 0 holds that protocol's
     * default level.
     */
    @JvmField val nestedLevels = SparseArray<SparseArray<Int>>()

    init {
        fixedLevel(ResultCode.ERROR_APP_VERSION.code, 5)
        fixedLevel(ResultCode.ERROR_FIRM_VERSION.code, 5)
        fixedLevel(ResultCode.INVALID_DEVICE_TYPE.code, 4)
        fixedLevel(ResultCode.INVALID_MIME__TYPE.code, 2)
        fixedLevel(ResultCode.FB_ACCOUNT_CANNOT_BE_SHARED.code, 2)
        fixedLevel(ResultCode.SPACE_QUOTA_EXCEEDED.code, 2)
        fixedLevel(ResultCode.AUTHENTICATION_FAILED.code, 3)
        fixedLevel(ResultCode.SERVICE_CANNOT_BE_REMOVED.code, 2)
        fixedLevel(ResultCode.RESOURCE_NOT_FOUND_IN_SNS.code, 3)
        fixedLevel(ResultCode.ERROR_SERVER_UNAVAILABLE.code, 2)
        fixedLevel(ResultCode.OBSOLETE_FUNCTION.code, 8)
        fixedLevel(ResultCode.ERROR_FILE_ACCESS_DENIED.code, 3)
        fixedLevel(ResultCode.ERROR_NO_IMPORT_DATA.code, 3)
        fixedLevel(ResultCode.SERVICE_CLOSED.code, 4)
        level(7, 0, 4)
        level(9, 0, 3)
        level(1, 0, 3)
        level(1, ResultCode.ERROR_QUOTA_EXCEEDED.code, 2)
        level(15, 0, 2)
        level(19, 0, 2)
        level(19, ResultCode.ERROR_NETWORK.code, 3)
        level(20, 0, 3)
        level(21, 0, 3)
        level(25, 0, 8)
        level(29, 0, 3)
    }

    /**
     * Creates the inner map for a protocol on first use, so later calls add codes to it instead of
     * replacing it.
     */
    @JvmStatic
    fun level(protocolValue: Int, resultCodeValue: Int, errorLevel: Int) {
        var protocolLevels = nestedLevels[protocolValue]
        if (protocolLevels == null) {
            protocolLevels = SparseArray()
            nestedLevels.put(protocolValue, protocolLevels)
        }
        protocolLevels.put(resultCodeValue, errorLevel)
    }

    @JvmStatic
    fun fixedLevel(resultCodeValue: Int, errorLevel: Int) {
        codeLevels.put(resultCodeValue, Pair(errorLevel, true))
    }

    @JvmStatic
    fun lookupLevel(resultCodeValue: Int, protocolValue: Int): Int {
        var errorLevel = 1
        // Protocol 0 consults only the fixed table.
        if (protocolValue == 0) {
            val level = codeLevels[resultCodeValue]
            if (level != null) {
                errorLevel = level.first
            }
        } else if (codeLevels[resultCodeValue] != null && codeLevels[resultCodeValue].second) {
            errorLevel = codeLevels[resultCodeValue].first
        } else if (nestedLevels[protocolValue] != null) {
            if (nestedLevels[protocolValue][resultCodeValue] != null) {
                errorLevel = nestedLevels[protocolValue][resultCodeValue]
            } else if (nestedLevels[protocolValue][0] != null) {
                errorLevel = nestedLevels[protocolValue][0]
            }
        } else if (codeLevels[resultCodeValue] != null) {
            errorLevel = codeLevels[resultCodeValue].first
        }
        return errorLevel
    }
}
