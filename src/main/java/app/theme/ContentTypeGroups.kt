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
}
