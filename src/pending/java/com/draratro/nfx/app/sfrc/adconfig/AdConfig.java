package com.draratro.nfx.app.sfrc.adconfig;

public class AdConfig {
}
