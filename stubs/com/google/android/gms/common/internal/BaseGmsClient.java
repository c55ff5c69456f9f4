// Stand-in for Google Play services base (common): the names this app's code uses; services answer that they are present
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient <T extends android.os.IInterface> implements com.google.android.gms.common.api.Api.AnyClient {
    protected T service;
    public T getService() { return service; }
    public boolean p(com.google.android.gms.common.Feature feature) { return false; }
}
