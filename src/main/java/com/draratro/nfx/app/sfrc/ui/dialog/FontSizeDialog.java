package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/** The text size choice: the live ChangeTextSizeDialog, shown as CHANGE_TEXT_SIZE. */
public class FontSizeDialog {

    public void show(Activity activity) {
        if (activity instanceof FragmentActivity) {
            new DialogManager((FragmentActivity) activity).show(new ChangeTextSizeDialog(), DialogID.CHANGE_TEXT_SIZE, true, null, null);
        }
    }
}
