package com.draratro.nfx.app.sfrc.ui.tutorial;

import android.view.View;



/**
 * Both variants start the same selectOkSkipButton job, so the variant value
 * does not change the result of a click.
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final int variant;

    public final TutorialFragment fragment;

    public TutorialClickListener(TutorialFragment tutorialFragment, int i2) {
        this.variant = i2;
        this.fragment = tutorialFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                TutorialFragment tutorialFragment = this.fragment;
                tutorialFragment.selectOkSkipButton();
                break;
            default:
                TutorialFragment tutorialFragment2 = this.fragment;
                tutorialFragment2.selectOkSkipButton();
                break;
        }
    }
}
