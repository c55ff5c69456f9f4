package com.draratro.nfx.app.sfrc.item.entity;

/** Defaults the posts of a category take: how a tapped post opens. */
public class ItemDefaults {
    private String pageTransition = "internal";

    public static ItemDefaults create() {
        return new ItemDefaults();
    }

    public String getPageTransition() {
        return pageTransition;
    }

    public void setPageTransition(String pageTransition) {
        this.pageTransition = pageTransition;
    }
}
