/*
 * Runs a two-argument callback only when both nullable arguments are non-null.
 */
package com.talsazo.hrd.util

object NullSafe {
    fun <T1, T2> ifBothNotNull(o1: T1?, o2: T2?, bothNotNull: (T1, T2) -> Unit) {
        if (o1 != null && o2 != null) {
            bothNotNull.invoke(o1, o2)
        }
    }
}
