package colorspace

import color.model.ColorModel2

/**
 * A Lab-type space: lightness L and the two opponent axes a (green–red) and b (blue–yellow).
 */
interface LabColor : ColorModel2 {
    val L: Double
    val a: Double
    val b: Double
}
