package com.draratro.nfx.app.sfrc.ad;

public interface AdSpace {
}
