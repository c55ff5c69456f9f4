/*
 * Adapts a fixed Task<String> into a function that ignores its Bid argument and always returns
 * that same task.
 */
package com.draratro.prc.sdk.push

import pushtask.Bid
import com.google.android.gms.tasks.Task

internal class TaskResultLambda(private val task: Task<String>) : kotlin.jvm.functions.Function1<Bid, Task<String>> {
    override fun invoke(it: Bid): Task<String> = task
}
