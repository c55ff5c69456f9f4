// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.internal.service;

public class zai extends com.google.android.gms.internal.base.zaa {
}
