package com.draratro.nfx.app.sfrc.exservice;

public class HotTrendService {
}
