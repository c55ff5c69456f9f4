/*
 * Visual effects a portrait row type enables, queried via PortraitViewType.hasEffect.
 */
package com.draratro.nfx.app.sfrc.ui.top;

enum Effect {
    ON_SCROLL_FADE,
    COLOR_EXTRACT_TEXT_BACKGROUND,
    COLOR_EXTRACT_PANEL,
}
