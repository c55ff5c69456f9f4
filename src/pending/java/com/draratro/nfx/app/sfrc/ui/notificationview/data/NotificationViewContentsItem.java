/*
 * Holds one section of the notification screen: its type and a copy of the items passed in, so
 * later changes to the caller's list do not affect it. Each type carries a fixed string id that is
 * used when listing sections.
 */
package com.draratro.nfx.app.sfrc.ui.notificationview.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NotificationViewContentsItem {

    @NonNull private final NotificationViewContentsType mType;
    @NonNull private final List<NotificationItem> mContents = new ArrayList<>();

    public NotificationViewContentsItem(@NonNull final NotificationViewContentsType type, @NonNull final List<NotificationItem> contents) {
        mType = type;
        mContents.addAll(contents);
    }

    @NonNull
    public List<NotificationItem> getContents() {
        // Returns the internal list itself, so changes made by the caller change this section.
        return mContents;
    }

    @NonNull
    public NotificationViewContentsType getType() {
        return mType;
    }

    public enum NotificationViewContentsType {
        DAILY("0"),
        MANY_READ("1"),
        ALL_NEWS("2");

        private final String mId;

        NotificationViewContentsType(final String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
