/*
 * Stateless helpers that turn enrollment data into UI text and status decisions. Some fill
 * enrolled-count and open-enrollment TextViews with dictionary labels from DataManager and dates
 * formatted through DateTimeHelper. Others map exam transaction statuses and enroll-condition case
 * codes to integer status codes or booleans. Nothing is kept between calls.
 */
package com.talsazo.hrd.util

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

object EnrollmentStatusHelper {
    /** The object itself, for callers that read it Java-style. */
    val instance: EnrollmentStatusHelper get() = this


    fun updateEnrolledCount(
        limit: Int,
        enrolledCount: Int?,
        mDataManager: DataManager,
        tvEnrolled: TextView,
        layoutUnlimited: LinearLayout,
        tvUnlimited: TextView
    ) {
        // A limit of 0 means enrollment is unlimited
        if (limit == 0) {
            // With limit 0, only the count and a slash go here, and the label goes into the
            // separate unlimited layout. A null enrolledCount formats as "null" under %d.
            tvEnrolled.text = String.format("%d / ", enrolledCount)
            layoutUnlimited.visibility = View.VISIBLE
            tvUnlimited.text = mDataManager.getDict("enrolled")
        } else {
            // For example, limit 30 and count 12 give "12/30" followed by the enrolled label, and
            // the unlimited layout is hidden.
            tvEnrolled.text =
                String.format(
                    "%d/%d %s",
                    enrolledCount,
                    limit,
                    mDataManager.getDict("enrolled")
                )
            layoutUnlimited.visibility = View.GONE
        }
    }

    fun showOpenEnrollment(
        period: BaseContentPeriod?,
        mDataManager: DataManager,
        tvOpenEnrollment: TextView
    ) {
        // A null period leaves the view unchanged, including its visibility.
        period?.let {
            val start = DateTimeHelper.toUtcDateString(it.datetime_start)
            val end = DateTimeHelper.toUtcDateString(it.datetime_end)


            tvOpenEnrollment.visibility = View.VISIBLE

            tvOpenEnrollment.text = String.format(
                "%s : %s",
                mDataManager.getDict("open_to_enroll"),
                DateTimeHelper.formatDateRange(start, end)
            )
        }
    }

    fun buildOpenEnrollmentText(period: BaseContentPeriod?, mDataManager: DataManager): String {
        // Unlike showOpenEnrollment, a null period is not skipped, and null start and end values
        // are passed on to DateTimeHelper.
        val start = DateTimeHelper.toUtcDateString(period?.datetime_start)
        val end = DateTimeHelper.toUtcDateString(period?.datetime_end)

        return String.format(
            "%s : %s",
            mDataManager.getDict("open_to_enroll"),
            DateTimeHelper.formatDateRange(start, end)
        )
    }

    /**
     * Maps an [Exam]'s transaction status to an enrollment status code.
     *
     * If no status matches, falls back to [Exam.is_dependency] or defaults to `1`.
     */
    fun getExamStatusCode(mExam: Exam): Int {
        val transaction = mExam.transaction
        if (transaction != null) {
            // Status 0 splits on is_allow_start: true gives 2, while false or null gives 10.
            // Statuses not listed here, such as 5, fall through to the dependency check.
            if (transaction.status == 0 && transaction.is_allow_start == true) return 2
            if (transaction.status == 0 && transaction.is_allow_start != true) return 10
            if (transaction.status == 4) return 13
            if (transaction.status == 3) return 12
            if (transaction.status == 2) return 6
            if (transaction.status == 1) return 7
            if (transaction.status == -2) return 17
            if (transaction.status == -3) return 9
        }
        return if (mExam.is_dependency == true) 15 else 1
    }

    fun isTransactionOpen(transaction: Transaction?): Boolean {
        // Status -2 counts as open here, while isTransactionPending treats only 0 as pending.
        return transaction != null && (transaction.status == 0 || transaction.status == -2)
    }

    fun isTransactionPending(transaction: Transaction?): Boolean {
        return transaction?.status == 0
    }

    fun isTransactionLocked(transaction: Transaction?): Boolean {
        // Locked means pending (status 0) without permission to start, the same case that
        // getExamStatusCode maps to 10.
        return transaction != null && transaction.status == 0 && transaction.is_allow_start != true
    }

    /**
     * Returns `true` if the content has an enrollment schedule
     * (`type_expire_label == "schedule"` with both start and end set) **and** the
     * [BaseEnrollCondition.case] is not one of 1–7, 18, 19 or 20.
     */
    fun isScheduledEnrollmentAvailable(
        period: BaseContentPeriod?,
        condition: BaseEnrollCondition?
    ): Boolean {
        val isSchedule =
            period != null
                && period.type_expire_label == "schedule"
                && !period.datetime_start.isNullOrEmpty()
                && !period.datetime_end.isNullOrEmpty()
        // A null condition makes case null, which is not in the list, so the content counts as not
        // excluded.
        val notExcluded = condition?.case !in listOf(1, 2, 3, 4, 5, 6, 7, 18, 19, 20)
        return isSchedule && notExcluded
    }

    fun isEnrollable(enroll_condition: BaseEnrollCondition): Boolean {
        // A dependency always blocks enrollment. Otherwise, case 2 or 10, or is_clickable, allows
        // it.
        return enroll_condition.is_dependency != true && (
                enroll_condition.case == 2
                    || enroll_condition.case == 10
                    || enroll_condition.is_clickable)
    }

    fun isWaitlistCondition(enroll_condition: BaseEnrollCondition): Boolean {
        // Case 10 also passes isEnrollable, so a case-10 condition without a dependency is both
        // enrollable and a waitlist condition.
        return enroll_condition.case == 10
            || enroll_condition.case == 12
    }
}
