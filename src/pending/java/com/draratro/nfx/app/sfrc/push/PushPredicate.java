/*
 * Wraps one of several tests as a Predicate, chosen by kind when built. The target must have the
 * type that kind expects, or test throws ClassCastException.
 */
package com.draratro.nfx.app.sfrc.push;

import app.ui.compose.QueryDispatcher;

import java.util.HashSet;
import java.util.function.Predicate;

import org.jsoup.nodes.q_2;

public final class PushPredicate
implements Predicate {
    public final int kind;
    public final Object target;

    public PushPredicate(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            case 0: {
                return (Boolean)((QueryDispatcher)this.target).invoke(object);
            }
            case 1: {
                return (Boolean)((QueryDispatcher)this.target).invoke(object);
            }
            case 2: {
                return (Boolean)((androidx.room.support.b_2)this.target).invoke(object);
            }
            // Kind 3 passes only null or q_2 inputs through the cast, then reports whether
            // target's Class accepts the object; null gives false.
            case 3: {
                return ((Class)this.target).isInstance((q_2)object);
            }
            // Any other kind adds to the HashSet, so the first of several equal elements passes
            // and later duplicates fail.
            default: {
                return ((HashSet)this.target).add((org.jsoup.nodes.k_2)object);
            }
        }
    }
}
