package com.draratro.nfx.app.sfrc.l;

public class AdManager {
}
