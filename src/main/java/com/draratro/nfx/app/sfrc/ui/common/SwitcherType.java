/*
 * Says whose tab switch occurred: the category view's, the my-magazine view's, or unknown.
 */
package com.draratro.nfx.app.sfrc.ui.common;

public enum SwitcherType {
    /**
     * SkimCategoryViewのTAB切り替えの際
     */
    CATEGORY,
    /**
     * MyMagazineViewのTAB切り替えの際
     */
    MYMAGAZINE,
    UNKNOWN,
}
