/*
 * Maps an ImageQuality constant to an index: a gives 0; b, c and d give 1.
 */
package com.talsazo.core.utils.extension

import c0.ImageQuality

fun ImageQuality.getQualityIndex(
    quality: ImageQuality,
) = when (quality) {

    ImageQuality.d -> 1
    ImageQuality.c -> 1
    ImageQuality.b -> 1
    ImageQuality.a -> 0
    else -> throw UnsupportedOperationException()
}
