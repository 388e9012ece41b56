package color.convert

import app.colorspace.CieXyz
import app.colorspace.CieXyzAbs
import colorspace.CieLab
import colorspace.Oklab
import sj.SrgbColor
import vj.Oklch

/**
 * Registers the converters of every colour space in the project with ColorConversions.
 */
internal object DefaultConverters {
    fun register() {
        SrgbColor.registerConverters()
        CieXyz.registerConverters()
        CieXyzAbs.registerConverters()
        CieLab.registerConverters()
        Oklab.registerConverters()
        Oklch.registerConverters()
    }
}
