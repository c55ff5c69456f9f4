package feed;

import com.draratro.nfx.app.sfrc.common.CustomSlot;

/** Feed entries of a notification list. */
public final class FeedList {
    private FeedList() {}

    /** One custom notification: its feed, time, slot and whether it is on. */
    public static final class FeedItem {
        public int notificationId;
        public boolean enabled;
        public String feedId;
        public int hour;
        public int minute;
        public String updateTime;
        public CustomSlot slot = CustomSlot.SLOT_INVALID;

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
