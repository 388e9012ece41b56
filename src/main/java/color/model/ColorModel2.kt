package color.model

/**
 * A colour value in one colour space. ColorConversions converts between the registered ones.
 */
interface ColorModel2
