package app.theme

import android.graphics.Color
import dev.meldabex.colorkt.conversion.UnsupportedConversionException
import color.convert.ColorConversions
import com.talsazo.hrd.util.ColorShade
import sj.b_2
import colorspace.Oklab
import vj.d_2

object ShadeGenerator {

    /**
     * Conversions first try a direct cast, then ColorConversions.c. If neither works,
     * UnsupportedConversionException is thrown.
     */
    private fun shadeOf(color: Int, shade: ColorShade): d_2 {
        val rgb = b_2(color)
        // Convert the RGB value into the LCh form through the intermediate color space
        val intermediate = rgb as? Oklab
            ?: ColorConversions.convert(rgb, Oklab::class) as Oklab?
            ?: throw UnsupportedConversionException("No conversion path from " + rgb::class + " to " + Oklab::class)
        val base = intermediate as? d_2
            ?: ColorConversions.convert(intermediate, d_2::class) as d_2?
            ?: throw UnsupportedConversionException("No conversion path from " + intermediate::class + " to " + d_2::class)
        return when (shade) {
            // Shades below 500 move e() toward 1 by a fixed fraction. For e()=0.4 at SHADE_200:
            // (1-0.4)*0.688+0.4 = 0.8128. a() is scaled down and b() is always kept.
            ColorShade.SHADE_50 -> d_2((1 - base.e()) * 0.9299999999999999 + base.e(), base.a() * 0.1, base.b())
            ColorShade.SHADE_100 -> d_2((1 - base.e()) * 0.83 + base.e(), base.a() * 0.291, base.b())
            ColorShade.SHADE_200 -> d_2((1 - base.e()) * 0.688 + base.e(), base.a() * 0.526, base.b())
            ColorShade.SHADE_300 -> d_2((1 - base.e()) * 0.502 + base.e(), base.a() * 0.756, base.b())
            ColorShade.SHADE_400 -> d_2((1 - base.e()) * 0.272 + base.e(), base.a() * 0.931, base.b())
            // SHADE_500 returns the input color unchanged.
            ColorShade.SHADE_500 -> base
            // Shades above 500 scale e() and a() down by fixed factors, e.g. e()=0.4 at SHADE_900
            // gives 0.22.
            ColorShade.SHADE_600 -> d_2(base.e() * 0.875, base.a() * 0.963, base.b())
            ColorShade.SHADE_700 -> d_2(base.e() * 0.758, base.a() * 0.866, base.b())
            ColorShade.SHADE_800 -> d_2(base.e() * 0.65, base.a() * 0.726, base.b())
            ColorShade.SHADE_900 -> d_2(base.e() * 0.55, base.a() * 0.561, base.b())
            ColorShade.SHADE_925 -> d_2(base.e() * 0.458, base.a() * 0.39, base.b())
            ColorShade.SHADE_950 -> d_2(base.e() * 0.375, base.a() * 0.23, base.b())
            ColorShade.SHADE_975 -> d_2(base.e() * 0.3, base.a() * 0.1, base.b())
        }
    }

    fun String.shadeHex(shade: ColorShade): String {
        // A blank string falls back to white. Other unparseable text makes Color.parseColor throw
        // IllegalArgumentException.
        val shaded = shadeOf(Color.parseColor(ifBlank { "#FFFFFF" }), shade)
        val hexColor = shaded as? b_2
            ?: ColorConversions.convert(shaded, b_2::class) as b_2?
            ?: throw UnsupportedConversionException("No conversion path from " + shaded::class + " to " + b_2::class)
        return hexColor.g()
    }
}
