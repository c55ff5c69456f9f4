// Stand-in for Firebase Messaging (R8 name): hands an intent to the app's own messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;

public final class g {
    private final Context context;

    public g(Context context) {
        this.context = context;
    }

    public void b(Intent intent) {
        Intent query = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services.isEmpty()) {
            return;
        }
        intent.setClassName(context, services.get(0).serviceInfo.name);
        context.startService(intent);
    }
}
