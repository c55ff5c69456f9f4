/*
 * Adapts a PostObserver to a LiveData Observer of Post, passing each onChanged value straight to
 * it.
 */
package com.draratro.nfx.app.sfrc.ui.read

import androidx.lifecycle.Observer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: PostObserver) : Observer<Post?>,
        FunctionAdapter {
    override fun onChanged(value: Post?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality and hash follow the wrapped function, so separate adapters around one PostObserver
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
