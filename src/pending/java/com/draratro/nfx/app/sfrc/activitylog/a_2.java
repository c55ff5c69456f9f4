package com.draratro.nfx.app.sfrc.activitylog;

public class a_2 {
}
