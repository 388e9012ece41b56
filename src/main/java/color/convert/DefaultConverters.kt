package color.convert

import app.colorspace.CieXyz
import app.colorspace.CieXyzAbs
import colorspace.CieLab
import colorspace.Oklab
import sj.b_2
import vj.d_2

/**
 * Registers the converters of every colour space in the project with ColorConversions.
 */
internal object DefaultConverters {
    fun register() {
        b_2.registerConverters()
        CieXyz.registerConverters()
        CieXyzAbs.registerConverters()
        CieLab.registerConverters()
        Oklab.registerConverters()
        d_2.registerConverters()
    }
}
