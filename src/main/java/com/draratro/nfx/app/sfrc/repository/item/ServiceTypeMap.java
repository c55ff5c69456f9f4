/*
 * Numbers five ServiceType constants for a switch: LATEST_NEWS 1, CATEGORY_NEWS 2, FEED_GROUP 3,
 * KEYWORD 4, MEDIA_RELATED_POSTS 5. Any unlisted type keeps 0.
 */
package com.draratro.nfx.app.sfrc.repository.item;

import com.draratro.nfx.app.sfrc.common.ServiceType;

public abstract class ServiceTypeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$ServiceType;

    static {
        int[] map = new int[ServiceType.values().length];
        // The try around each store lets the table build even when a listed constant is missing
        // from the loaded enum.
        try {
            map[ServiceType.LATEST_NEWS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ServiceType.CATEGORY_NEWS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ServiceType.FEED_GROUP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ServiceType.KEYWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ServiceType.MEDIA_RELATED_POSTS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$common$ServiceType = map;
    }
}
