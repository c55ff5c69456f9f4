package com.draratro.nfx.app.sfrc.ad;

/**
 * <pre>
 * These are the space ids for the supported ad spaces. These ids are used for logging.
 * </pre>
 *
 */
public enum CsxAdSpace implements AdLogIdSource {
    SKIM_TOP_01_BANNER("1001"),
    SKIM_TOP_02_BANNER("1002"),
    SKIM_MIDDLE_01_NATIVE("1003"),
    SKIM_MIDDLE_02_NATIVE("1004"),
    SKIM_MIDDLE_03_NATIVE("1005"),
    SKIM_MIDDLE_04_NATIVE("1006"),
    SKIM_MIDDLE_05_NATIVE("1007"),
    SKIM_MIDDLE_06_NATIVE("1008"),
    SKIM_MIDDLE_07_NATIVE("1009"),
    SKIM_MIDDLE_08_NATIVE("1010"),
    SKIM_MIDDLE_09_NATIVE("1011"),
    SKIM_MIDDLE_10_NATIVE("1012");

    private final String mLogId;

    CsxAdSpace(String logId) {
        mLogId = logId;
    }

    /**
     * @return The ad space ID for logging
     */
    @Override
    public String getLogId() {
        return mLogId;
    }
}
