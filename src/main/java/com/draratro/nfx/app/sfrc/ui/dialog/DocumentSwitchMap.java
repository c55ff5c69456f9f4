/*
 * Maps Document ordinals to case numbers: TERMS gives 1, PRIVACY gives 2 and any other constant
 * gives 0.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import com.draratro.nfx.app.sfrc.strapi.response.Document;

public abstract class DocumentSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$Document;

    static {
        // Sized to all constants, so lookups by ordinal never go out of range.
        int[] is = new int[Document.values().length];
        try {
            // A constant absent at run time raises NoSuchFieldError, which is caught so its slot
            // stays 0.
            is[Document.TERMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Document.PRIVACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$Document = is;
    }
}
