package aldezo

/**
 * One row of a Likert survey (section, question or result). Identity and content equality drive
 * the list diff; the view type picks the row's holder.
 */
abstract class SurveyItem {

    abstract fun isItemSame(other: Any?): Boolean

    abstract fun isContentSame(other: Any?): Boolean

    abstract fun viewType(): ViewType
}
