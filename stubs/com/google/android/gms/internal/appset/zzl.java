// Stand-in for Google Play services app set internals (R8 name, members from the app's calls)
package com.google.android.gms.internal.appset;

public class zzl {
    public android.content.Context a;
    public static android.content.SharedPreferences a(android.content.Context context) { return context.getSharedPreferences("app_set_id_storage", 0); }
}
