/*
 * Maps adapter view-type integers to three fixed item kinds and back.
 */
package evaluation

sealed class EvaluationItemType(val value: Int) {

    object HeaderType : EvaluationItemType(0)

    object QuestionType : EvaluationItemType(1)

    object FooterType : EvaluationItemType(2)

    companion object {

        /**
         * Null or unmatched values resolve to FooterType, so the lookup never fails.
         */
        fun fromValue(value: Int?): EvaluationItemType {
            return when (value) {
                HeaderType.value -> HeaderType
                QuestionType.value -> QuestionType
                else -> FooterType
            }
        }
    }
}
