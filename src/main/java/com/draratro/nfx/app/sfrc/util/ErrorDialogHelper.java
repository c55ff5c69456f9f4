package com.draratro.nfx.app.sfrc.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.NpamAuthActivity;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;

/**
 * Sign-in and subscription steps of the older setup screens: the Sen account app check, the start
 * of the Sen sign-in, service subscription and the errors of the sign-in pages.
 */
public final class ErrorDialogHelper {

    /** Package of the account app the Sen sign-in runs through. */
    static final String SEN_ACCOUNT_PACKAGE = "com.draratro.snei.np.android.account";

    /** Request code the Sen sign-in answers the calling activity with. */
    public static final int REQUEST_SEN_SIGNIN = 203;

    private ErrorDialogHelper() {
    }

    public static boolean isSenAccountAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SEN_ACCOUNT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the account service offers the Sen sign-in. */
    public static boolean isSenSigninAvailable(Context context) {
        return SocialifeApplication.from(context).getAccountManager().getAvailableServices().contains(ServiceType.SEN);
    }

    public static void startSenSignin(Activity activity, LogParam.LoginFrom from) {
        android.content.Intent intent = new android.content.Intent(activity, NpamAuthActivity.class);
        intent.putExtra("login_from", from);
        activity.startActivityForResult(intent, REQUEST_SEN_SIGNIN);
    }

    /** Asks for the service's sign-in page and opens it (see ServiceTypeCallback). */
    public static void subscribe(Activity activity, ServiceType type, LogParam.SubscribeFrom from) {
        SocialifeApplication.from(activity).getItemManager()
                .subscribeService(type, new ServiceTypeCallback(activity, from, activity, type));
    }

    /** The error a sign-in page answered with, naming the service. */
    public static void showAuthError(Activity activity, int resultCode, int screen, ServiceType type) {
        String service = type == null ? activity.getString(R.string.app_name) : type.getName(activity);
        com.draratro.nfx.app.sfrc.ui.ErrorHandler.showError(activity, resultCode, screen, service);
    }
}
