/*
 * Decides whether a survey or event can be taken from its submit flag, assignment and transaction.
 * A null is_submit throws at the !!.
 */
package com.talsazo.hrd.util

import com.talsazo.hrd.data.model.response.success.survey.Survey

object SurveyAccessChecker {
    fun canTakeContent(mSurvey: Survey, contentType: String): Boolean {
        val isSubmit = mSurvey.is_submit!!
        val transaction = mSurvey.transaction
        var canTake = !isSubmit && when (contentType) {
            "event.event" -> mSurvey.is_allow_take == true
            "survey.survey" -> if (mSurvey.is_assign != true) {
                mSurvey.is_allow_take == true
            } else {
                // An assigned survey with no transaction, or with a null is_allow_start, is
                // takeable.
                transaction?.is_allow_start ?: true
            }
            else -> true
        }
        // For surveys, transaction status -2 overrides every check above.
        if (contentType == "survey.survey" && transaction?.status == -2) canTake = false
        return canTake
    }
}
