package com.talsazo.core.utils.extension

import c0.v_2

fun v_2.getQualityIndex(
    quality: v_2,
) = when (quality) {

    // Constants d, c and b give 1, a gives 0, and any other value throws.
    v_2.d -> 1
    v_2.c -> 1
    v_2.b -> 1
    v_2.a -> 0
    else -> throw UnsupportedOperationException()
}
