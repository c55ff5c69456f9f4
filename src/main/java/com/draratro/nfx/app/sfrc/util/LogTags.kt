package com.draratro.nfx.app.sfrc.util

/** The owner that log lines of shared helpers with no class of their own are written under. */
object LogTags
