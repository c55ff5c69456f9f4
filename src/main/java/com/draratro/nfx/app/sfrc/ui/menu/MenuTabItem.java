/*
 * Mutable grid entry; categoryId stays -1 until something sets it.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

public final class MenuTabItem {
    public String label;
    public String subtitle;
    public String url;
    public int position;
    public int categoryId = -1;
}
