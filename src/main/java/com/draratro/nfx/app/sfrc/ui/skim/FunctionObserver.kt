/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each changed value to it. Equality
 * and hash code follow the wrapped function, so two wrappers around the same function compare as
 * one observer.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: Function1<T, Unit>,
    private val kind: Int
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: T) {
        when (kind) {
            0 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // This matches any Observer that is also a FunctionAdapter with an equal delegate, not
            // just FunctionObserver instances.
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        }
    }
    override fun hashCode(): Int {
        return when (kind) {
            0 -> function.hashCode()
            else -> function.hashCode()
        }
    }
}
