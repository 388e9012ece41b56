/*
 * Binds one approval step of a request into a list row. A status-keyed resource map sets the step
 * icon, tint, padding and connector-line color, and the row then fills in the approver, the status
 * text and the completion date. For status 1 it also shows a days/hours/minutes countdown to the
 * step's end. The image's layout tint and padding are captured at construction so a recycled row
 * can be restored when the chosen map lacks those keys. Holders are made through the companion
 * create, and bind is then called once per displayed row.
 */
package com.talsazo.hrd.ui.main.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.VhWaitingApproveBinding
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import java.util.concurrent.TimeUnit
import app.dictionary.Dictionary
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProgressStepViewHolder(
    private val binding: VhWaitingApproveBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    private val service: Preferences by inject()
    private val translator: Dictionary by inject()

    /**
     * Read once from the freshly inflated layout, before any bind changes them, so these hold the
     * layout's own values for restoring a reused holder.
     */
    private val initialImageTint = binding.imgProgress.imageTintList
    private val initialPaddingLeft = binding.imgProgress.paddingLeft
    private val initialPaddingTop = binding.imgProgress.paddingTop
    private val initialPaddingRight = binding.imgProgress.paddingRight
    private val initialPaddingBottom = binding.imgProgress.paddingBottom

    /**
     * Values are resource ids except "padding", which is a raw pixel count handed to setPadding;
     * this map is used for status 1.
     */
    private val statusDrawableMapByStatusId = mapOf(
        "icon" to R.drawable.ic_waiting_list_progress,
        "color" to R.color.colorProgressCircle,
        "linecolor" to R.color.gray_medium
    )

    private val statusDrawableMapByStatusId30 = mapOf(
        "icon" to R.drawable.ic_check_green,
        "linecolor" to R.color.status_success
    )

    private val statusDrawableMapByStatusIdMinus3 = mapOf(
        "icon" to R.drawable.ic_cancel,
        "linecolor" to R.color.gray_medium
    )

    private val statusDrawableMapByStatusIdMinus2Minus6 =
        mapOf(
            "icon" to R.drawable.ic_remove,
            "linecolor" to R.color.black
        )

    /**
     * Used for every status not matched explicitly, and the only map carrying "padding", so only
     * these rows get 10 px on all sides.
     */
    private val statusDrawableMapByDefault = mapOf(
        "icon" to R.drawable.circle_gray,
        "color" to R.color.gray_medium,
        "padding" to 10,
        "linecolor" to R.color.gray_medium
    )

    fun bind(data: PublicRequest.ProgressStep, position: Int) {
        // Lines show only when the position argument exceeds 1, and visibility then follows
        // bindingAdapterPosition. For example, position 3 bound at adapter index 0 shows only the
        // bottom line, while any later index shows only the top line.
        if (position > 1) {
            binding.lineTop.visibility = if (bindingAdapterPosition != 0) View.VISIBLE else View.GONE
            binding.lineBottom.visibility =
                if (bindingAdapterPosition == 0) View.VISIBLE else View.GONE
        } else {
            binding.lineBottom.visibility = View.GONE
            binding.lineTop.visibility = View.GONE
        }

        // Titles are translated again on every bind, so a changed dictionary shows up when rows
        // rebind.
        binding.tvApproveTitle.text = "%s : ".format(
            translator.translate("approver")
        )
        binding.tvStatusTitle.text = "%s : ".format(
            translator.translate("status")
        )
        binding.tvDateTitle.text = "%s : ".format(
            translator.translate("date")
        )
        binding.tvCountDateTitle.text = "%s : ".format(
            translator.translate("count_date")
        )

        //status progress
        val statusDrawableMap = when (data.status) {
            // Statuses 0 and 21 have no entry here and fall to the default gray circle, though the
            // status text below treats them specially.
            1 -> statusDrawableMapByStatusId
            30 -> statusDrawableMapByStatusId30
            -3 -> statusDrawableMapByStatusIdMinus3
            -2, -6 -> statusDrawableMapByStatusIdMinus2Minus6
            else -> statusDrawableMapByDefault
        }
        // A tint or padding key missing from the chosen map restores the view's initial value,
        // so only status 1 and the default set a tint and only the default sets padding.
        statusDrawableMap["icon"]?.let { binding.imgProgress.setImageFromResource(it) }
        val tintRes = statusDrawableMap["color"]
        if (tintRes != null) {
            binding.imgProgress.setImageTintRes(tintRes)
        } else {
            binding.imgProgress.imageTintList = initialImageTint
        }
        val padding = statusDrawableMap["padding"]
        if (padding != null) {
            binding.imgProgress.setPadding(padding, padding, padding, padding)
        } else {
            binding.imgProgress.setPadding(
                initialPaddingLeft, initialPaddingTop, initialPaddingRight, initialPaddingBottom
            )
        }
        // Every map defines "linecolor", so the bottom line's color is reset on each bind and
        // never keeps a previous row's color.
        statusDrawableMap["linecolor"]?.let { binding.lineBottom.setBackgroundColorRes(it) }

        //set approver
        if (data.account_approve != null) {
            // A missing name becomes an empty string, so an approver with both names null shows a
            // single space.
            binding.tvApprove.text = "%s %s".format(
                data.account_approve?.first_name ?: "",
                data.account_approve?.last_name ?: ""
            )
            binding.btnInfo.visibility = View.GONE
        } else {
            // A null count_approver counts as 0 and shows no_approver_in_condition.
            if ((data.count_approver ?: 0) != 0) {
                // formatChoice picks the plural form of the translated "approvers" pattern for
                // this count, and the info button is shown only in this case.
                binding.tvApprove.text = PluralFormatter.formatChoice(
                    translator.translate("approvers"),
                    data.count_approver ?: 0
                )
                binding.btnInfo.visibility = View.VISIBLE
            } else {
                binding.tvApprove.text = translator.translate("no_approver_in_condition")
                binding.btnInfo.visibility = View.GONE
            }
        }

        //set status
        binding.tvStatus.text = when (data.status) {
            // For any other status, the label itself is used as a dictionary key, and a null label
            // sends "-" to translate.
            0 -> "-"
            30 -> translator.translate("approved")
            21 -> translator.translate("waiting_approve")
            else -> translator.translate(data.status_label ?: "-")
        }
        var date = "-"
        if (data.datetime_complete != null) {
            // The raw completion time is first normalised to a UTC string, and that string is then
            // formatted for display.
            date = DateTimeHelper.toUtcDateString(data.datetime_complete)
            binding.tvDate.text = DateTimeHelper.formatDateTimeComma(date)
        } else {
            binding.tvDate.text = date
        }

        //count day
        if (data.status == 1) {
            // Only status 1 shows the countdown block; every other status hides it.
            binding.layoutApprove.visibility = View.VISIBLE

            var msCount: Long = 0
            var dateCount = "-"
            if (data.datetime_end != null) {
                // A missing end time leaves the text "-". The result is however many milliseconds
                // millisUntil reports between now and the end.
                msCount = DateTimeHelper.millisUntil(DateTimeHelper.toUtcDateString(data.datetime_end))

                // Each unit drops what the larger unit already covers. For example, 90,061,000 ms
                // gives 1 day, 25 − 24 = 1 hour and 1501 − 1500 = 1 minute. Seconds are discarded.
                val days = TimeUnit.MILLISECONDS.toDays(msCount)
                val hours = TimeUnit.MILLISECONDS.toHours(msCount) -
                        TimeUnit.DAYS.toHours(days)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(msCount) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(msCount))
                val daysText = PluralFormatter.formatChoice(
                    translator.translate("days"),
                    days.toInt()
                )
                val hoursText = PluralFormatter.formatChoice(
                    translator.translate("hrs"),
                    hours.toInt()
                )
                val minutesText = PluralFormatter.formatChoice(
                    translator.translate("mins"),
                    minutes.toInt()
                )
                // The text reads as days, a dash, then hours and minutes, each in its translated
                // plural form.
                dateCount = "%s - %s %s".format(
                    daysText,
                    hoursText,
                    minutesText
                )

                binding.tvCountDate.text = dateCount
            } else {
                binding.tvCountDate.text = dateCount
            }
        } else {
            binding.layoutApprove.visibility = View.GONE
        }

    }

    companion object {
        fun create(parent: ViewGroup): ProgressStepViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            val binding = VhWaitingApproveBinding.inflate(layoutInflater, parent, false)
            return ProgressStepViewHolder(binding)
        }
    }
}
