/*
 * Converts between CIE XYZ and CIE L*a*b* against a stored reference white, and registers both
 * directions with ColorConversions. The companion holds the piecewise transform pair and the
 * XYZ-to-Lab extension. toXyz on an instance runs the same steps backwards. The registry only
 * routes between the two classes after registerConverters has run.
 */
package colorspace

import color.model.ColorModel2 as ColorModel
import colormath.SrgbCompanding
import color.convert.ColorConversions
import color.convert.ColorConverter
import illuminant.Illuminants
import app.colorspace.CieXyz

// ── CIE L*a*b* ────────────────────────────────────────────────────────────────

data class CieLab(
    override val L: Double,
    override val a: Double,
    override val b: Double,
    val referenceWhite: CieXyz,
) : LabColor {
    // WHY: Computes L*a*b* from XYZ.
    //      Δ = 6/29 threshold separates the linear and cube-root regions.
    // NOTE: f(t) = t^(1/3)              for t > (6/29)^3
    //              t / (3*(6/29)^2) + 4/29  otherwise
    companion object {
        private fun forwardTransform(t: Double): Double =
            if (t > 0.008856451679035631) SrgbCompanding.cubeRoot(t)
            else t / 0.12841854934601665 + 0.13793103448275862

        /**
         * Undoes forwardTransform. Its threshold is the value the forward function reaches at its
         * own threshold, so each branch reverses the matching forward branch.
         */
        private fun inverseTransform(ft: Double): Double =
            if (ft > 0.20689655172413793) ft * ft * ft
            else 0.12841854934601665 * (ft - 0.13793103448275862)

        /**
         * Each axis is divided by the white's matching axis before the transform. XYZ equal to
         * refWhite gives ratios of 1, so f = 1, L = 116 - 16 = 100 and a = b = 0.
         */
        fun CieXyz.fromXyz(refWhite: CieXyz = Illuminants.D65_2): CieLab {
            val fy = forwardTransform(y / refWhite.y)
            val fx = forwardTransform(x / refWhite.x)
            val fz = forwardTransform(z / refWhite.z)
            return CieLab(
                L = 116.0 * fy - 16.0,
                a = 500.0 * (fx - fy),
                b = 200.0 * (fy - fz),
                referenceWhite = refWhite,
            )
        }

        fun registerConverters() {
            ColorConversions.registerConverter(
                CieXyz::class, CieLab::class,
                XyzToLabConverter()
            )
            ColorConversions.registerConverter(
                CieLab::class, CieXyz::class,
                LabToXyzConverter()
            )
        }

        private class XyzToLabConverter : ColorConverter {
            /**
             * Calls fromXyz() without an argument, so Lab values made on this path carry the
             * default D65_2 white.
             */
            override fun convert(from: ColorModel): ColorModel =
                (from as CieXyz).fromXyz()
        }

        private class LabToXyzConverter : ColorConverter {
            override fun convert(from: ColorModel): ColorModel =
                (from as CieLab).toXyz()
        }
    }

    /**
     * Reverses fromXyz using this instance's own white. For L = 100 and a = b = 0, fy = fx = fz =
     * 1 and inverseTransform(1) = 1, so the result equals referenceWhite.
     */
    fun toXyz(): CieXyz {
        val fy = (L + 16.0) / 116.0
        val fx = fy + a / 500.0
        val fz = fy - b / 200.0
        return CieXyz(
            referenceWhite.x * inverseTransform(fx),
            referenceWhite.y * inverseTransform(fy),
            referenceWhite.z * inverseTransform(fz),
        )
    }
}
