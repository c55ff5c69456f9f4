package com.draratro.nfx.app.sfrc.common;

public interface AdSpace {
}
