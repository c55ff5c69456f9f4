package com.draratro.nfx.app.sfrc.ui.dialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/** OK on a page's prompt dialog: confirms the prompt with the text typed into the field. */
public final class JsPromptOkListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText input;

    public JsPromptOkListener(JsPromptResult result, EditText input) {
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
