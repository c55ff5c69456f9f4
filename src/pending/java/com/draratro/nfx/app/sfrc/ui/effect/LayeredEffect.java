package com.draratro.nfx.app.sfrc.ui.effect;

public class LayeredEffect {
}
