/*
 * Captures every argument of AppBarComposables.showProxyImage and replays that call when invoked
 * with a composer and a changed Integer. The stored values are the modifier, image URL, size,
 * ImageProxyType, a Coil Transformation, the content scale, the placeholder id and the click
 * handler. The stored changed value is OR'd with 1 through b_2.J, while defaults is passed exactly
 * as stored. Each invocation returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import androidx.compose.ui.s_2;

import com.draratro.nfx.app.sfrc.common.ImageProxyType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback for the proxied image.
public final class ImageContentLambda implements Function2 {
    public final int mode;
    public final s_2 modifier;
    public final String imageUrl;
    /**
     * Passed through as a plain int; invoke applies no range check.
     */
    public final int imageSize;
    public final ImageProxyType proxyType;
    public final coil.transform.Transformation imageOption;
    public final androidx.compose.ui.layout.k_2 contentScale;
    public final int placeholderId;
    public final Function0 onClick;
    /**
     * The only stored value whose bits are altered before the call.
     */
    public final int changed;
    /**
     * Forwarded unmodified as the last argument, unlike changed.
     */
    public final int defaults;

    /**
     * The parameter order differs from the field order: mode comes last, after changed and
     * defaults.
     */
    public ImageContentLambda(s_2 modifier, String imageUrl, int imageSize, ImageProxyType proxyType, coil.transform.Transformation imageOption,
            androidx.compose.ui.layout.k_2 contentScale, int placeholderId, Function0 onClick, int changed, int defaults, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.imageUrl = imageUrl;
        this.imageSize = imageSize;
        this.proxyType = proxyType;
        this.imageOption = imageOption;
        this.contentScale = contentScale;
        this.placeholderId = placeholderId;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                {
                    // composerArg must be the composer type and changedArg a non-null Integer. A wrong type
                    // throws ClassCastException, and a null changedArg throws NullPointerException.
                    androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Example: changed 0 passes 1 to J, and changed 8 passes 9.
                    int flags = androidx.compose.runtime.b_2.J(this.changed | 1);
                    Function0 onClick = this.onClick;
                    int defaults = this.defaults;
                    AppBarComposables.showProxyImage(this.modifier, this.imageUrl, this.imageSize, this.proxyType, this.imageOption,
                            this.contentScale, this.placeholderId, onClick, composer, flags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                    ((Integer) changedArg).intValue();
                    int flags = androidx.compose.runtime.b_2.J(this.changed | 1);
                    Function0 onClick = this.onClick;
                    int defaults = this.defaults;
                    AppBarComposables.showProxyImage(this.modifier, this.imageUrl, this.imageSize, this.proxyType, this.imageOption,
                            this.contentScale, this.placeholderId, onClick, composer, flags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
