package config;

import java.util.Arrays;
import java.util.List;

/** Notification ids of the custom notification slots 0 to 5 (daily uses 20000, ranking 21000). */
public final class NewsSuiteNotificationId {
    public static final List<Integer> CUSTOM_NOTIFICATION_IDS = Arrays.asList(22000, 22001, 22002, 22003, 22004, 22005);

    private NewsSuiteNotificationId() {}
}
