package app.theme

/**
 * Groups of content type codes that the screens treat alike.
 */
object ContentTypeGroups {

    /**
     * Learning materials opened in ObviLinDetailActivity (video, audio, document, flash card),
     * under their legacy codes and their internal/external learning_material codes.
     */
    fun obviLinTypes(): List<String> = listOf(
        "video.video",
        "internal.learning_material.video",
        "external.learning_material.video",
        "internal.learning_material.external_video",
        "external.learning_material.external_video",
        "audio.audio",
        "internal.learning_material.audio",
        "external.learning_material.audio",
        "material.pdf",
        "internal.learning_material.document",
        "external.learning_material.document",
        "flashcard.flashcard",
        "internal.learning_material.flash_card",
        "external.learning_material.flash_card"
    )

    /** The material type names a notification opens in the material detail screen. */
    val documentContentTypeNames: List<String> = obviLinTypes()

    /**
     * Materials whose code badge keeps the fixed violet colour (as on the material screens)
     * instead of a per-type colour: the ObviLin types and articles.
     */
    fun fixedColorTypes(): List<String> = obviLinTypes() + listOf(
        "material.article",
        "internal.learning_material.article",
        "external.learning_material.article"
    )

    /** The learning-material codes under the other names the screens read them by. */
    fun getContentTypes(): List<String> = obviLinTypes()
    fun contentTypes(): List<String> = obviLinTypes()
    fun materialContentTypes(): List<String> = obviLinTypes()
    fun typeCodes(): List<String> = obviLinTypes()
    fun getCodes(): List<String> = obviLinTypes()
    fun groupCodes(): List<String> = obviLinTypes()
    fun pricedTypes(): List<String> = obviLinTypes()
    val obviLinCodes: List<String> get() = obviLinTypes()
    @get:JvmName("codeList") val codes: List<String> get() = obviLinTypes()
    val CONTENT_TYPES: List<String> get() = obviLinTypes()

    /** Last accepted delayed click (elapsedRealtime ms), shared by every view's click throttle. */
    var lastDelayClickTime: Long = 0L

    /**
     * Dashboard sections in their default order. The first four positions are fixed sections the
     * adapter never reads from the list; the rest follow the dashboard-mode order.
     */
    fun defaultDashboardPriority(): List<String> = listOf(
        "profile", "content_duration", "continue_learning", "my_material",
        "transaction", "progress", "content_provider_summary", "gamification", "competency", "session"
    )

    /** Playlist follow types that count as followed: 1 (following) and 2 (followed, not removable). */
    fun followTypeChecker(): FollowTypeChecker = FollowTypeChecker

    object FollowTypeChecker {
        fun isFollowType(followType: Int): Boolean = followType == 1 || followType == 2
    }
}
