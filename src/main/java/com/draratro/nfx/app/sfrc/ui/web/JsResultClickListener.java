/*
 * Answers a WebView JavaScript dialog when one of its buttons is clicked, whichever button it is.
 * Variant 0 confirms the result, and variants 1 and 2 cancel it. Any other variant cancels it
 * after a cast that requires a JsPromptResult.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final int variant;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int variant) {
        this.variant = variant;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.variant) {
            case 0:
                this.result.confirm();
                return;
            case 1:
                this.result.cancel();
                return  ;
            case 2:
                this.result.cancel();
                return;
            default:
               ((JsPromptResult)result).cancel();
               return;
        }
    }
}
