package com.draratro.nfx.app.sfrc.component;

public class AppComponents {
}
