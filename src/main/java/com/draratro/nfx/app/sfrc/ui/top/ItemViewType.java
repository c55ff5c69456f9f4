package com.draratro.nfx.app.sfrc.ui.top;

/** A view type of the headline lists, by its id. */
interface ItemViewType {
    int getId();
}
