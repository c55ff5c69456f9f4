package com.draratro.nfx.app.sfrc.abtest;

public class DebugABTestManager {
}
