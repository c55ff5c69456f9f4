// Stand-in for the mobile ads SDK's failed-load notice (ad SDKs are not rebuilt): adLoader reports the failure to its listener.
package app.prefs

import com.google.android.gms.ads.internal.client.zzfm

class AppPreferences(@JvmField val adLoader: zzfm = zzfm())
