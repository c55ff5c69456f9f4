/*
 * Forwards a received push broadcast to the service class named by PRCSdkUtil by retargeting the
 * intent, starting that service under a wake lock and reporting an OK result.
 */
package com.symerel.prc.sdk.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.symerel.prc.sdk.PRCSdkUtil;

public class PRCGCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Context appContext = context.getApplicationContext();
        // With no application context, or an empty service name, nothing starts and no result code
        // is set.
        if (appContext != null) {
            // アプリに実装したサービスのクラス名を取得します。
            String serviceName = PRCSdkUtil.getGcmServiceClassName(appContext);

            // サービスのクラス名が取得できないときは処理をスキップします。
            if (serviceName.length() > 0) {
                // ClassNameの設定
                intent.setComponent(new ComponentName(context.getPackageName(), serviceName));

                // Service起動
                startWakefulService(context, intent);
                setResultCode(Activity.RESULT_OK);
            }
        }
    }
}
