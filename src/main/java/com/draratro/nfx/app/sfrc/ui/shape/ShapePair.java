package com.draratro.nfx.app.sfrc.ui.shape;

/** The front and back shapes of a headline row, drawn back first. */
public class ShapePair extends com.draratro.nfx.app.sfrc.ui.parallax.ShapePair {

    public ShapePair(QuadShape front, QuadShape back) {
        super(back, front);
    }
}
