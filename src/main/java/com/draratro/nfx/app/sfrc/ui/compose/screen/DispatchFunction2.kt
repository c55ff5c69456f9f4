// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import com.draratro.nfx.app.sfrc.database.item.entity.compareKeywordsByLength
import com.draratro.nfx.app.sfrc.scp.response.Content
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Several two-argument functions in one class, picked by kind.
class DispatchFunction2(val kind: Int) : (Any?, Any?) -> Any { override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
    // Kind 0 ignores the first argument, casts the second to SkimItem and sizes the grid cell by
    // that item's span count.
    0 -> GridItemSpan((p2 as SkimItem).spanCount())
    1 -> GridItemSpan(1)
    // Kind 2 folds strings into a comma-separated list; an empty accumulator yields the value
    // alone, so folding "a" then "b" from "" gives "a", then "a, b".
    2 -> if ((p1 as String).isEmpty()) {
        p2.toString()
    } else {
        "$p1, $p2"
    }
    // Kind 3 adds an element to a context while keeping any ContinuationInterceptor last; the
    // element's old entry is removed first, so its key never appears twice.
    3 -> {
        val element = p2 as CoroutineContext.Element
        p1 as CoroutineContext
        p1.minusKey(p2.key).let {
            if (it == EmptyCoroutineContext) {
                p2
            } else {
                val interceptor = it[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(it, p2)
                } else {
                    val left = it.minusKey(ContinuationInterceptor)
                    if (left == EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(
                            CombinedContext(left, p2),
                            interceptor,
                        )
                    }
                }
            }
        }
    }
    else -> compareKeywordsByLength(p1 as Content.PostKeyword, p2 as Content.PostKeyword)
}}
