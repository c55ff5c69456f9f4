package com.draratro.nfx.app.sfrc.k;

public class AdController {
}
