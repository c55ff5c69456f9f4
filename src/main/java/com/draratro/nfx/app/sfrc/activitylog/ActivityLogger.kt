package com.draratro.nfx.app.sfrc.activitylog

import app.activitylog.tasks.ActivityLogManager

/** The activity log client under the name the screens use; ActivityLogger.getInstance(context). */
typealias ActivityLogger = ActivityLogManager
