/*
 * Cancels the held WebView JavaScript result when its dialog is cancelled. Every variant calls
 * cancel. Any variant other than 0 or 1 first casts the result to JsPromptResult, so it requires a
 * prompt result, or the cast throws ClassCastException.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnCancelListener {

    public final int variant;
    public final JsResult result;

    public JsResultCancelListener(JsResult result, int variant) {
        this.variant = variant;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        switch (this.variant) {
            case 0:
                this.result.cancel();
                return;
            case 1:
                this.result.cancel();
                return;
            default:
                JsPromptResult result = (JsPromptResult) this.result;
                result.cancel();
        }
    }
}
