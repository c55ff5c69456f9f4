package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * The skim fragment's injector as the fragment component implements it. Declares no members:
 * InjectableFragment casts the component to it and fills the fragment's fields from the
 * application component itself.
 */
public interface SkimEventMarker {
}
