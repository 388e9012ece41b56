/*
 * Converts colours between Oklab's a and b axes and Oklch's chroma and hue angle.
 * registerConverters adds both directions to ColorConversions, so either type can be converted
 * into the other.
 */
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
 * The project has no other Oklch class.
 */
data class Oklch(val lightness: Double, val chroma: Double, val hue: Double) : ColorModel2 {

    fun toOklab(): Oklab {
        // Hue is kept in degrees, but cos and sin take radians.
        val rad = Math.toRadians(hue)
        return Oklab(L = lightness, a = chroma * cos(rad), b = chroma * sin(rad))
    }

    companion object {
        fun fromOklab(lab: Oklab): Oklch {
            val deg = Math.toDegrees(atan2(lab.b, lab.a))
            // atan2 gives -180..180 degrees, so a negative angle such as -90 becomes 270. Chroma
            // is the distance hypot(a, b).
            return Oklch(lab.L, hypot(lab.a, lab.b), if (deg < 0) deg + 360.0 else deg)
        }

        fun registerConverters() {
            ColorConversions.registerConverter(Oklab::class, Oklch::class, ColorConverter { fromOklab(it as Oklab) })
            ColorConversions.registerConverter(Oklch::class, Oklab::class, ColorConverter { (it as Oklch).toOklab() })
        }
    }
}
