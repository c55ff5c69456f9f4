package com.draratro.nfx.app.sfrc.ui.parallax;

public class CircleEffect {
}
