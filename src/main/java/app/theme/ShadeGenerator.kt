package app.theme

import android.graphics.Color
import dev.meldabex.colorkt.conversion.UnsupportedConversionException
import color.convert.ColorConversions
import com.talsazo.hrd.util.ColorShade
import sj.SrgbColor
import colorspace.Oklab
import vj.Oklch

object ShadeGenerator {

    /**
     * Conversions first try a direct cast, then ColorConversions.convert. If neither works,
     * UnsupportedConversionException is thrown.
     */
    private fun shadeOf(color: Int, shade: ColorShade): Oklch {
        val rgb = SrgbColor(color)
        // Convert the RGB value into the LCh form through the intermediate color space
        val intermediate = rgb as? Oklab
            ?: ColorConversions.convert(rgb, Oklab::class) as Oklab?
            ?: throw UnsupportedConversionException("No conversion path from " + rgb::class + " to " + Oklab::class)
        val base = intermediate as? Oklch
            ?: ColorConversions.convert(intermediate, Oklch::class) as Oklch?
            ?: throw UnsupportedConversionException("No conversion path from " + intermediate::class + " to " + Oklch::class)
        return when (shade) {
            // Shades below 500 move the lightness toward 1 by a fixed fraction. For lightness 0.4 at SHADE_200:
            // (1-0.4)*0.688+0.4 = 0.8128. The chroma is scaled down and the hue is always kept.
            ColorShade.SHADE_50 -> Oklch((1 - base.lightness) * 0.9299999999999999 + base.lightness, base.chroma * 0.1, base.hue)
            ColorShade.SHADE_100 -> Oklch((1 - base.lightness) * 0.83 + base.lightness, base.chroma * 0.291, base.hue)
            ColorShade.SHADE_200 -> Oklch((1 - base.lightness) * 0.688 + base.lightness, base.chroma * 0.526, base.hue)
            ColorShade.SHADE_300 -> Oklch((1 - base.lightness) * 0.502 + base.lightness, base.chroma * 0.756, base.hue)
            ColorShade.SHADE_400 -> Oklch((1 - base.lightness) * 0.272 + base.lightness, base.chroma * 0.931, base.hue)
            // SHADE_500 returns the input color unchanged.
            ColorShade.SHADE_500 -> base
            // Shades above 500 scale the lightness and chroma down by fixed factors, e.g. lightness 0.4 at SHADE_900
            // gives 0.22.
            ColorShade.SHADE_600 -> Oklch(base.lightness * 0.875, base.chroma * 0.963, base.hue)
            ColorShade.SHADE_700 -> Oklch(base.lightness * 0.758, base.chroma * 0.866, base.hue)
            ColorShade.SHADE_800 -> Oklch(base.lightness * 0.65, base.chroma * 0.726, base.hue)
            ColorShade.SHADE_900 -> Oklch(base.lightness * 0.55, base.chroma * 0.561, base.hue)
            ColorShade.SHADE_925 -> Oklch(base.lightness * 0.458, base.chroma * 0.39, base.hue)
            ColorShade.SHADE_950 -> Oklch(base.lightness * 0.375, base.chroma * 0.23, base.hue)
            ColorShade.SHADE_975 -> Oklch(base.lightness * 0.3, base.chroma * 0.1, base.hue)
        }
    }

    fun String.shadeHex(shade: ColorShade): String {
        // A blank string falls back to white. Other unparseable text makes Color.parseColor throw
        // IllegalArgumentException.
        val shaded = shadeOf(Color.parseColor(ifBlank { "#FFFFFF" }), shade)
        val hexColor = shaded as? SrgbColor
            ?: ColorConversions.convert(shaded, SrgbColor::class) as SrgbColor?
            ?: throw UnsupportedConversionException("No conversion path from " + shaded::class + " to " + SrgbColor::class)
        return hexColor.toHex()
    }
}
