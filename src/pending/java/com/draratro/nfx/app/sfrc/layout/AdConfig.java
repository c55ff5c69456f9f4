package com.draratro.nfx.app.sfrc.layout;

public class AdConfig {
}
