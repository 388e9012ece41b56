package app.dictionary

/**
 * Texts the app reads from the server's dictionary (stored by the login/config flow), looked up by
 * key. Callers across the app use several names for the same two look-ups; they all end in
 * [translate] or [getVariant].
 */
interface Dictionary {
    /** The text stored for [keyword], or the keyword itself when there is none. */
    fun translate(keyword: String): String

    /** Variant [index] of an entry written as "a | b | ...", the first one when out of range. */
    fun getVariant(keyword: String, index: Int): String

    operator fun get(keyword: String): String = translate(keyword)
    fun getString(keyword: String): String = translate(keyword)
    fun getText(keyword: String): String = translate(keyword)
    fun text(keyword: String): String = translate(keyword)
    fun lookup(keyword: String): String = translate(keyword)
    fun getDict(keyword: String): String = translate(keyword)

    fun get(keyword: String, index: Int): String = getVariant(keyword, index)
    fun translatePlural(keyword: String, index: Int): String = getVariant(keyword, index)
    fun getQuantityString(keyword: String, index: Int): String = getVariant(keyword, index)
    fun getQuantityText(keyword: String, index: Int): String = getVariant(keyword, index)
}
