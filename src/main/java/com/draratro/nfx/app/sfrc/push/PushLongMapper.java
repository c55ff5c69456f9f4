/*
 * Adapts a DispatchFunction to ToLongFunction: applyAsLong invokes it and converts the returned
 * Number to long, throwing ClassCastException for a non-Number result.
 */
package com.draratro.nfx.app.sfrc.push;

import java.util.function.ToLongFunction;

public final class PushLongMapper
implements ToLongFunction {
    public final androidx.room.DispatchFunction mapper;

    public PushLongMapper(androidx.room.DispatchFunction mapper) {
        this.mapper = mapper;
    }

    @Override
    public final long applyAsLong(Object object) {
        return ((Number)this.mapper.invoke(object)).longValue();
    }
}
