/*
 * Converts Oklab to and from linear RGB and CIE XYZ, and registers all four directions with
 * ColorConversions. Both forward paths apply a 3x3 matrix to get an LMS triple, then share
 * lmsToOklab, which takes cube roots and applies a second matrix. The reverse paths share the
 * three lms*Cubed helpers, which undo that second matrix and cube the result. Each reverse path
 * then applies its own matrix back to RGB or XYZ.
 */
package colorspace

import color.model.ColorModel2 as ColorModel
import colormath.SrgbCompanding
import color.convert.ColorConversions
import color.convert.ColorConverter
import color.rgb.LinearRgbColor
import app.colorspace.CieXyz

// ── Oklab ─────────────────────────────────────────────────────────────────────

data class Oklab(
    override val L: Double,
    override val a: Double,
    override val b: Double,
) : LabColor {
    // WHY: Three-stage conversion — RGB → LMS → cube-root LMS → Oklab via fixed matrices.
    companion object {
        /**
         * For l = m = s = 1 the roots are 1 and the rows sum to L ≈ 1.0, a = 0 and b ≈ 0.00000004,
         * so a neutral input lands on the L axis.
         */
        private fun lmsToOklab(l: Double, m: Double, s: Double): Oklab {
            val lRoot = SrgbCompanding.cubeRoot(l)
            val mRoot = SrgbCompanding.cubeRoot(m)
            val sRoot = SrgbCompanding.cubeRoot(s)
            return Oklab(
                L = 0.2104542553 * lRoot + 0.7936177850 * mRoot - 0.0040720468 * sRoot,
                a = 1.9779984951 * lRoot - 2.4285922050 * mRoot + 0.4505937099 * sRoot,
                b = 0.0259040371 * lRoot + 0.7827717662 * mRoot - 0.8086757660 * sRoot,
            )
        }

        /**
         * Unlike the Lab version, this takes no reference white; the matrix is applied to x, y and
         * z as given.
         */
        fun CieXyz.fromXyz(): Oklab = lmsToOklab(
            l = 0.8189330101 * x + 0.3618667424 * y - 0.1288597137 * z,
            m = 0.0329845436 * x + 0.9293118715 * y + 0.0361456387 * z,
            s = 0.0482003018 * x + 0.2643662691 * y + 0.6338517070 * z,
        )

        /**
         * Each row sums to about 1, so linear white (1, 1, 1) gives l = m = s ≈ 1 and therefore
         * Oklab close to (1, 0, 0).
         */
        fun LinearRgbColor.fromLinearRgb(): Oklab = lmsToOklab(
            l = 0.4122214708 * r + 0.5363325363 * g + 0.0514459929 * b,
            m = 0.2119034982 * r + 0.6806995451 * g + 0.1073969566 * b,
            s = 0.0883024619 * r + 0.2817188376 * g + 0.6299787005 * b,
        )

        /**
         * Registers one converter for each direction between Oklab and linear RGB, and between
         * Oklab and XYZ.
         */
        fun registerConverters() {
            ColorConversions.registerConverter(
                LinearRgbColor::class, Oklab::class,
                RgbToOklabConverter()
            )
            ColorConversions.registerConverter(
                Oklab::class, LinearRgbColor::class,
                OklabToRgbConverter()
            )
            ColorConversions.registerConverter(
                CieXyz::class, Oklab::class,
                XyzToOklabConverter()
            )
            ColorConversions.registerConverter(
                Oklab::class, CieXyz::class,
                OklabToXyzConverter()
            )
        }

        private class RgbToOklabConverter : ColorConverter {
            /**
             * The cast throws ClassCastException if anything other than a LinearRgbColor is
             * passed; the same holds for the other three converters and their expected types.
             */
            override fun convert(from: ColorModel): ColorModel =
                (from as LinearRgbColor).fromLinearRgb()
        }

        private class OklabToRgbConverter : ColorConverter {
            override fun convert(from: ColorModel): ColorModel =
                (from as Oklab).toLinearRgb()
        }

        private class XyzToOklabConverter : ColorConverter {
            override fun convert(from: ColorModel): ColorModel =
                (from as CieXyz).fromXyz()
        }

        private class OklabToXyzConverter : ColorConverter {
            override fun convert(from: ColorModel): ColorModel =
                (from as Oklab).toXyz()
        }
    }

    /**
     * For Oklab (1, 0, 0) each cubed term is 1, and every row here sums to 1.0000000000, giving
     * linear RGB (1, 1, 1).
     */
    fun toLinearRgb(): LinearRgbColor {
        val lCubed = lmsLCubed()
        val mCubed = lmsMCubed()
        val sCubed = lmsSCubed()
        return LinearRgbColor(
            r = 4.0767416621 * lCubed - 3.3077115913 * mCubed + 0.2309699292 * sCubed,
            g = -1.2684380046 * lCubed + 2.6097574011 * mCubed - 0.3413193965 * sCubed,
            b = -0.0041960863 * lCubed - 0.7034186147 * mCubed + 1.7076147010 * sCubed,
        )
    }

    fun toXyz(): CieXyz {
        val lCubed = lmsLCubed()
        val mCubed = lmsMCubed()
        val sCubed = lmsSCubed()
        return CieXyz(
            x = 1.2270138511 * lCubed - 0.5577999807 * mCubed + 0.2812561490 * sCubed,
            y = -0.0405801784 * lCubed + 1.1122568696 * mCubed - 0.0716766787 * sCubed,
            z = -0.0763812845 * lCubed - 0.4214819784 * mCubed + 1.5861632204 * sCubed,
        )
    }

    /**
     * Each helper rebuilds one LMS component from L, a and b and cubes it, reversing the cube root
     * in lmsToOklab; toLinearRgb and toXyz both need all three.
     */
    private fun lmsLCubed(): Double {
        val t = L + 0.3963377774 * a + 0.2158037573 * b
        return t * t * t
    }

    private fun lmsMCubed(): Double {
        val t = L - 0.1055613458 * a - 0.0638541728 * b
        return t * t * t
    }

    private fun lmsSCubed(): Double {
        val t = L - 0.0894841775 * a - 1.2914855480 * b
        return t * t * t
    }
}
