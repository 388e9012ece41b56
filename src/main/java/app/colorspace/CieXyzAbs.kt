/*
 * Scales relative CIE XYZ up to absolute values and back down by one reference luminance. It
 * registers both directions with ColorConversions.
 */
package app.colorspace

import color.convert.ColorConversions
import color.convert.ColorConverter
import color.model.ColorModel2

/**
 * CIE XYZ 的绝对亮度表示
 *
 * Abs = Absolute（绝对亮度）
 */
data class CieXyzAbs(val x: Double, val y: Double, val z: Double) : ColorModel2 {

    /**
     * Divides each component by the reference, so y=100.0 at the default 200.0 gives 0.5. A
     * reference of 0 gives infinite or NaN components.
     */
    fun toRelative(referenceLuminance: Double = 200.0): CieXyz =
        CieXyz(x / referenceLuminance, y / referenceLuminance, z / referenceLuminance)

    companion object {

        fun fromCieXyz(
            color: CieXyz,
            referenceLuminance: Double = 200.0,
        ): CieXyzAbs =
            CieXyzAbs(
                color.x * referenceLuminance,
                color.y * referenceLuminance,
                color.z * referenceLuminance,
            )

        /**
         * 注册与相对CIE XYZ之间的双向转换器
         */
        fun registerConverters() {
            ColorConversions.registerConverter(CieXyz::class, CieXyzAbs::class, CieXyzToAbs())
            ColorConversions.registerConverter(CieXyzAbs::class, CieXyz::class, AbsToCieXyz())
        }

        private class CieXyzToAbs : ColorConverter {
            /**
             * Both registered converters use the default 200.0, so values built with another
             * reference do not round-trip through them.
             */
            override fun convert(color: ColorModel2) = fromCieXyz(color as CieXyz)
        }

        private class AbsToCieXyz : ColorConverter {
            override fun convert(color: ColorModel2) = (color as CieXyzAbs).toRelative()
        }
    }
}
