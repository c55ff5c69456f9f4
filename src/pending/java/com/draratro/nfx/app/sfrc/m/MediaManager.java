package com.draratro.nfx.app.sfrc.m;

public class MediaManager {
}
