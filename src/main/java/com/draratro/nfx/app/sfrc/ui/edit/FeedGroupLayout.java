package com.draratro.nfx.app.sfrc.ui.edit;

/**
 * Each subclass must report its FeedGroupItem.LayoutType through getLayoutType.
 */
public abstract class FeedGroupLayout {

    public abstract FeedGroupItem.LayoutType getLayoutType();
}
