package com.draratro.nfx.app.sfrc.ui.skim;

/** The adapter of the portrait skim list; SkimCrossPortraitListView draws item effects only under one. */
public interface SkimPortraitAdapter {
}
