package domain

/**
 * The example profile (com/talsazo/example), as ContentMapper builds it from a ContentData.
 * ContentMapper copies only code and name, so lastActive keeps its default.
 */
data class ContentEntity(
    val code: String?,
    val name: String?,
    val lastActive: String? = null,
)
