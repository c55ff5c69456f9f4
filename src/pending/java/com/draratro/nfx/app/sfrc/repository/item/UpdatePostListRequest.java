/*
 * Describes one request to update the post list of a news id. Its identity fields are fixed by the
 * constructor, and public mutable fields track retries, update stage, cache key, completion and
 * timing. getRequestKey derives a per-source key from the access context, and the nested enums map
 * update kinds to tab-log modes and name the stages of an update.
 */
package com.draratro.nfx.app.sfrc.repository.item;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.scp.AccessContext;

public final class UpdatePostListRequest {
  public final String newsId;
  public final UpdateType requestType;
   public final AccessContext accessContext;
   public final int priority;
   public final ScheduleJobInfo scheduleJobInfo;

   public int retryCount;
   public UpdateSequence updateSequence;
   public String cacheKey = "";

  public boolean completed;
  /**
   * The value -1 marks a timestamp that has not been recorded yet.
   */
  public long requestTime = -1L;
  public long startTime = -1L;
  public long endTime = -1L;

   public UpdatePostListRequest(final String newsId,
                                final UpdateType requestType,
                                final AccessContext accessContext,
                                final int priority,
                                ScheduleJobInfo scheduleJobInfo,
                                UpdateSequence updateSequence,
                                final int defaultsMask) {
    // Set bits in defaultsMask replace the optional arguments with their defaults
    if ((defaultsMask & 0x10) != 0) {
      scheduleJobInfo = ScheduleJobInfo.INVALID;
    }
    if ((defaultsMask & 0x20) != 0) {
      updateSequence = UpdateSequence.BEFORE_CHECK;
    }
    this.newsId = newsId;
    this.requestType = requestType;
    this.accessContext = accessContext;
    this.priority = priority;
    this.scheduleJobInfo = scheduleJobInfo;
    this.updateSequence = updateSequence;
  }

  public final String getRequestKey() {
    String key;
    // A null accessContext makes this switch throw NullPointerException. Example: newsId "42" from
    // WIDGET gives "widget_42".
    switch (accessContext) {
      case NOTIFICATION:
        key = "daily_notification_" + newsId + "_" + scheduleJobInfo.getNotificationType();
        break;
      case CUSTOM_NOTIFICATION:
        key = "custom_notification_" + newsId;
        break;
      case WIDGET:
        key = "widget_" + newsId;
        break;
      case EXTRA_NOTIFICATION:
      case EXTRA_UPDATE_MYSELF:
      case EXTRA_UPDATE_OTHERS:
      case APPLICATION:
      case INVALID:
      default:
        // Every other context uses the bare id, so such requests for one id share a key.
        key = newsId;
    }
    return key;
  }

   public final void setUpdateSequence(final UpdateSequence updateSequence) {
    this.updateSequence = updateSequence;
  }

  public enum UpdateType {
    NEW,
    OLD,
    REFRESH,
    NO_CACHE_REFRESH,
    NO_CACHE_OLD,
    INVALID;

    public final boolean isTopNewsSortSupport() {
      // OLD, NO_CACHE_OLD and INVALID return false.
      return this == NEW || this == REFRESH || this == NO_CACHE_REFRESH;
    }

    public final LogParam.TabUpdateMode toTabUpdateMode() {
      switch (this) {
        case NEW:            return LogParam.TabUpdateMode.NEW;
        case OLD:            // fall-through
        case NO_CACHE_OLD:   return LogParam.TabUpdateMode.OLD;
        case REFRESH:        // fall-through
        case NO_CACHE_REFRESH:
        return LogParam.TabUpdateMode.REFRESH;
        // Reached only by INVALID.
        default:             return LogParam.TabUpdateMode.UNKNOWN;
      }
    }
  }

  public enum UpdateSequence {
    BEFORE_CHECK,
    CHECK_SUCCESS,
    CHECK_ERROR,
    API_SUCCESS,
    API_ERROR,
  }
}
