/*
 * Converts sRGB colours to CIE Lab through ColorConversions. It checks pure red against reference
 * Lab values to within 0.001, then converts six colours to Lab and back and expects the same hex
 * string each time.
 */
package colorspace

import color.convert.ColorConversions
import org.junit.Assert.assertEquals
import org.junit.Test
import sj.SrgbColor

class CieLabTest {

    @Test
    fun srgbMapsToKnownLabAndRoundTrips() {
        // sRGB red is L* 53.2408, a* 80.0925, b* 67.2032 under D65 / 2°.
        val lab = ColorConversions.convert(SrgbColor(0xFFFF0000.toInt()), CieLab::class) as CieLab
        assertEquals(53.2408, lab.L, 1e-3)
        assertEquals(80.0925, lab.a, 1e-3)
        assertEquals(67.2032, lab.b, 1e-3)

        for (hex in listOf("#ff0000", "#ffffff", "#000000", "#3a7bd5", "#202428", "#d7d8d9")) {
            // drop(1) strips the '#' so the six digits parse as a base-16 RGB value.
            val there = ColorConversions.convert(SrgbColor(hex.drop(1).toInt(16)), CieLab::class)!!
            assertEquals(hex, (ColorConversions.convert(there, SrgbColor::class) as SrgbColor).toHex())
        }
    }
}
