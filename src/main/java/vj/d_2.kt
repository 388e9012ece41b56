package vj

import color.convert.ColorConversions
import color.convert.ColorConverter
import color.model.ColorModel2
import colorspace.Oklab
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Oklch, the polar form of Oklab: lightness (0..1), chroma and hue in degrees (0..360).
 * Written under its alias name: the project has no other Oklch class.
 */
data class d_2(val lightness: Double, val chroma: Double, val hue: Double) : ColorModel2 {

    fun e(): Double = lightness

    fun a(): Double = chroma

    fun b(): Double = hue

    fun toOklab(): Oklab {
        val rad = Math.toRadians(hue)
        return Oklab(L = lightness, a = chroma * cos(rad), b = chroma * sin(rad))
    }

    companion object {
        fun fromOklab(lab: Oklab): d_2 {
            val deg = Math.toDegrees(atan2(lab.b, lab.a))
            return d_2(lab.L, hypot(lab.a, lab.b), if (deg < 0) deg + 360.0 else deg)
        }

        fun registerConverters() {
            ColorConversions.registerConverter(Oklab::class, d_2::class, ColorConverter { fromOklab(it as Oklab) })
            ColorConversions.registerConverter(d_2::class, Oklab::class, ColorConverter { (it as d_2).toOklab() })
        }
    }
}
