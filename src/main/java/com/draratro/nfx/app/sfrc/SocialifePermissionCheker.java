/*
 * Checks and requests Android runtime permissions, and logs each request and its outcome to the
 * activity logger. A caller first tests a permission group with hasAccountPermissions, then calls
 * requestPermissions. That call asks the system only for the permissions not yet granted and uses
 * the RequestFrom id as the request code. The activity's permission callback then hands the reply
 * to handlePermissionResult, which matches that code and reports whether everything was granted.
 * Both logging steps reduce permission strings to coarse PermissionTarget values through
 * toLogPermissionTargets.
 */
package com.draratro.nfx.app.sfrc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogBoolean;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.PermissionTarget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SocialifePermissionCheker {

    /**
     * 位置情報取得に必要なパーミッション
     */
    public static final String[] LOCATION_PERMISSIONS = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * NPAMのアカウント情報に必要なパーミッション
     */
    public static final String[] ACCOUNT_PERMISSIONS = {
        "com.draratro.snei.np.android.account.provider.permission.DUID_READ_PROVIDER",
        Manifest.permission.GET_ACCOUNTS
    };

    /**
     * インスタンス作成
     *
     * @return インスタンス
     */
    public static SocialifePermissionCheker create() {
        return new SocialifePermissionCheker();
    }

    /**
     * Below API 23 runtime permissions are granted at install, so it returns true. From API 23 on
     * it ANDs the check of every permission without stopping early, so the result is true only if
     * all are granted, and also true for an empty array.
     */
    private static boolean hasPermissions(final Context context, final String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean hasPermission = true;
            for (final String permission : permissions) {
                hasPermission &= (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
            return hasPermission;
        }
    }

    /**
     * NPAMに必要なパーミッションがあるかチェック
     *
     * @return パーミッションがあるか
     */
    public static boolean hasAccountPermissions(final Context context) {
        return hasPermissions(context, ACCOUNT_PERMISSIONS);
    }

    /**
     * Collapses permission strings into log targets in a fixed order: LOCATION at most once,
     * because the loop breaks on the first location permission found, then NPAM_CUSTOM, then
     * CONTACT; other strings are ignored. For example, [COARSE_LOCATION, FINE_LOCATION,
     * GET_ACCOUNTS] gives [LOCATION, CONTACT].
     */
    private static ArrayList<PermissionTarget> toLogPermissionTargets(final List<String> permissionList) {
        final ArrayList<PermissionTarget> targets = new ArrayList<>();
        for (final String permission : LOCATION_PERMISSIONS) {
            if (permissionList.contains(permission)) {
                targets.add(PermissionTarget.LOCATION);
                break;
            }
        }

        if (permissionList.contains("com.draratro.snei.np.android.account.provider.permission.DUID_READ_PROVIDER")) {
            targets.add(PermissionTarget.NPAM_CUSTOM);
        }
        if (permissionList.contains(Manifest.permission.GET_ACCOUNTS)) {
            targets.add(PermissionTarget.CONTACT);
        }

        return targets;
    }

    /**
     * パーミッションのリクエスト
     *
     * @param activity
     *            アクティビティ
     * @param from
     *            パーミッションをリクエストする元
     * @param permissions
     *            パーミッションのリスト
     */
    public static void requestPermissions(final Activity activity, final RequestFrom from,
            final String[] permissions) {
        // A null array makes the call do nothing: no request and no log entry.
        if (permissions != null) {
            final List<String> denieds = new ArrayList<>();
            for (final String permission : permissions) {
                // Each permission is checked on its own, so only the ungranted ones go into the
                // request and the log; if GET_ACCOUNTS is already granted, only the provider
                // permission is requested.
                if (!hasPermissions(activity, new String[] {permission})) {
                    denieds.add(permission);
                }
            }
            // from.id becomes the request code that handlePermissionResult later compares against.
            activity.requestPermissions(denieds.toArray(new String[denieds.size()]), from.id);

            // ログ出力
            final ArrayList<PermissionTarget> targets = toLogPermissionTargets(denieds);
            SocialifeApplication.getActivityLogger(activity).log(LogEvent.REQUEST_PERMISSION_DIALOG,
                    new ArrayList<>(Arrays.asList(
                            ActivityLogger.toTargetsParam(targets),
                            String.valueOf(from.id))));
        }
    }

    /**
     * リクエストしたパーミッションの結果が成功したかチェック
     *
     * @return パーミッションを取得できたか
     */
    public static boolean handlePermissionResult(final Activity activity, final RequestFrom from,
            final int requestCode, final String[] permissions, final int[] grantResults) {
        // Success needs the matching request code and at least one grant result, with every grant
        // result granted. For example, results {GRANTED, DENIED} give false.
        boolean result = requestCode == from.id && grantResults.length > 0;
        for (final int grantResult : grantResults) {
            result &= grantResult == PackageManager.PERMISSION_GRANTED;
        }

        // ログ出力
        final ArrayList<PermissionTarget> targets = toLogPermissionTargets(Arrays.asList(permissions));
        SocialifeApplication.getActivityLogger(activity).log(LogEvent.RESULT_PERMISSION,
                new ArrayList<>(Arrays.asList(
                        LogBoolean.toParam(result),
                        ActivityLogger.toTargetsParam(targets),
                        String.valueOf(from.id))));
        return result;
    }

    /**
     * パーミッションをリクエストした時のリクエストコード
     */
    public enum RequestFrom {
        /**
         * 天気の位置情報設定から
         */
        WETHER_LOCATION_PREFERENCE(1),
        /**
         * NPAMのサインイン時
         */
        NAPM_SIGNIN_ACTIVTY(2);

        /**
         * パーミッションをリクエストした時のリクエストコード
         */
        public final int id;

        /**
         * Stores the request code; ids must stay distinct so that handlePermissionResult can tell
         * requests apart.
         */
        private RequestFrom(final int id) {
            this.id = id;
        }
    }
}
