/*
 * Binds one progress row: the constructor fills it at once from the optional transaction, and
 * bindProgress can later repaint only the bar, percentage, status label and background tint from a
 * standalone progress object. Both paths pick a hex colour from a status code, then hand the bar,
 * the two text views, that colour, an integer percent and a dictionary-translated label to
 * ProgressStatusHelper.updateProgressView. bindTransaction also sets the counter text, badges,
 * click handler and note line. Labels come from dataManager.getDict keys.
 */
package progress.row

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.progresslog.ProgressLogDetailActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

import numerics.PercentUtils

class ProgressViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val transaction: Transaction?,
    private val contentTypeCode: String
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs during construction, so every view lookup inside bindTransaction needs itemView to
     * already contain those ids.
     */
    init {
        bindTransaction()
    }

    /**
     * A null progress draws a 0% bar with a grey tint and a label looked up from an empty key.
     */
    fun bindProgress(progress: BaseProgress?) {
        var percent = progress?.percent ?: 0f
        var pctInt = PercentUtils.percentToInt(percent)

        // Without a status the neutral grey is used as the progress colour.
        var hexCode = if ((progress?.status ?: 0) != 0) {
            ProgressStatusHelper.resolveStatusColor(dataManager, progress?.status ?: 0)
        } else {
            itemView.resources.getString(R.color.global_color_neutral_grey_400)
        }


        ProgressStatusHelper.updateProgressView(
            itemView.findViewById(ViewIds.progressBar),
            dataManager,
            itemView.findViewById(ViewIds.tvProgressPercent),
            itemView.findViewById(ViewIds.tvProgressStatus),
            hexCode,
            pctInt,
            dataManager.getDict(progress?.status_label ?: "")
        )


        // Applies the same colour that was passed to the bar, so the background and the bar always
        // match.
        itemView.findViewById<LinearLayout>(ViewIds.layoutProgressBackground).setBackgroundTintHex(hexCode)
    }

    /**
     * Does nothing when transaction is null, leaving the layout's default state.
     */
    fun bindTransaction() {
        transaction?.let { transactionData ->
            val progress = transactionData.progress
            val percent = progress?.percent ?: 0f
            val pctInt = PercentUtils.percentToInt(percent)

            // A transaction status of -2 takes precedence for the colour; any other value falls
            // back to the progress status, and a null progress status becomes 0.
            val hexCode = if (transactionData.status == -2) {
                ProgressStatusHelper.resolveStatusColor(dataManager, transactionData.status ?: 0)
            } else {
                ProgressStatusHelper.resolveStatusColor(dataManager, progress?.status ?: 0)
            }

            itemView.findViewById<TextView>(ViewIds.tvStatusTitle).text = String.format("%s: ", dataManager.getDict("status"))
            itemView.findViewById<TextViewCustom>(ViewIds.tvLearningProgressTitle).text = dataManager.getDict("learning_progress")

            itemView.findViewById<LinearLayout>(ViewIds.layoutProgressBackground).setBackgroundTintHex(hexCode)


            // Event, course and onboard rows count materials, while activity rows count checklist
            // items. For example, 3 of 5 materials shows "(3 <out_of> 5)". Every other type hides
            // the counter.
            if ((contentTypeCode == "event.event") || (contentTypeCode == "course.course") || (contentTypeCode == "onboard.onboard")) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgress_layoutMaterial).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvProgress_layoutMaterial).text = String.format("(%s %s %s)", progress?.count_material_complete, dataManager.getDict("out_of"), progress?.count_material)
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgress_layoutMaterial).setTextColorHex("#AFB1B4")

            } else if (contentTypeCode == "activity.activity") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgress_layoutMaterial).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvProgress_layoutMaterial).text = String.format("(%s %s %s)", progress?.count_checklist_complete, dataManager.getDict("out_of"), progress?.count_checklist)
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgress_layoutMaterial).setTextColorHex("#AFB1B4")

            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgress_layoutMaterial).visibility = View.GONE
            }

            // A snapshot, when present, drives the bar's percent and label instead of the live
            // progress. Its colour is still hexCode, taken from the live or transaction status. A
            // null snapshot percent draws 0, and a null snapshot label falls back to the live
            // label.
            if (transactionData.progress_snap != null) {
                var snapPercent = transactionData.progress_snap?.percent
                var pct = if (snapPercent != null) PercentUtils.percentToInt(snapPercent) else 0
                ProgressStatusHelper.updateProgressView(
                    itemView.findViewById(ViewIds.progressBar),
                    dataManager,
                    itemView.findViewById(ViewIds.tvProgressPercent),
                    itemView.findViewById(ViewIds.tvProgressStatus),
                    hexCode,
                    pct,
                    dataManager.getDict(transactionData.progress_snap?.status_label ?: progress?.status_label ?: "")
                )

            } else {
                ProgressStatusHelper.updateProgressView(
                    itemView.findViewById(ViewIds.progressBar),
                    dataManager,
                    itemView.findViewById(ViewIds.tvProgressPercent),
                    itemView.findViewById(ViewIds.tvProgressStatus),
                    hexCode,
                    pctInt,
                    dataManager.getDict(progress?.status_label ?: "")
                )
            }

            // Opening the log detail casts the row's context to Activity. The row therefore has to
            // be inflated with an Activity context.
            if (progress?.has_action_log == true) {
                itemView.findViewById<ImageView>(ViewIds.ivActionLog).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutActionLog).setOnClickListener {
                    ProgressLogDetailActivity.start(
                        itemView.context as Activity, this.contentTypeCode ?: "",
                        progress.id ?: 0
                    )
                }
            }

            if (progress?.is_override == true) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvOverride).visibility = View.VISIBLE
            }

            // Flags a snapshot whose percent differs from the live one. This includes the case
            // where the live progress or its percent is null, because null is unequal to any
            // number.
            if (transactionData.progress_snap?.percent != null) {
                if (transactionData.progress_snap?.percent != progress?.percent) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvSnapChanged).visibility = View.VISIBLE
                }
            }

            // The expiration note only applies without a snapshot. When status is also -2, the
            // branch below overwrites this text.
            if (progress?.is_expired == true && transactionData.progress_snap == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressNote).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvProgressNote).text =
                    String.format("(%s)", dataManager.getDict("new_content_added_after_expiration"))
            }

            // The snapshot note takes the form "(<label> <pct>% <on_when> <date>)". A snapshot at
            // 79.9 shows 79, since toInt truncates. The date is the snapshot end time, or the
            // transaction's end time if the snapshot has none.
            if (transactionData.progress_snap?.status != null) {
                var dateEnd = DateTimeHelper.toUtcDateString(transactionData.progress_snap?.datetime_end
                    ?: transactionData.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressNote).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvProgressNote).text = String.format(
                    "(%s %s%s %s)",
                    dataManager.getDict(transactionData.progress_snap?.status_label ?: ""),
                    transactionData.progress_snap?.percent?.toInt(),
                    "% " + dataManager.getDict("on_when"),
                    DateTimeHelper
                        .formatDateTimeComma(
                            dateEnd
                        )
                )
            } else if (transactionData.status == -2) {

                        var dateEnd = DateTimeHelper.toUtcDateString(transactionData.datetime_end
                    ?: transactionData.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressNote).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tvProgressNote).text = String.format(
                    "(%s %s %s)",
                    dataManager.getDict(transactionData.status_label ?: ""),
                    dataManager.getDict("on_when"),
                    DateTimeHelper
                        .formatDateTimeComma(
                            dateEnd
                        )
                )
            }

            // Hides the note only when none of the conditions for showing it can hold. A snapshot
            // whose status is null leaves the note's visibility as it already was.
            if (transactionData.progress_snap == null && progress?.is_expired != true && transactionData.status != -2) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressNote).visibility = View.GONE
            }
        }
    }
}
