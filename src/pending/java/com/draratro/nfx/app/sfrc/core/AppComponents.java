package com.draratro.nfx.app.sfrc.core;

public class AppComponents {
}
