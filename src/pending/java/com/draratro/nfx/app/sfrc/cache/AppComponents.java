package com.draratro.nfx.app.sfrc.cache;

public class AppComponents {
}
