/*
 * Stores one window ID per screen-density bucket plus a common ID, all in a single String map
 * under fixed keys, with a getter and setter pair per key. WebAdViewParam's getWindowId and
 * setWindowId touch only the common ID. No format check is made here; AdUtil.checkWindowId is the
 * separate validator.
 */
package com.draratro.csx.ad.mobile.param;

import java.util.HashMap;
import java.util.Map;

public class WindowIdParam {
    private final static String LDPI_WID_KEY = "ldpiWid";
    private final static String MDPI_WID_KEY = "mdpiWid";
    private final static String HDPI_WID_KEY = "hdpiWid";
    private final static String XHDPI_WID_KEY = "xhdpiWid";
    private final static String XXHDPI_WID_KEY = "xxhdpiWid";
    private final static String XXXHDPI_WID_KEY = "xxxhdpiWid";
    private final static String COMMON_WID_KEY = "commonWid";

    /**
     * Holds all seven keys from construction on; unset IDs are present with a null value rather
     * than absent.
     */
    private Map<String, String> windowIdMap;

    public WindowIdParam() {
        this.windowIdMap = new HashMap<String, String>();
        // Seeding nulls means iterating getWindowIdMap yields every key even when none was set: a
        // fresh object gives seven entries, all null.
        this.windowIdMap.put(LDPI_WID_KEY, null);
        this.windowIdMap.put(MDPI_WID_KEY, null);
        this.windowIdMap.put(HDPI_WID_KEY, null);
        this.windowIdMap.put(XHDPI_WID_KEY, null);
        this.windowIdMap.put(XXHDPI_WID_KEY, null);
        this.windowIdMap.put(XXXHDPI_WID_KEY, null);
        this.windowIdMap.put(COMMON_WID_KEY, null);
    }

    public String getCommonWid() {
        return this.windowIdMap.get(COMMON_WID_KEY);
    }

    public String getHdpiWid() {
        return this.windowIdMap.get(HDPI_WID_KEY);
    }

    public String getLdpiWid() {
        return this.windowIdMap.get(LDPI_WID_KEY);
    }

    public String getMdpiWid() {
        return this.windowIdMap.get(MDPI_WID_KEY);
    }

    /**
     * Returns the live map: entries put through it change what the getters return, and keys beyond
     * the seven can be added.
     */
    public Map<String, String> getWindowIdMap() {
        return this.windowIdMap;
    }

    public String getXhdpiWid() {
        return this.windowIdMap.get(XHDPI_WID_KEY);
    }

    public String getXxhdpiWid() {
        return this.windowIdMap.get(XXHDPI_WID_KEY);
    }

    public String getXxxhdpiWid() {
        return this.windowIdMap.get(XXXHDPI_WID_KEY);
    }

    /**
     * Storing null keeps the key present rather than removing it.
     */
    public void setCommonWid(String windowId) {
        this.windowIdMap.put(COMMON_WID_KEY, windowId);
    }

    public void setHdpiWid(String windowId) {
        this.windowIdMap.put(HDPI_WID_KEY, windowId);
    }

    public void setLdpiWid(String windowId) {
        this.windowIdMap.put(LDPI_WID_KEY, windowId);
    }

    public void setMdpiWid(String windowId) {
        this.windowIdMap.put(MDPI_WID_KEY, windowId);
    }

    public void setXhdpiWid(String windowId) {
        this.windowIdMap.put(XHDPI_WID_KEY, windowId);
    }

    public void setXxhdpiWid(String windowId) {
        this.windowIdMap.put(XXHDPI_WID_KEY, windowId);
    }

    public void setXxxhdpiWid(String windowId) {
        this.windowIdMap.put(XXXHDPI_WID_KEY, windowId);
    }
}
