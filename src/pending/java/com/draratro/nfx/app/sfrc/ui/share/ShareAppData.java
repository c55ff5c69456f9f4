/*
 * Holds the display data for one share target: service name, icon, package name, class name and an
 * action mode. All fields are final. Instances come only from the two factories, because the
 * constructor is private. create always picks NORMAL, while createWithMode lets the caller choose
 * the mode.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.graphics.drawable.Drawable;

public class ShareAppData {

    /**
     * The enum is protected, so only this package and subclasses can name a mode to pass to
     * createWithMode.
     */
    protected enum ShareActionMode {
        NORMAL,
        HISTORY,
        OTHER,
        NONE
    }

    private final Drawable icon;
    private final String packageName;
    private final String className;
    private final String serviceName;
    private final ShareActionMode actionMode;

    private ShareAppData(String serviceName, Drawable icon, String packageName, String className, ShareActionMode actionMode) {
        this.serviceName = serviceName;
        this.icon = icon;
        this.packageName = packageName;
        this.className = className;
        this.actionMode = actionMode;
    }

    public static ShareAppData create(String serviceName, Drawable icon, String packageName, String className) {
        return new ShareAppData(serviceName, icon, packageName, className, ShareActionMode.NORMAL);
    }

    public static ShareAppData createWithMode(String serviceName, Drawable icon, String packageName, String className, ShareActionMode actionMode) {
        return new ShareAppData(serviceName, icon, packageName, className, actionMode);
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    public ShareActionMode getActionMode() {
        return actionMode;
    }

}
