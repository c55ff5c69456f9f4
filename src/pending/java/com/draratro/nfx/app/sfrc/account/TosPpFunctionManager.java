package com.draratro.nfx.app.sfrc.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.draratro.nfx.app.sfrc.PreferenceStore;
import com.draratro.nfx.app.sfrc.util.AppLog;
import com.draratro.nfx.app.sfrc.util.JsonUtils;

public final class TosPpFunctionManager {

    /**
     * Maps each server-side function name to its constant. It is filled once in the static block
     * below, and names in the fetched list that are not in it are skipped.
     */
    private static final HashMap functionsByName = new HashMap();

    private PreferenceStore settings;
    private final int appVersionCode;

    private boolean termsLatest = false;
    private boolean privacyLatest = false;

    private Map functionStates = new HashMap();

    static {
        for (final TosPpFunctionManager$TosPpFunction function : TosPpFunctionManager$TosPpFunction.values()) {
            functionsByName.put(function.functionName, function);
        }
    }

    private TosPpFunctionManager(PreferenceStore settings, int appVersionCode) {
        this.settings = settings;
        this.appVersionCode = appVersionCode;
    }

    public static TosPpFunctionManager create(Context context, PreferenceStore settings) {
        final int appVersionCode = getVersionCode(context);
        TosPpFunctionManager lazyManager = new TosPpFunctionManager(settings, appVersionCode);
        return lazyManager;
    }

    private static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays -1 when the package lookup fails, so only a "disable_versions" entry of -1 would
        // then disable a function.
        int versionCode = -1;
        PackageInfo packageInfo;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logException(e);
        }
        return versionCode;
    }

    final void setTosPpLatest(String docId, boolean latest) {

        AppLog.debug(this, "setTosPpStateLatest docId: " + docId + ", isLatest: " + latest);

        // Only "terms" and "privacy" are recognised and any other docId is ignored. docId must not
        // be null, since equals is called on it.
        if (docId.equals("terms")) {
            this.termsLatest = latest;
        } else if (docId.equals("privacy")) {
            this.privacyLatest = latest;
        }
    }

    /**
     * Fetched function list JSON should be like following:
     * <pre>
     * {
     * "functions": [
     * {
     * "name": "inmobi",
     * "enabled": true,
     * "disable_versions": [
     * 138,
     * 139
     * ]
     * },
     * {
     * "name": "some_function",
     * "enabled": true | false
     * }
     * ]
     * }
     * </pre>
     *
     * Processes list like below. 1. If specified function is known or not.
     * 2. Parse "enabled". false stops action and goes to step.5 3. If
     * "disable_versions" is not present, function is considered enabled. If so
     * goes step.5. 4. If app's version code is contained in "disable_versions"
     * , the function is disabled. 5. Set state of the function depending on
     * steps above. Functions missing from the list are marked as not ready and disabled.
     */
    final void loadFunctions(String json) {

        try {
            final JSONArray functions = JsonUtils.parseArray(json, "functions");

            if (functions == null) {
                return;
            }

            for (int i = 0, length = functions.length(); i < length; i++) {
                JSONObject jsonFunction = JsonUtils.getObject(functions, i);
                final String functionName = JsonUtils.getString(jsonFunction, "name");

                final TosPpFunctionManager$TosPpFunction function =
                        (TosPpFunctionManager$TosPpFunction) functionsByName.get(functionName);
                if (function == null) {
                    continue;
                }

                // "disable_versions" is consulted only when "enabled" is true. A function listed
                // as disabled stays disabled whatever versions are listed.
                boolean enabled = JsonUtils.getBoolean(jsonFunction, "enabled");
                if (enabled) {
                    final JSONArray disableVersions = JsonUtils.getArray(jsonFunction,
                            "disable_versions");
                    if (disableVersions != null) {
                        for (int j = 0, jlen = disableVersions.length(); j < jlen; j++) {
                            final int listedVersion = JsonUtils.getInt(disableVersions, j);
                            if (appVersionCode == listedVersion) {
                                enabled = false;
                                break;
                            }
                        }
                    }
                }
                // Listed functions are marked ready. If a name appears twice, the later entry
                // overwrites the earlier one in functionStates.
                final FunctionState state = new FunctionState(true, enabled, (byte) 0);
                functionStates.put(function, state);
            }
        } finally {
            // Runs even when "functions" is absent or parsing throws. After any load every
            // function has a state, so isFunctionEnabled stops returning null.
            for (TosPpFunctionManager$TosPpFunction function : TosPpFunctionManager$TosPpFunction.values()) {
                if (!functionStates.containsKey(function)) {
                    // this function not found in functions list ->
                    // disable
                    functionStates.put(function, new FunctionState(false, false, (byte) 0));
                }
            }
        }
    }

    final void resetFunctionStates() {
        // Until the next loadFunctions, isFunctionEnabled returns null for every function.
        functionStates = new HashMap();
    }

    /**
     * Check a function is enable or not.
     *
     * @param expectedFunction
     * @return Return true if function is enabled, false if it's known and not.
     * return null while the function list is still being checked.
     */
    protected final Boolean isFunctionEnabled(TosPpFunctionManager$TosPpFunction expectedFunction) {

        AppLog.debug(this, "isFucntionEnabled: " + expectedFunction);

        // No state means loadFunctions has not run since creation or the last reset.
        if (functionStates.get(expectedFunction) == null) {
            AppLog.debug(this, expectedFunction + " is under checking");
            return null;
        }

        // Once a function is recorded as activated, the ready and ToS/PP checks are skipped and
        // only the enabled flag decides.
        if (!PreferenceStore.isFunctionActivated(expectedFunction)) {
            if (!((FunctionState) functionStates.get(expectedFunction)).ready) {
                AppLog.debug(this, expectedFunction + " is not ready");
                return false;
            }
            // Both flags start false, so activation needs setTosPpLatest to have marked both
            // documents latest first.
            if (!termsLatest || !privacyLatest) {
                AppLog.debug(this, "Tos/PP is not latest or under checking");
                return false;
            }
            // Activation is persisted, so later calls skip the checks above even if ToS/PP later
            // stop being latest.
            PreferenceStore.putBoolean(expectedFunction.preferenceKey, true);
        }

        if (!((FunctionState) functionStates.get(expectedFunction)).enabled) {
            AppLog.debug(this, expectedFunction + " is disabled");
            return false;
        } else {
            AppLog.debug(this, expectedFunction + " is enabled");
            return true;
        }
    }
}
