/*
 * Holds three object arguments and two ints, and on invoke replays one of three calls chosen by
 * mode. Mode 0 calls AppBarComposables.showAndroidView, mode 1 calls
 * ReadMediaAreaKt.ReadMediaAdContent, and any other value calls m on com.google.firebase.b_2. The
 * roles of the ints swap between branches. In mode 0 and the default, firstInt feeds the flags and
 * secondInt is the defaults value. Mode 1 passes firstInt as a plain leading argument and takes
 * its flags from secondInt.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import androidx.compose.ui.s_2;

import com.draratro.nfx.app.sfrc.scp.ScpInfo;
import com.draratro.nfx.app.sfrc.theme.FontSize;
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadMediaAreaKt;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback shared by several composables; mode selects the target.
public final class MultiModeLambda implements Function2 {
    public final int mode;
    /**
     * Holds a Function0 in mode 0, a ReadViewModel in mode 1 and a String otherwise.
     */
    public final Object secondArg;
    /**
     * Holds a Function1 in mode 0, a Function2 in mode 1 and a FontSize otherwise.
     */
    public final Object thirdArg;
    public final int firstInt;
    /**
     * Holds an s_2 value in mode 0 and the default, and an ScpInfo in mode 1.
     */
    public final Object firstArg;
    public final int secondInt;

    /**
     * Fills the fields in the layout of mode 0 and the default branch: firstInt is the changed
     * value and secondInt the defaults.
     */
    public MultiModeLambda(s_2 modifier, Object secondArg, Object thirdArg, int firstInt, int secondInt, int mode) {
        this.mode = mode;
        this.firstArg = modifier;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                {
                    androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                    ((Integer) changedArg).intValue();
                    int flags = androidx.compose.runtime.b_2.J(this.firstInt | 1);
                    Function1 function1 = (Function1) this.thirdArg;
                    int defaults = this.secondInt;
                    AppBarComposables.showAndroidView((s_2) this.firstArg, (Function0) this.secondArg, function1, composer, flags, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                    ((Integer) changedArg).intValue();
                    // Example: secondInt 2 gives flags from 3, while firstInt reaches
                    // ReadMediaAdContent unchanged as its first argument.
                    int flags = androidx.compose.runtime.b_2.J(this.secondInt | 1);
                    ReadViewModel vm = (ReadViewModel) this.secondArg;
                    Function2 onVisibilityUpdated = (Function2) this.thirdArg;
                    ReadMediaAreaKt.ReadMediaAdContent(this.firstInt, (ScpInfo) this.firstArg, vm, onVisibilityUpdated, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                    ((Integer) changedArg).intValue();
                    int flags = androidx.compose.runtime.b_2.J(this.firstInt | 1);
                    FontSize fontSize = (FontSize) this.thirdArg;
                    int defaults = this.secondInt;
                    // Passes the s_2 value, a String and a FontSize, then the composer, the flags
                    // and the defaults value.
                    com.google.firebase.b_2.m((s_2) this.firstArg, (String) this.secondArg, fontSize, composer, flags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes mode to 1, so invoke takes the ReadMediaAdContent branch with the fields in that
     * branch's layout.
     */
    public MultiModeLambda(int firstInt, ScpInfo scpInfo, ReadViewModel readViewModel, Function2 function2, int secondInt) {
        this.mode = 1;
        this.firstInt = firstInt;
        this.firstArg = scpInfo;
        this.secondArg = readViewModel;
        this.thirdArg = function2;
        this.secondInt = secondInt;
    }
}
