package colormath

import kotlin.math.pow

/**
 * The sRGB transfer function (IEC 61966-2-1) and the cube root used by Lab-type spaces.
 */
object SrgbCompanding {
    /** Real cube root; keeps the sign of negative input. */
    fun cubeRoot(x: Double): Double = Math.cbrt(x)

    /** Gamma-encoded sRGB channel to linear light. */
    fun toLinear(channel: Double): Double =
        if (channel <= 0.04045) channel / 12.92
        else ((channel + 0.055) / 1.055).pow(2.4)

    /** Linear light to gamma-encoded sRGB channel. */
    fun toGamma(linear: Double): Double =
        if (linear <= 0.0031308) linear * 12.92
        else 1.055 * linear.pow(1.0 / 2.4) - 0.055
}
