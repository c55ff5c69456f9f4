/*
 * A two-argument composable body with three variants. Variant 0 calls
 * ReadMediaAreaKt.ReadMediaRelatedPost with a Post and a content function. Variant 1 calls k with
 * a modifier and a FontSize, and any other variant calls h with a modifier and a String. The first
 * constructor always sets variant 0. The second stores any Object as argument and takes the
 * variant as its last parameter, and invoke casts the fields according to that variant.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.database.item.entity.Post;
import com.draratro.nfx.app.sfrc.theme.FontSize;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReadPostLambda implements Function2 {
    // Selects the call site this lambda was created for.
    public final int variant;

    public final Object subject;

    public final Object argument;

    /**
     * Variant 0 passes this unchanged as the first argument; the other variants set its low bit
     * and pass it through b_2.J.
     */
    public final int number;

    /**
     * Variant 0 sets its low bit before b_2.J; the other variants pass it unchanged as the last
     * argument.
     */
    public final int flags;

    /**
     * The int i given first becomes number and i2 becomes flags.
     */
    public ReadPostLambda(int i, Post post, Function2 function2, int i2) {
        this.variant = 0;
        this.subject = post;
        this.argument = function2;
        this.number = i;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        j_2 composer = (j_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (i) {
            case 0:
                Post post = (Post) this.subject;
                Function2 function2 = (Function2) this.argument;
                ReadMediaAreaKt.ReadMediaRelatedPost(this.number, post, function2, composer, b_2.J(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                // For example, number 8 becomes 9 before b_2.J, and 9 stays 9.
                int changedFlags = b_2.J(this.number | 1);
                s_2 modifier = (s_2) this.subject;
                FontSize fontSize = (FontSize) this.argument;
                com.google.firebase.b_2.k(modifier, fontSize, composer, changedFlags, this.flags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = b_2.J(this.number | 1);
                String str = (String) this.argument;
                com.google.firebase.b_2.h((s_2) this.subject, str, composer, changedFlags2, this.flags);
                return Unit.INSTANCE;
        }
    }

    /**
     * obj must be a FontSize for variant 1 and a String for any other nonzero variant, or the cast
     * in invoke throws ClassCastException.
     */
    public ReadPostLambda(s_2 modifier, Object obj, int i, int i2, int i3) {
        this.variant = i3;
        this.subject = modifier;
        this.argument = obj;
        this.number = i;
        this.flags = i2;
    }
}
