package com.draratro.nfx.app.sfrc.j;

public class AppsFlyerHelper {
}
