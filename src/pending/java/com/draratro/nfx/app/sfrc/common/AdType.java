package com.draratro.nfx.app.sfrc.common;

public enum AdType {
}
