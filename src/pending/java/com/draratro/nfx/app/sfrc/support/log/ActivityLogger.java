package com.draratro.nfx.app.sfrc.support.log;

public class ActivityLogger {
}
