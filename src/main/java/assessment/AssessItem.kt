package assessment

import evaluation.EvaluationItemType

/**
 * One row of an evaluation form (detail header, section or question). Content equality and
 * identity drive the list diff; the kind picks the row's holder.
 */
abstract class AssessItem {

    abstract fun matches(other: Any?): Boolean

    abstract fun sameIdAs(other: Any?): Boolean

    abstract fun kind(): EvaluationItemType
}
