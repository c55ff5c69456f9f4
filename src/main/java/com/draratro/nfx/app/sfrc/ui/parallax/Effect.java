package com.draratro.nfx.app.sfrc.ui.parallax;

/** An effect that ParallaxType builds for a skim or headline row. */
public abstract class Effect extends com.draratro.nfx.app.sfrc.ui.effect.Effect {
}
