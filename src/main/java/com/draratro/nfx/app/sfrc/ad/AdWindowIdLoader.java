/*
 * Resolves the window id string for an ad request from a news id, an ad area and an ad type. The
 * constructor parses an XML resource into a map from news id to an array resource name.
 * getWindowId first tries the caller's per-type map keyed by ad position and returns any non-empty
 * match. Otherwise it follows the resources: the news id gives a typed array, the ad type's id
 * picks a string array inside it, and the ad position picks the element. For CSX, a value read
 * from resources can still be replaced by csxOverrides. The maps are raw and are read with
 * autoboxed int positions, so only Integer keys match.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.util.AppLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdWindowIdLoader {
    /**
     * Each id is the index read from a news group's typed array, so changing these numbers or the
     * resource order changes which window id array is used.
     */
    public enum AdType {
        CSX(0),
        FAN(1),
        BRANODEX(2);

        int id;
        AdType(final int id) {
            this.id = id;
        }
    }
    private Context context;
    private Resources resources;
    /**
     * Set once in the constructor; it is null when the XML has no map element.
     */
    private Map arrayGroupNames;
    /**
     * Read only after a CSX window id has come from resources, so it replaces that value per
     * position.
     */
    private Map csxOverrides;

    /**
     * These three maps are checked before any resource lookup, and a non-empty value for the
     * position wins outright for its type.
     */
    private Map csxWindowIds;
    private Map fanWindowIds;
    private Map branodexWindowIds;

    public static AdWindowIdLoader create(final Context context, final Map csxOverrides, final Map csxWindowIds, final Map fanWindowIds, final Map branodexWindowIds) {
        Resources resources = context.getResources();

        return new AdWindowIdLoader(context, resources, csxOverrides, csxWindowIds, fanWindowIds, branodexWindowIds);
    }

    AdWindowIdLoader(final Context context, final Resources resources, final Map csxOverrides, final Map csxWindowIds, final Map fanWindowIds, final Map branodexWindowIds) {
        this.context = context;
        this.resources = resources;

        // Parsing runs here and reads through context, so context must be assigned first.
        this.arrayGroupNames = parseNewsIdMap();
        
        this.csxOverrides = csxOverrides;
        
        this.csxWindowIds = csxWindowIds;
        this.fanWindowIds = fanWindowIds;
        this.branodexWindowIds = branodexWindowIds;
    }
    
    String getWindowId(final String newsId, final AdArea adArea, final AdType adType) {
        AppLog.info(this, "getWindowId: newsId = " + newsId + ", adArea = " + adArea + ", adType = " + adType);
        
        String debugWindowId;
        switch (adType) {
            case CSX: // AdType.CSX
                // The fallback passed is null, so a missing or empty entry falls through to the
                // resource lookup instead of returning early; FAN and BRANODEX behave the same
                // way.
                debugWindowId = resolveCsxOverride(adArea.getAdPosition(), csxWindowIds, null);
                if (debugWindowId != null) {
                    AppLog.info(this, "CSX debugWindowId: " + debugWindowId);
                    return debugWindowId;
                }
                break;
                
            case FAN: // AdType.FAN
                debugWindowId = resolveFanWindowId(adArea.getAdPosition(), null);
                if (debugWindowId != null) {
                    AppLog.info(this, "FAN debugWindowId: " + debugWindowId);
                    return debugWindowId;
                }
                break;

            case BRANODEX: // AdType.BRANODEX
                debugWindowId = resolveBranodexWindowId(adArea.getAdPosition(), null);
                if (debugWindowId != null) {
                    AppLog.info(this, "BRANODEX debugWindowId: " + debugWindowId);
                    return debugWindowId;
                }
                break;
        }
        
        // An unmapped news id, or an entry that had no text, ends the lookup with null.
        String arrayGroupName = (String) arrayGroupNames.get(newsId);
        AppLog.debug(this, "arrayGroupName: " + arrayGroupName);
        if (arrayGroupName == null || arrayGroupName.isEmpty()) {
            AppLog.error(this, "Array Group Name is invalid : newsId = " + newsId);
            return null;
        }
        
        // getIdentifier gives 0 when no array of that name exists in the app package.
        int arrayResId = getArrayResourceId(arrayGroupName);
        if (arrayResId <= 0) {
            AppLog.error(this, "Array Resource ID is invalid");
            return null;
        }

        TypedArray arrayGroup = resources.obtainTypedArray(arrayResId);
        if (arrayGroup == null) {
            AppLog.error(this, "Array Group is not found");
            arrayGroup.recycle();
            return null;
        }
        
        // adType.id picks the entry within the group; for example, BRANODEX (2) reads the third
        // entry. A result of 0 means there is no such entry.
        int windowIdArrId = arrayGroup.getResourceId(adType.id, 0);
        if (windowIdArrId == 0) {
            AppLog.error(this,"Window ID Array Resource is not found");
            arrayGroup.recycle();
            return null;
        }
        
        String[] windowIdArr = resources.getStringArray(windowIdArrId);
        if (windowIdArr == null) {
            AppLog.error(this, "Window ID Array is invalid");
            arrayGroup.recycle();
            return null;
        }
        
        List windowIdList = Arrays.asList(windowIdArr);
        if (windowIdList == null || windowIdList.isEmpty()) {
            AppLog.error(this, "Window ID List is invalid");
            arrayGroup.recycle();
            return null;
        }

        // The ad position indexes the string array directly, so position 2 reads the third window
        // id. The position must be below the array length.
        String windowId = (String)(windowIdList.get(adArea.getAdPosition()));
        if (AdType.CSX.equals(adType)) {
            // The resource value is the fallback, so it survives unless csxOverrides holds a
            // non-empty string for this position.
            windowId = resolveCsxOverride(adArea.getAdPosition(), csxOverrides, windowId);
        }
        AppLog.debug(this,"Window ID: " + windowId);

        arrayGroup.recycle();
        return windowId;
    }
    
    private int getArrayResourceId(final String arrayGroupName) {
        String packageName = context.getPackageName();
        return resources.getIdentifier(arrayGroupName, "array", packageName);
    }

    /*
    newsId -> arrayGroupName
     */
    Map parseNewsIdMap() {
        // Walks the pull events: a map tag starts a new HashMap, an entry tag records its key
        // attribute, text inside an entry becomes the value, and the closing entry tag stores the
        // pair. A parse or IO error is logged, and whatever was collected so far is returned.
        XmlResourceParser parser = context.getResources().getXml(R.xml.news_id_map);
        Map currentMap = null;
        String currentKey = null;
        String value = null;

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("map")) {
                        currentMap = new HashMap();

                    } else {
                        if (parser.getName().equals("entry")) {
                            currentKey = parser.getAttributeValue(null, "key");
                            if (currentKey == null) {
                                parser.close();
                            }
                        }
                    }
                }
                else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            if (currentMap != null) {
                                // An entry without text stores a null value, and a repeated key
                                // keeps the last value.
                                currentMap.put(currentKey, value);
                            }
                            // Clearing both fields keeps whitespace between entries from being
                            // taken as a value, because text is captured only while a key is set.
                            currentKey = null;
                            value = null;
                        }
                }
                else if (eventType == XmlPullParser.TEXT) {
                    if (currentKey != null) {
                        value = parser.getText();
                    }
                }

                eventType = parser.next();
            }
        }
        catch (final XmlPullParserException e) {
            AppLog.logException(e);
            
        } catch (final IOException e) {
            AppLog.logException(e);
        } finally {
            parser.close();
        }
        
        return currentMap;
    }

    /**
     * Returns the map's non-empty value for the position, the empty string when that value is
     * "dummy", and otherwise the given windowId; a null map also yields windowId.
     */
    private String resolveCsxOverride(final int adPosition, final Map overrideMap, final String windowId) {
        if (overrideMap != null) {
            String csxOverride = (String) overrideMap.get(adPosition);
            if (csxOverride != null && (!csxOverride.isEmpty())) {
                if ("dummy".equals(csxOverride)) {
                    return "";
                }

                return csxOverride;
            }
        }

        return windowId;
    }
    
    /**
     * Same rule as resolveCsxOverride, applied to fanWindowIds, but without the dummy case.
     */
    private String resolveFanWindowId(final int adPosition, final String windowId) {
        if (fanWindowIds != null) {
            String fanWindowId = (String) fanWindowIds.get(adPosition);
            if (fanWindowId != null && (!fanWindowId.isEmpty())) {
                return fanWindowId;
            }
        }
        
        return windowId;
    }

    /**
     * Same rule as resolveFanWindowId, applied to branodexWindowIds.
     */
    private String resolveBranodexWindowId(final int adPosition, final String windowId) {
        if (branodexWindowIds != null) {
            String branodexWindowId = (String) branodexWindowIds.get(adPosition);
            if (branodexWindowId != null && (!branodexWindowId.isEmpty())) {
                return branodexWindowId;
            }
        }
        
        return windowId;
    }

}
