/*
 * Fills the period and enrolment part of a learning path. Each date is parsed, then written as a
 * day line and a month-year line. The enrolled count is shown against the capacity, and a capacity
 * of 0 switches to the unlimited icon. Labels come from the Dictionary, which Koin injects lazily.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.formatDate
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import app.ui.binding.PathwayPeriodBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

class LearningPathViewHolder2(
    private val binding: PathwayPeriodBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val strings: Dictionary by inject()

    companion object Factory {
        fun create(parent: ViewGroup): LearningPathViewHolder2 {
            val binding = PathwayPeriodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LearningPathViewHolder2(binding)
        }
    }

    fun bind(data: LearningPath) {
        // The layout is hidden when either date is null or empty. The date texts below are still
        // set, and a missing date leaves its text null.
        binding.layoutPeriod.visibility = if (!(data.datetime_end.isNullOrEmpty() || data.datetime_start.isNullOrEmpty())) View.VISIBLE else View.GONE
        // Each date string is parsed twice, once for each format. A null parse result leaves that
        // text empty.
        binding.dayStartText.text = data.datetime_start?.parseDateAnyFormat()?.formatDate("dd")
        binding.monthStartText.text = data.datetime_start?.parseDateAnyFormat()?.formatDate("MMM,yyyy")
        binding.dayEndText.text = data.datetime_end?.parseDateAnyFormat()?.formatDate("dd")
        binding.monthEndText.text = data.datetime_end?.parseDateAnyFormat()?.formatDate("MMM,yyyy")
        binding.personEnrolledText.text = strings["person_enrolled"]
        // A capacity of 0 means unlimited seats
        if (data.capacity == 0) {
            binding.imgUnlimited.visibility = View.VISIBLE
            // Example: 12 enrolled with capacity 0 shows "12 / " and makes the unlimited icon
            // visible in place of a number.
            binding.personEnrolledCountText.text = String.format("%d / ", data.count_transaction)
        } else {
            binding.imgUnlimited.visibility = View.GONE
            // Example: 12 enrolled with capacity 30 shows "12 / 30".
            binding.personEnrolledCountText.text = String.format("%d / %d", data.count_transaction, data.capacity)
        }
    }

}
