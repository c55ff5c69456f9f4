// Stand-in for Firebase Installations: this install's id, made once and kept in preferences
package com.google.firebase.installations;

public class FirebaseInstallations {
    private final android.content.Context context;
    public FirebaseInstallations(android.content.Context context) { this.context = context.getApplicationContext(); }
    /**
     * Ids here are hex and never registered, unlike Firebase's server-registered base64 ids.
     */
    public com.google.android.gms.tasks.Task<String> getId() { android.content.SharedPreferences p = context.getSharedPreferences("com.google.firebase.installations", 0); String id; synchronized (FirebaseInstallations.class) { id = p.getString("Fid", null); if (id == null) { id = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 22); p.edit().putString("Fid", id).commit(); } } return com.google.android.gms.tasks.Tasks.forResult(id); }
}
