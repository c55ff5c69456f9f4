/*
 * Maps numeric reason codes to fixed English messages. The inline markers group server codes into
 * ranges, and negative values mark local errors. fromCode looks a number up in a map that the
 * static block fills from values() when the class initializes, and it falls back to
 * REASON_CODE_UNKNOWN.
 */
package com.draratro.snei.np.android.common.oauth.authgw.lib;

import java.util.HashMap;
import java.util.Map;

public enum ReasonCode {

//<!--[0x00 - 0x0f : Service Unavailable]-->
REASON_CODE_00(0x00, "Service has been ended."),
REASON_CODE_01(0x01, "Service is unavailable temporarily."),
REASON_CODE_02(0x02, "Service is busy."),
REASON_CODE_03(0x03, "Service is unavailable due to maintenance."),
//<!--[0x10 - 0x1f : Invalid Parameter]-->
REASON_CODE_10(0x10, "Invalid data length."),
REASON_CODE_11(0x11, "Invalid user-agent"),
REASON_CODE_12(0x12, "Unsupported version."),
REASON_CODE_13(0x13, "Invalid content-type."),
//<!--[0x20 - 0x2f : Invalid Data]-->
REASON_CODE_20(0x20, "Invalid Service ID."),
REASON_CODE_21(0x21, "Invalid user’s credentials."),
REASON_CODE_22(0x22, "Invalid entitlement ID."),
REASON_CODE_23(0x23, "Invalid consumed count."),
REASON_CODE_24(0x24, "Invalid console id."),
REASON_CODE_26(0x26, "Invalid session ID."),
REASON_CODE_27(0x27, "Console id suspended."),
REASON_CODE_28(0x28, "Invalid service entity"),
//<!--[0x30 - 0x3f : Invalid Account]-->
REASON_CODE_30(0x30, "The account is closed."),
REASON_CODE_31(0x31, "The account is suspended."),
REASON_CODE_32(0x32, "The account needs re-approval of EULA (DEPRECATED)."),
REASON_CODE_35(0x35, "Unified ID account needs import."),

//<!--[0x40 - 0x4f : Primary User]-->
REASON_CODE_40(0x40, "The account needs reacceptance of EULA."),
REASON_CODE_41(0x41, "The account needs upgrade."),
REASON_CODE_4f(0x4f, "The account needs reacceptance of EULA, but it's a sub-account."),
//<!--[0x50 - 0x5f : Console Information]-->
REASON_CODE_51(0x51, "The console has not been activated yet."),
REASON_CODE_52(0x52, "The primary console cannot be changed."),
REASON_CODE_53(0x53, "The console cannot get the content because the content has been already bound to other console."),
REASON_CODE_60(0x60, "Passowd expired"),
//<!--[0x80 - 0xff : Server Error]-->
REASON_CODE_80(0x80, "Unknown server error"),
//<!-- other internal errors -->
REASON_CODE_UNKNOWN(-1, "Unkwon error"),
/**
 * Negative codes cannot collide with the server range, which starts at 0x00.
 */
REASON_CODE_ILLEGALHEADER(-2, "Illegal header");

    /** reasocn code */
    private int code = 0;
    /** reasocn message */
    private String message = null;
    //-----------------------------------------------------------
    //構築
    //-----------------------------------------------------------
    private ReasonCode(int code, String message) {
        this.code    = code;
        this.message = message;
    }
    /** 
     * get reason code
     * @return int code
     */
    public final int getCode() {
        // Returns the numeric value as declared; for example, REASON_CODE_4f returns 79.
        return code;
    }
    /** 
     * get ReasonCode enum.
     * @param code int
     * @return ReasonCode 対応するenum
     */
    public static ReasonCode fromCode(final int code) {
        // Lookup by code: 0x31 gives REASON_CODE_31, while 0x25, which has no constant, and any
        // other unlisted number give REASON_CODE_UNKNOWN, so the result is never null.
        ReasonCode returnValue = null;
        // The int is autoboxed to an Integer key, matching the keys the static block stored.
        returnValue = codeMap.get(code);
        if (returnValue == null) {
            returnValue = REASON_CODE_UNKNOWN;
        }
        return returnValue;
    }
    /**
     * get reason code message.
     * @return String
     */
    public final String getMessage() {
        return message;
    }
    /** コード対enum マップ. */
    private static Map<Integer, ReasonCode> codeMap = new HashMap<Integer, ReasonCode>();
    //staticブロック　-----------------------------------------------------------
    static {
        //マップへ登録
        ReasonCode[] codes = values();
        // Works only because codeMap is declared above this block, so it is already an empty map
        // here; every constant's code is distinct, so no entry overwrites another.
        for (ReasonCode code : codes) {
            codeMap.put(code.getCode(), code);
        }
    }
}
