package com.draratro.nfx.app.sfrc.util;

public enum LinkTextUtils {
}
