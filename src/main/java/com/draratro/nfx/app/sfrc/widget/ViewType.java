/*
 * Layouts a headline widget can show: start screen, stack view or list view.
 */
package com.draratro.nfx.app.sfrc.widget;

enum ViewType {
    START_VIEW,
    STACK_VIEW,
    LIST_VIEW,
}
