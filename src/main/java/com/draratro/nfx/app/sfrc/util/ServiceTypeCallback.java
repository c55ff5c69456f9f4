package com.draratro.nfx.app.sfrc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draratro.nfx.app.sfrc.account.AuthActivity;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;

import java.util.List;

/**
 * Answer to a service subscription: on success the service's sign-in page (the first id the
 * request returned) opens in AuthActivity for the given request code; otherwise the error is
 * shown.
 */
public class ServiceTypeCallback implements ItemManager.Callback {

    /** Request code the caller's onActivityResult receives AuthActivity's answer with. */
    public static final int REQUEST_AUTH = 202;

    private final Context context;
    private final LogParam.SubscribeFrom from;
    private final Object owner;
    private final ServiceType serviceType;

    public ServiceTypeCallback(Context context, LogParam.SubscribeFrom from, Object owner, ServiceType serviceType) {
        this.context = context;
        this.from = from;
        this.owner = owner;
        this.serviceType = serviceType;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (resultCode != 0 || ids == null || ids.isEmpty()) {
            ErrorHandler.handleError(activity, resultCode);
            return;
        }
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("network_id", serviceType.getId());
        intent.putExtra("auth_url", ids.get(0));
        intent.putExtra("subscribe_from", from == null ? -1 : from.ordinal());
        activity.startActivityForResult(intent, REQUEST_AUTH);
    }
}
