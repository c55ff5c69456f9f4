package com.draratro.nfx.app.sfrc.ui.tutorial;

import android.view.View;

import androidx.lifecycle.q_2;

import kotlinx.coroutines.A_2;

/**
 * Both variants start the same TutorialFragment$selectOkSkipButton$1 job, so the variant value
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
                // getClass here only forces a null check on the fragment before it is used.
                tutorialFragment.getClass();
                A_2.z(q_2.k(tutorialFragment), null, null, new TutorialFragment$selectOkSkipButton$1(tutorialFragment, null), 3);
                break;
            default:
                TutorialFragment tutorialFragment2 = this.fragment;
                tutorialFragment2.getClass();
                A_2.z(q_2.k(tutorialFragment2), null, null, new TutorialFragment$selectOkSkipButton$1(tutorialFragment2, null), 3);
                break;
        }
    }
}
