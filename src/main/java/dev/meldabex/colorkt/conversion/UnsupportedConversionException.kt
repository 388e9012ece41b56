/*
 * Unchecked exception type, built either with no arguments or with a message.
 */
package dev.meldabex.colorkt.conversion

class UnsupportedConversionException: RuntimeException {

    constructor() : super()

    constructor(message: String) : super(message)

}
