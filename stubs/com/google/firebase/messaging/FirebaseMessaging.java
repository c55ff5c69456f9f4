// Stand-in for Firebase Messaging: hands this install's token (made once, kept in preferences) and tells the app's messaging service of a new one; nothing is sent to a server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public class FirebaseMessaging {
    public static javax.inject.Provider<Object> transportFactory = () -> null;
    private static FirebaseMessaging instance;

    public final com.google.firebase.g a;
    public final Context b;
    public final Metadata h;

    FirebaseMessaging(FirebaseApp app) {
        a = app;
        b = app.getApplicationContext();
        h = new Metadata(b);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(FirebaseApp.getInstance());
        }
        return instance;
    }

    public static Store c(Context context) {
        return new Store(context);
    }

    public FirebaseApp getFirebaseApp() {
        return (FirebaseApp) a;
    }

    public Task<String> getToken() {
        Store store = c(b);
        String token;
        boolean fresh = false;
        synchronized (Store.class) {
            token = store.preferences.getString("token", null);
            if (token == null) {
                // Tokens are 32 hex characters made on the device; real FCM tokens are issued by
                // the server in another form.
                token = UUID.randomUUID().toString().replace("-", "");
                store.preferences.edit().putString("token", token).commit();
                fresh = true;
            }
        }
        if (fresh) {
            Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN);
            intent.putExtra("token", token);
            new g(b).b(intent);
        }
        return Tasks.forResult(token);
    }

    public Task<Void> deleteToken() {
        // Only the stored copy is removed; Firebase's deleteToken also deletes the token at the
        // server.
        c(b).preferences.edit().remove("token").commit();
        return Tasks.forResult(null);
    }

    /** Where the token is kept. */
    public static final class Store {
        public final SharedPreferences preferences;

        Store(Context context) {
            preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        }
    }

    /** The app's version, as stored with its token. */
    public static final class Metadata {
        private final Context context;

        Metadata(Context context) {
            this.context = context;
        }

        public String c() {
            try {
                return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Exception e) {
                return "0";
            }
        }
    }
}
