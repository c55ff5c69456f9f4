/*
 * Reports a SkimAd attaching or detaching, plus an argument-free refresh request.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public interface SkimAdCallback {
    void onAdAttached(SkimAd skimAd);

    void onAdDetached(SkimAd skimAd);

    void onAdRefresh();
}
