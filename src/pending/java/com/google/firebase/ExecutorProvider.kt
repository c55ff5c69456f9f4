/*
 * Supplies one of four Executor lookups through the d override, selected by index. Each branch
 * builds a p_2 from one of a_2, c_2, b_2 or d_2 together with Executor::class.java and passes it
 * to c.h. The result is cast to Executor, and the value of A_2.n applied to it is returned. The
 * companion holds one shared instance per index from 0 to 3.
 */
package com.google.firebase

import java.util.concurrent.Executor
import kotlinx.coroutines.A_2
import m4.a_2
import m4.b_2
import m4.c_2
import m4.d_2
import n4.e_2
import n4.p_2

class ExecutorProvider(@JvmField val index: Int) : e_2 {
    override fun d(c: H5.c_2): Any {
        return when (index) {
            0 -> {
                // The as Executor cast throws ClassCastException if c.h returns anything that is
                // not an Executor.
                A_2.n(
                    c.h(
                        p_2(
                            a_2::class.java,
                            Executor::class.java
                        )
                    ) as Executor
                )
            }
            // Index 1 pairs with c_2 and index 2 with b_2, so the classes do not follow index
            // order.
            1 -> {
                A_2.n(
                    c.h(
                        p_2(
                            c_2::class.java,
                            Executor::class.java
                        )
                    ) as Executor
                )
            }
            2 -> {
                A_2.n(
                    c.h(
                        p_2(
                            b_2::class.java,
                            Executor::class.java
                        )
                    ) as Executor
                )
            }
            else -> {
                // Any index other than 0, 1 or 2, negatives included, falls through to d_2.
                A_2.n(
                    c.h(
                        p_2(
                            d_2::class.java,
                            Executor::class.java
                        )
                    ) as Executor
                )
            }
        }
    }

    companion object {
        @JvmField
        val firstQualifierProvider: ExecutorProvider = ExecutorProvider(0)

        @JvmField
        val secondQualifierProvider: ExecutorProvider = ExecutorProvider(1)

        @JvmField
        val thirdQualifierProvider: ExecutorProvider = ExecutorProvider(2)

        @JvmField
        val fourthQualifierProvider: ExecutorProvider = ExecutorProvider(3)
    }
}
