/*
 * Fixed row kinds of the headline list, each carrying the integer id that the adapter reports as
 * its view type.
 */
package com.draratro.nfx.app.sfrc.ui.top;

enum CommonViewType implements ItemViewType {
    HEADER(0),
    FOOTER(1),
    NO_POSTS(2),
    AD_MIDDLE1(3),
    AD_MIDDLE2(4),
    AD_MIDDLE3(5),
    AD_FOOTER(6);
    
    private int id;
    
    CommonViewType(int id) {
        this.id = id;
    }
    
    @Override
    public final int getId() {
        return id;
    }

}
