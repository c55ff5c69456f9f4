/*
 * Maps Document ordinals to case numbers: TERMS 1, PRIVACY 2, PROMOTION 3. Any other Document
 * constant keeps 0, because Java zero-fills new int arrays.
 */
package com.draratro.nfx.app.sfrc.repository.account;

import com.draratro.nfx.app.sfrc.strapi.response.Document;

public abstract class DocumentTypeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$Document;

    static {
        int[] map = new int[Document.values().length];
        try {
            map[Document.TERMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Document.PRIVACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Document.PROMOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$strapi$response$Document = map;
    }
}
