package com.draratro.nfx.app.sfrc.account;

import androidx.annotation.Nullable;

/** Whether a function (an ad network...) is on for the user; null while unknown. */
public interface AccountProvider {
    @Nullable
    Boolean getFunctionState(TosPpFunction function);
}
