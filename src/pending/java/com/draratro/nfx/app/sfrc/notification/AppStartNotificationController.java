package com.draratro.nfx.app.sfrc.notification;

public class AppStartNotificationController {
}
