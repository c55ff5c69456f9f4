package com.draratro.nfx.app.sfrc.ui.parallax;

/** What a headline row does as the list scrolls: it gets the row's top and the list's height. */
public abstract class ParallaxCommand {

    public abstract void update(int top, int listHeight);
}
