/*
 * Holds one row of the learning result screen. buildItems turns the form and transaction responses
 * into the row list, and isValid checks the required rows in that list. The answer field is
 * mutable and typed Any?, so what it holds depends on the row's type, and view holders may write
 * into it after the list is built.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult

import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingTransactionProgressResponse

data class ExternalTrainingLearningResultModel(
    var answer: Any? = null,
    val isEditable: Boolean = false,
    val isRequire: Boolean = false,
    val type: AnswerType = AnswerType.LearningStatusAnswerType,
) {
    companion object {
        // True when every required item carries an answer of the kind its type expects.
        fun isValid(items: List<ExternalTrainingLearningResultModel>): Boolean {
            // An empty list passes, and so does any list in which no row is required.
            if (items.isEmpty()) return true
            for (item in items) {
                if (!item.isRequire) continue
                val valid = when (item.type) {
                    // A required attachment row is satisfied by any uploaded file row in the list,
                    // not by its own answer; buildItems adds one such row per entry in uploadList,
                    // so an empty or null uploadList fails this check.
                    AnswerType.AttachmentAnswerType -> items.any { it.type is AnswerType.UploadedFileAnswerType }
                    AnswerType.LearningStatusAnswerType -> item.answer is Int
                    AnswerType.InstructorAnswerType, AnswerType.CommentAnswerType -> item.answer is String
                    else -> true
                }
                if (!valid) return false
            }
            return true
        }

        // Progress item first, then one item per answer type, then one item per uploaded file.
        fun buildItems(
            responseForm: ExternalTrainingLearningResultResponse?,
            responseTransaction: ExternalTrainingTransactionProgressResponse?,
        ): List<ExternalTrainingLearningResultModel>? {
            if (responseForm == null) return null
            val progressItem = responseTransaction?.let {
                ExternalTrainingLearningResultModel(
                    answer = it,
                    isEditable = !responseForm.answerList.isNullOrEmpty() && responseForm.isShowSubmitButton == true,
                    isRequire = false,
                    type = AnswerType.ProgressAnswerType,
                )
            }
            val answerItems = responseForm.answerList?.map {
                // Each answerList entry goes through fromValue, so unknown codes or keys become
                // learning status rows, and duplicates produce duplicate rows.
                val type = AnswerType.fromValue(it)
                ExternalTrainingLearningResultModel(
                    answer = when (type) {
                        AnswerType.AttachmentAnswerType -> responseForm.uploadList
                        AnswerType.UploadedFileAnswerType -> responseForm.uploadList
                        AnswerType.LearningStatusAnswerType -> responseForm.learningStatus
                        AnswerType.CommentAnswerType -> responseForm.note
                        AnswerType.InstructorAnswerType -> responseForm.instructor
                        AnswerType.ProgressAnswerType -> responseTransaction
                    },
                    isEditable = responseForm.isShowSubmitButton ?: false,
                    isRequire = responseForm.requireAnswerList?.contains(type.key) ?: false,
                    type = type,
                )
            }
            val uploadItems = responseForm.uploadList?.map {
                ExternalTrainingLearningResultModel(
                    answer = it,
                    isEditable = responseForm.isShowSubmitButton ?: false,
                    isRequire = false,
                    type = AnswerType.UploadedFileAnswerType,
                )
            }
            // With a transaction, two answer types and three uploads, the result has 1 + 2 + 3 = 6
            // rows in that order; a null transaction or null lists add nothing.
            return listOfNotNull(progressItem) + (answerItems ?: emptyList()) + (uploadItems ?: emptyList())
        }
    }
}
