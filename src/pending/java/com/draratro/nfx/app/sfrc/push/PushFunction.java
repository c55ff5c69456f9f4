package com.draratro.nfx.app.sfrc.push;

import java.util.function.Function;

import org.jsoup.nodes.q_2;

public final class PushFunction
implements Function {
    public final int kind;
    public final Object target;

    public PushFunction(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final Object apply(Object object) {
        // Kind 0 expects the DispatchFunction result to be an Integer. Any other kind needs a q_2 or null input
        // and throws ClassCastException if target's class rejects it.
        switch (this.kind) {
            case 0: {
                return (Integer)((androidx.room.DispatchFunction)this.target).invoke(object);
            }
            default: {
                return ((Class)this.target).cast((q_2)object);
            }
        }
    }
}
