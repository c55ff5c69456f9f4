/*
 * Replays AppBarComposables.showActionRow with the stored arguments whenever it is invoked with a
 * composer and a changed Integer. The incoming Integer is only unboxed, so its value is ignored,
 * but a null throws NullPointerException. The flags come from changedFlags instead. Every call
 * returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback for the action row.
public final class BannerLambda implements Function2 {
    /**
     * Parameters j, j2, str and j3 are stored as fontSize, lineHeight, label and labelSize; the
     * sizes stay raw longs.
     */
    public BannerLambda(String text, long j, long j2, String str, long j3, Function0<Unit> function0, androidx.compose.ui.g modifier, int changedFlags) {
        this.text = text;
        this.fontSize = j;
        this.lineHeight = j2;
        this.label = str;
        this.labelSize = j3;
        this.onClick = function0;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    public final androidx.compose.ui.g modifier;
    public final String text;
    public final long fontSize;
    public final long lineHeight;
    public final String label;
    public final long labelSize;
    public final Function0<Unit> onClick;
    public final int changedFlags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        ((Integer) changedArg).intValue();
        // The low bit is forced on before J: changedFlags 0 passes 1, 4 passes 5, and 5 stays 5.
        int changed = androidx.compose.runtime.b_2.J(changedFlags | 1);
        AppBarComposables.showActionRow(text, fontSize, lineHeight, label, labelSize, onClick, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
