package com.draratro.nfx.app.sfrc.ui.shape;

public class QuadShape {
}
