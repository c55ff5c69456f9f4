/*
 * Describes one post list fetch: the key it targets, how many posts to ask for, the context that
 * started it and an update type. Instances come only from the static factories, each of which
 * fixes the access context and takes the post count from AbTestSettings unless one is passed in.
 * getCacheKey turns the request key into the key used for caching and for routing ObserverManager
 * post list events, with a different form per context.
 */
package com.draratro.nfx.app.sfrc.item;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.common.CacheKeyUtil;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;

public class UpdatePostListRequest {

    /**
     * Defaults apply only to fields a factory leaves unset. scheduleJobInfo keeps INVALID except
     * in forNotification, which is the only context whose cache key reads it.
     */
    @NonNull private String requestKey = "";
    private int postNum = 0;
    private ScheduleJobInfo scheduleJobInfo = ScheduleJobInfo.INVALID;
    @NonNull private AccessContext accessContext = AccessContext.INVALID;
    @NonNull private UpdateType updateType = UpdateType.INVALID;

    /**
     * Private so every request is built by a factory that sets its access context.
     */
    private UpdatePostListRequest() {
    }

    /**
     * for application.
     */
    public static UpdatePostListRequest forApplication(
            @NonNull String requestKey, @NonNull AbTestSettings abTestSettings) {
        // Unlike the other application factories, this one sets updateType to INVALID explicitly,
        // so the request carries no specific update type.
        final UpdatePostListRequest request = new UpdatePostListRequest();
        request.requestKey = requestKey;
        request.updateType = UpdateType.INVALID;
        request.accessContext = AccessContext.APPLICATION;
        request.postNum = abTestSettings.getResourceInt(ResourceIntConfig.API_GET_ITEMS_IN_LIST_POST_NUM);
        return request;
    }

    /**
     * for application with specific post number.
     */
    public static UpdatePostListRequest forApplicationWithPostNum(
            @NonNull String requestKey, @NonNull UpdateType updateType, int postNum) {
        // The only factory whose post count comes from the caller instead of AbTestSettings; there
        // is no range check, so 0 or a negative value is kept as given.
        final UpdatePostListRequest request = new UpdatePostListRequest();
        request.requestKey = requestKey;
        request.updateType = updateType;
        request.accessContext = AccessContext.APPLICATION;
        request.postNum = postNum;
        return request;
    }

    /**
     * for application with update type.
     */
    public static UpdatePostListRequest forApplicationWithType(
            @NonNull String requestKey,
            @NonNull UpdateType updateType,
            @NonNull AbTestSettings abTestSettings) {
        final UpdatePostListRequest request = new UpdatePostListRequest();
        request.requestKey = requestKey;
        request.updateType = updateType;
        request.accessContext = AccessContext.APPLICATION;
        request.postNum = abTestSettings.getResourceInt(ResourceIntConfig.API_GET_ITEMS_IN_LIST_POST_NUM);
        return request;
    }

    /**
     * for custom notification.
     */
    public static UpdatePostListRequest forCustomNotification(
            @NonNull String requestKey,
            @NonNull UpdateType updateType,
            @NonNull AbTestSettings abTestSettings) {
        final UpdatePostListRequest request = new UpdatePostListRequest();
        request.requestKey = requestKey;
        request.updateType = updateType;
        request.accessContext = AccessContext.CUSTOM_NOTIFICATION;
        request.postNum = abTestSettings.getResourceInt(ResourceIntConfig.API_GET_ITEMS_IN_LIST_POST_NUM);
        return request;
    }

    /**
     * for notification.
     */
    public static UpdatePostListRequest forNotification(
            @NonNull String requestKey,
            @NonNull UpdateType updateType,
            @NonNull AbTestSettings abTestSettings,
            @NonNull ScheduleJobInfo updateSettings) {
        final UpdatePostListRequest request = new UpdatePostListRequest();
        request.requestKey = requestKey;
        request.updateType = updateType;
        request.accessContext = AccessContext.NOTIFICATION;
        request.postNum = abTestSettings.getResourceInt(ResourceIntConfig.API_GET_ITEMS_IN_LIST_POST_NUM);
        request.scheduleJobInfo = updateSettings;
        return request;
    }

    /**
     * for no cache refresh.
     */
    public static UpdatePostListRequest forNoCacheRefresh(
            @NonNull String requestKey,
            @NonNull AbTestSettings abTestSettings) {
        // The no-cache form of the key is stored as the request key itself, and the application
        // context makes getCacheKey return it unchanged.
        String cacheKey = CacheKeyUtil.toNoCacheKey(requestKey);
        return forApplicationWithType(cacheKey, UpdateType.NO_CACHE_REFRESH, abTestSettings);
    }

    /**
     * for widget.
     */
    public static UpdatePostListRequest forWidget(
            @NonNull String requestKey,
            @NonNull UpdateType updateType,
            @NonNull AbTestSettings abTestSettings) {
        final UpdatePostListRequest request = new UpdatePostListRequest();
        request.requestKey = requestKey;
        request.updateType = updateType;
        request.accessContext = AccessContext.WIDGET;
        // Widgets read WIDGET_LIST_POST_NUM, a setting separate from the list size that every
        // other settings-based factory reads.
        request.postNum = abTestSettings.getResourceInt(ResourceIntConfig.WIDGET_LIST_POST_NUM);
        return request;
    }

    @NonNull
    public AccessContext getAccessContext() {
        return accessContext;
    }

    @NonNull
    public String getCacheKey() {
        // APPLICATION and INVALID fall to the default and use requestKey as is. Each other context
        // asks CacheKeyUtil for its own form, so one request key yields different cache keys per
        // context.
        switch (accessContext) {
            case WIDGET:
                return CacheKeyUtil.toWidgetKey(requestKey);
            case NOTIFICATION:
                return CacheKeyUtil.toNotificationKey(requestKey, scheduleJobInfo);
            case CUSTOM_NOTIFICATION:
                return CacheKeyUtil.toCustomNotificationKey(requestKey);
            default:
                return requestKey;
        }
    }

    int getPostNum() {
        return postNum;
    }

    /**
     * Package-private and the only setter, so the post count is the one field that can change
     * after a factory returns.
     */
    void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    @NonNull
    public String getRequestKey() {
        return requestKey;
    }

    @NonNull
    public UpdateType getUpdateType() {
        return updateType;
    }

    public enum UpdateType {
        NEW, OLD, REFRESH, NO_CACHE_REFRESH, NO_CACHE_OLD, INVALID
    }

}
