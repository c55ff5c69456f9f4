package com.draratro.nfx.app.sfrc.push;

public class PushRegistrar {
}
