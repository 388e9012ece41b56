/*
 * Defines the fixed set of learning result row kinds, each with a numeric code and a string key,
 * and maps raw values onto them through fromValue.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult

sealed class AnswerType(val code: Int, val key: String) {
    object AttachmentAnswerType : AnswerType(0, "learning_result_attachment")
    object UploadedFileAnswerType : AnswerType(1, "this_is_attachment_uploaded_file_item")
    object CommentAnswerType : AnswerType(2, "learning_result_comment")
    object InstructorAnswerType : AnswerType(3, "learning_result_instructor")
    object ProgressAnswerType : AnswerType(4, "this_is_learning_progress_item")
    object LearningStatusAnswerType : AnswerType(5, "learning_result_learning_status")

    companion object {
        // Looks up by code for an Int, by key for a String; anything unmatched falls back to learning status.
        fun fromValue(value: Any?): AnswerType {
            val answerTypes = listOf(
                AttachmentAnswerType,
                UploadedFileAnswerType,
                CommentAnswerType,
                InstructorAnswerType,
                ProgressAnswerType,
                LearningStatusAnswerType,
            )
            // For example, 3 gives InstructorAnswerType and "learning_result_comment" gives
            // CommentAnswerType, while 9, null or a Double all give LearningStatusAnswerType, so
            // the result is never null.
            return when (value) {
                is Int -> answerTypes.find { it.code == value }
                is String -> answerTypes.find { it.key == value }
                else -> null
            } ?: LearningStatusAnswerType
        }
    }
}
