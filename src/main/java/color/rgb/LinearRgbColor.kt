package color.rgb

import color.model.ColorModel2

/**
 * sRGB primaries with linear (not gamma-encoded) channels; 0..1 inside the gamut.
 */
data class LinearRgbColor(val r: Double, val g: Double, val b: Double) : ColorModel2
