/*
 * Converts colors between linear RGB and relative CIE XYZ with two fixed 3x3 matrices, one for
 * each direction. It registers both directions with ColorConversions so callers can convert by
 * class pair. Each converter casts its input, so it must only get the class it was registered for.
 */
package app.colorspace

import color.convert.ColorConversions
import color.convert.ColorConverter
import color.model.ColorModel2
import color.rgb.LinearRgbColor

/**
 * CIE XYZ 的相对XYZ表示
 */
data class CieXyz(val x: Double, val y: Double, val z: Double) : ColorModel2 {

    /**
     * 转换为线性RGB
     */
    fun toLinearRgb(): LinearRgbColor {
        // Each channel is a weighted sum of x, y and z with no clamping, so XYZ values outside the
        // RGB range give negative channels or channels above 1.
        val r = x * 3.2404541621141045 + y * -1.5371385127977162 + z * -0.4985314095560159
        val g = x * -0.969266030505187 + y * 1.8760108454466944 + z * 0.04155601753034983
        val b = x * 0.05564343095911474 + y * -0.2040259135167538 + z * 1.0572251882231787
        return LinearRgbColor(r, g, b)
    }

    companion object {
        /**
         * 从线性RGB构造
         */
        fun fromLinearRgb(color: LinearRgbColor): CieXyz {
            // Example: red (1, 0, 0) gives x≈0.4125, y≈0.2127, z≈0.0193. White (1, 1, 1) gives
            // y≈1.0 because the y row sums to one.
            val x = color.r * 0.41245643908969226 + color.g * 0.357576077643909 + color.b * 0.18043748326639897
            val y = color.r * 0.21267285140562256 + color.g * 0.715152155287818 + color.b * 0.07217499330655959
            val z = color.r * 0.019333895582329303 + color.g * 0.11919202588130297 + color.b * 0.950304078536368
            return CieXyz(x, y, z)
        }

        /**
         * 注册与线性RGB之间的双向转换器
         */
        fun registerConverters() {
            ColorConversions.registerConverter(LinearRgbColor::class, CieXyz::class, RgbToCieXyz())
            ColorConversions.registerConverter(CieXyz::class, LinearRgbColor::class, CieXyzToRgb())
        }

        private class RgbToCieXyz : ColorConverter {
            override fun convert(color: ColorModel2) = fromLinearRgb(color as LinearRgbColor)
        }

        private class CieXyzToRgb : ColorConverter {
            override fun convert(color: ColorModel2) = (color as CieXyz).toLinearRgb()
        }
    }
}
