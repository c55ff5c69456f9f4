package com.draratro.nfx.app.sfrc.ui.notification

import androidx.lifecycle.q_2
import kotlinx.coroutines.J_2

// kind selects which group of notification posts the list is turned into
class NotificationPostsMapper(val viewModel: NotificationViewModel, val kind: Int) : (List<*>) -> Any {
    /**
     * Every kind, including values outside 0 to 3, makes the same call, so the result does not
     * depend on kind.
     */
    override fun invoke(list: List<*>): Any =
        when (kind) {
            0 -> q_2.p(q_2.m(viewModel).coroutineContext + J_2.b, { emit(list) }, 2)
            1 -> q_2.p(q_2.m(viewModel).coroutineContext + J_2.b, { emit(list) }, 2)
            2 -> q_2.p(q_2.m(viewModel).coroutineContext + J_2.b, { emit(list) }, 2)
            3 -> q_2.p(q_2.m(viewModel).coroutineContext + J_2.b, { emit(list) }, 2)
            else -> q_2.p(q_2.m(viewModel).coroutineContext + J_2.b, { emit(list) }, 2)
        }
}
