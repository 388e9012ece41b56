/*
 * Holds an sRGB colour with gamma-encoded channels and converts it to and from linear RGB through
 * SrgbCompanding, one channel at a time. registerConverters must be called before ColorConversions
 * can map between SrgbColor and LinearRgbColor in either direction.
 */
package sj

import color.convert.ColorConversions
import color.convert.ColorConverter
import color.model.ColorModel2
import color.rgb.LinearRgbColor
import colormath.SrgbCompanding

/**
 * Gamma-encoded sRGB colour, channels 0..1. The project has no
 * other sRGB class.
 */
data class SrgbColor(val red: Double, val green: Double, val blue: Double) : ColorModel2 {

    /** From an Android ARGB colour int; alpha is ignored. */
    constructor(color: Int) : this(
        ((color shr 16) and 0xff) / 255.0,
        ((color shr 8) and 0xff) / 255.0,
        (color and 0xff) / 255.0,
    )

    /** "#rrggbb"; channels outside 0..1 (out of gamut) are clamped. */
    fun toHex(): String = "#%02x%02x%02x".format(toByte(red), toByte(green), toByte(blue))

    fun toLinearRgb(): LinearRgbColor = LinearRgbColor(
        SrgbCompanding.toLinear(red),
        SrgbCompanding.toLinear(green),
        SrgbCompanding.toLinear(blue),
    )

    companion object {
        // Clamps before scaling, so 1.2 becomes 255 and -0.1 becomes 0; 0.5 gives 127.5, which
        // Math.round takes up to 128.
        private fun toByte(channel: Double): Int = Math.round(channel.coerceIn(0.0, 1.0) * 255.0).toInt()

        fun fromLinearRgb(color: LinearRgbColor): SrgbColor = SrgbColor(
            SrgbCompanding.toGamma(color.r),
            SrgbCompanding.toGamma(color.g),
            SrgbCompanding.toGamma(color.b),
        )

        fun registerConverters() {
            // Each converter casts its input, so it relies on ColorConversions handing it only the
            // source class it was registered under.
            ColorConversions.registerConverter(SrgbColor::class, LinearRgbColor::class, ColorConverter { (it as SrgbColor).toLinearRgb() })
            ColorConversions.registerConverter(LinearRgbColor::class, SrgbColor::class, ColorConverter { fromLinearRgb(it as LinearRgbColor) })
        }
    }
}
