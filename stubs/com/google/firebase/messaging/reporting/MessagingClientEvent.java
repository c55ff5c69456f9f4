// Stand-in for Firebase Messaging delivery metrics: the kinds an event is labelled with.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEvent {
    public enum Event { MESSAGE_DELIVERED, MESSAGE_OPEN }

    public enum SDKPlatform { ANDROID }

    public enum MessageType { DATA_MESSAGE, DISPLAY_NOTIFICATION }
}
