package illuminant

import app.colorspace.CieXyz

object Illuminants {
    /** CIE standard illuminant D65, 2° observer, Y = 1 (ASTM E308: 95.047, 100, 108.883). */
    val D65_2 = CieXyz(0.95047, 1.0, 1.08883)
}
