/*
 * Defines twenty ad spaces, each holding a fixed string log id that getLogId returns. Two static
 * arrays collect the ids of the ten BRANODEX entries and the ten FAN entries. getAdNetworkService
 * looks up an entry's own id in those arrays to report which service string it belongs to. The
 * arrays are static fields set up after the constants, so every constant already exists when its
 * id is read.
 */
package com.draratro.nfx.app.sfrc.ad;

import java.util.Arrays;

/**
 * Log ids for each ad space. The BRANODEX entries use 21xx and the FAN entries use 22xx, with the
 * slot number 01 to 10 in the last two digits.
 */
public enum  AdNetworkAdSpace implements AdLogIdSource {
    SKIM_01_NATIVE_BRANODEX("2101"),
    SKIM_02_NATIVE_BRANODEX("2102"),
    SKIM_03_NATIVE_BRANODEX("2103"),
    SKIM_04_NATIVE_BRANODEX("2104"),
    SKIM_05_NATIVE_BRANODEX("2105"),
    SKIM_06_NATIVE_BRANODEX("2106"),
    SKIM_07_NATIVE_BRANODEX("2107"),
    SKIM_08_NATIVE_BRANODEX("2108"),
    SKIM_09_NATIVE_BRANODEX("2109"),
    SKIM_10_NATIVE_BRANODEX("2110"),
    SKIM_01_NATIVE_FAN("2201"),
    SKIM_02_NATIVE_FAN("2202"),
    SKIM_03_NATIVE_FAN("2203"),
    SKIM_04_NATIVE_FAN("2204"),
    SKIM_05_NATIVE_FAN("2205"),
    SKIM_06_NATIVE_FAN("2206"),
    SKIM_07_NATIVE_FAN("2207"),
    SKIM_08_NATIVE_FAN("2208"),
    SKIM_09_NATIVE_FAN("2209"),
    SKIM_10_NATIVE_FAN("2210"),;

    /**
     * Apart from null, these two strings are the only values getAdNetworkService returns.
     */
    static final String BRANODEX = "branodex";
    static final String FAN = "fan";

    /**
     * Filled from the constants rather than from literals, so changing an entry's id keeps the
     * lookup in step.
     */
    private static final String[] branodexLogIds = {
            SKIM_01_NATIVE_BRANODEX.getLogId(),
            SKIM_02_NATIVE_BRANODEX.getLogId(),
            SKIM_03_NATIVE_BRANODEX.getLogId(),
            SKIM_04_NATIVE_BRANODEX.getLogId(),
            SKIM_05_NATIVE_BRANODEX.getLogId(),
            SKIM_06_NATIVE_BRANODEX.getLogId(),
            SKIM_07_NATIVE_BRANODEX.getLogId(),
            SKIM_08_NATIVE_BRANODEX.getLogId(),
            SKIM_09_NATIVE_BRANODEX.getLogId(),
            SKIM_10_NATIVE_BRANODEX.getLogId()
    };
    private static final String[] fanLogIds = {
            SKIM_01_NATIVE_FAN.getLogId(),
            SKIM_02_NATIVE_FAN.getLogId(),
            SKIM_03_NATIVE_FAN.getLogId(),
            SKIM_04_NATIVE_FAN.getLogId(),
            SKIM_05_NATIVE_FAN.getLogId(),
            SKIM_06_NATIVE_FAN.getLogId(),
            SKIM_07_NATIVE_FAN.getLogId(),
            SKIM_08_NATIVE_FAN.getLogId(),
            SKIM_09_NATIVE_FAN.getLogId(),
            SKIM_10_NATIVE_FAN.getLogId()
    };

    private final String mLogId;

    AdNetworkAdSpace(final String logId) {
        mLogId = logId;
    }

    @Override
    public String getLogId() {
        return mLogId;
    }


    /**
     * Returns BRANODEX when this id is in branodexLogIds, FAN when it is in fanLogIds, and null
     * otherwise. For example, SKIM_03_NATIVE_FAN holds 2203, which appears only in fanLogIds, so
     * the result is fan.
     */
    String getAdNetworkService() {
        String adNetworkService = null;
        if (Arrays.asList(branodexLogIds).contains(mLogId)) {
            adNetworkService = BRANODEX;
        } else if (Arrays.asList(fanLogIds).contains(mLogId)) {
            adNetworkService = FAN;
        }

        return adNetworkService;
    }
}
