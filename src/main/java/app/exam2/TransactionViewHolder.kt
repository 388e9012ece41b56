/*
 * Shows one Transaction row: its content is converted through Gson into an Exam, and that Exam
 * supplies the image, tinted type label, category and name. The transaction's start and end times
 * fill the date line. The progress block is always visible and is filled from the transaction's
 * progress when present, otherwise from the Exam's own transaction status with 0 percent. A tap
 * hands the parsed Exam, not the Transaction, to the ClickListener.
 */
package app.exam2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import numerics.PercentUtils
import org.json.JSONObject

class TransactionViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * transaction.content must be non-null. It is serialised to JSON, re-parsed by JSONObject,
     * re-stringified and decoded as Exam through ExamTypeToken, so the row is built from whatever
     * fields that content carries.
     */
    fun bind(transaction: Transaction, clickListener: ClickListener) {
        val binding = itemView

        val exam: Exam = Gson().fromJson(
            JSONObject(Gson().toJson(transaction.content!!)).toString(),
            ExamTypeToken().type
        )

        // Load main image
        val imgItem = binding.findViewById<ImageView>(ViewIds.imgItem)
        loadWithBlank(imgItem, exam.image)
        val imgItemBackground = binding.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
        loadDominantBackground(imgItemBackground, exam.image)

        // Set content type icon
        val icType = binding.findViewById<ImageView>(ViewIds.icType_layoutType)
        setImageFromResource(icType, R.drawable.ic_v3_content_test)
        // The icon and the type text share contentExamColor. Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        binding.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(Color.parseColor(dataManager.contentExamColor))

        // Set content type text
        val tvType = binding.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
        tvType.setTextColorHex(dataManager.contentExamColor)
        // Both branches set the same type text and differ only in category visibility. The
        // explicit VISIBLE/GONE resets recycled rows.
        if (!exam.category?.name.isNullOrBlank()) {
            tvType.text = dataManager.getDict(exam.content_type?.code!!)
            binding.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            binding.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(exam.category?.name)
        } else {
            tvType.text = dataManager.getDict(exam.content_type?.code!!)
            binding.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }

        // Set exam name
        binding.findViewById<TextViewCustom>(ViewIds.tvName).text = exam.name

        // Set expiration date info
        val imgTime = binding.findViewById<ImageView>(ViewIds.icInfo_layoutInfo)
        setImageFromResource(imgTime, R.drawable.ic_v2_event)

        // A range needs both ends, so if either one is null the row shows "no_expiry".
        if (transaction.datetime_start != null && transaction.datetime_end != null) {
            val startDateUtc = DateTimeHelper.toUtcDateString(transaction.datetime_start)
            val endDateUtc = DateTimeHelper.toUtcDateString(transaction.datetime_end)
            binding.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                DateTimeHelper.formatDateRange(startDateUtc, endDateUtc)
        } else {
            binding.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
        }

        // Set progress status inline
        transaction.progress?.let {
            binding.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            // Status -2 shows the transaction's own status instead of the progress status
            if (transaction.status == -2) {
                ProgressStatusHelper.bindProgress(
                    binding.findViewById<ProgressBar>(ViewIds.progressBar),
                    dataManager,
                    binding.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),
                    binding.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                    transaction.status ?: 0,
                    PercentUtils.roundPercent(it.percent ?: 0.0f),
                    dataManager.getDict(it.status_label ?: "")
                )
            } else {
                ProgressStatusHelper.bindProgress(
                    binding.findViewById<ProgressBar>(ViewIds.progressBar),
                    dataManager,
                    binding.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),
                    binding.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                    it.status ?: 0,
                    PercentUtils.roundPercent(it.percent ?: 0.0f),
                    dataManager.getDict(it.status_label ?: "")
                )
            }
        } ?: run {
            // Without a progress object the block stays visible. It uses the Exam's embedded
            // transaction status (0 if absent), a fixed 0 percent and its status_label.
            binding.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            ProgressStatusHelper.bindProgress(
                binding.findViewById<ProgressBar>(ViewIds.progressBar),
                dataManager,
                binding.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),
                binding.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                exam.transaction?.status ?: 0,
                PercentUtils.roundPercent(0.0f),
                dataManager.getDict(exam.transaction?.status_label ?: "")
            )
        }

        // Set click listener
        binding.setOnClickListener { v -> notifyClick(clickListener, exam, v) }
    }

    /**
     * The listener receives the Exam decoded in bind, so callers never see the Transaction here.
     */
    private fun notifyClick(clickListener: ClickListener, exam: Exam, v: View?) {
        clickListener.onExamSelected(exam)
    }

    interface ClickListener {
        fun onExamSelected(exam: Exam)
    }

    /**
     * Subclassing TypeToken captures Exam as the target type that Gson decodes into.
     */
    class ExamTypeToken : TypeToken<Exam>()
}
