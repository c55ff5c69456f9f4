package com.draratro.nfx.app.sfrc.adcontrol;

public class AdController {
}
