/*
 * Wraps these extras in a new MutableViewModelExtras and stores callback under
 * ViewModelFactory.CREATION_CALLBACK_KEY as a lambda that forwards its factory argument. It then
 * returns the new object.
 */
@file:JvmName("a_2")

package dagger.hilt.android.lifecycle

import extras.MutableViewModelExtras
import extras.ViewModelExtras
import viewmodel.ViewModelFactory

fun ViewModelExtras.a(callback: (Any?) -> Any?): MutableViewModelExtras {
    val mutableExtras = MutableViewModelExtras(this)
    mutableExtras.set(ViewModelFactory.CREATION_CALLBACK_KEY, { factory: Any? -> callback(factory) })
    return mutableExtras
}
