/*
 * Tracks the progress of a data load; the state handlers move holder.dataStatus through these
 * three values.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

enum SkimStateMachine$DataStatus {
    NONE,
    LOADING,
    LOADED
}
