package color.convert

import color.model.ColorModel2

/**
 * One edge of the conversion graph: turns a colour of its source space into its target space.
 */
fun interface ColorConverter {
    fun convert(color: ColorModel2): ColorModel2
}
