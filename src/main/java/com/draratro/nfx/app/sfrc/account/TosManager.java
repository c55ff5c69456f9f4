package com.draratro.nfx.app.sfrc.account;

import androidx.annotation.Nullable;

/** Whether the user agreed to the terms a function needs; null while unknown. */
public interface TosManager {
    @Nullable
    Boolean checkFunction(TosPpFunction function);
}
