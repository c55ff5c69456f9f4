package com.draratro.nfx.app.sfrc.n;

public class NativeSyncManager {
}
