package com.draratro.nfx.app.sfrc.account;

/**
 * Functions whose availability is switched by an external server together with the ToS/PP state.
 *
 * "String functionName" is the name of the function in the fetched function list.
 *
 * "String preferenceKey" is the preference that records the function as activated once
 * ToS and PP are up to date.
 */

public enum TosPpFunctionManager$TosPpFunction {
    /**
     * Availability of Inmobi NativeAd
     */
    INMOBI_NATIVE_AD("inmobi", "inmobi_native_ad");

    /**
     * Must be unique across constants. The name lookup map keeps only the last constant per name.
     */
    final String functionName;
    public final String preferenceKey;

    TosPpFunctionManager$TosPpFunction(String functionName, String preferenceKey) {
        this.functionName = functionName;
        this.preferenceKey = preferenceKey;
    }
}
