package com.draratro.nfx.app.sfrc.adstats;

public class AdStatsRecorder {
}
