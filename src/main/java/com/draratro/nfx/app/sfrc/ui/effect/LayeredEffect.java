package com.draratro.nfx.app.sfrc.ui.effect;

import com.draratro.nfx.app.sfrc.ui.parallax.ShapePair;

/** The front and back layers of a landscape headline column, drawn back first. */
public class LayeredEffect extends ShapePair {

    public LayeredEffect(Layer front, Layer back) {
        super(back, front);
    }
}
