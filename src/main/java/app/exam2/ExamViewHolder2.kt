/*
 * Fills one RecyclerView row with an Exam's status label, images, type, category, name, provider
 * and an expiry line, then shows or hides the playlist controls according to mode. The expiry line
 * comes from the testing-period duration when the exam has no transaction, and from the
 * transaction's end time when it does. When mode is non-zero, the "added" state merges the exam's
 * own flags with a caller-supplied list of adapter positions. The playlist button is bound with
 * the adapter position. Tapping the row passes the exam id and content type to the navigator.
 */
package app.exam2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

class ExamViewHolder2 (
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val mode: Int = 0,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val navigator: MultiTypeItemClickListener? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The list holds adapter positions the caller records as added. Each branch below sets
     * visibility or text explicitly, so a recycled holder never keeps the previous row's state.
     */
    fun bind(exam: Exam, list: ArrayList<Int>? = null) {
        val binding = itemView

        // Set status label
        val tvStatus = binding.findViewById<TextViewCustom>(ViewIds.tvStatus)
        SlotContentHelper.bindStatusLabel(binding.context, dataManager, tvStatus, exam.label)

        // Load main image
        val imgItem = binding.findViewById<ImageView>(ViewIds.imgItem)
        loadWithBlank(imgItem, exam.image)
        val imgItemBackground = binding.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
        loadDominantBackground(imgItemBackground, exam.image)

        // Set content type icon and text
        val icType = binding.findViewById<ImageView>(ViewIds.icType_layoutType)
        setImageFromResource(icType, R.drawable.ic_v3_content_test)
        val tvType = binding.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
        // The content type and its code must be present, because !! throws NullPointerException on
        // null. The label is the dictionary entry keyed by that code.
        tvType.text = dataManager.getDict(exam.content_type?.code!!)

        // Set category if available
        if (!exam.category?.name.isNullOrBlank()) {
            val tvCategory = binding.findViewById<TextViewCustom>(ViewIds.tvCategory)
            tvCategory.text = LabelUtils().formatBullet(exam.category?.name)
        } else {
            // Clearing the text stops a reused row from showing the previous exam's category.
            binding.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        // Set exam name
        val tvName = binding.findViewById<TextViewCustom>(ViewIds.tvName)
        tvName.text = exam.name

        // Set provider
        val tvProvider = binding.findViewById<TextViewCustom>(ViewIds.tvProvider)
        tvProvider.text = LabelUtils().formatBy(exam.provider?.name, dataManager)

        // Hide time label and set event icon
        val tvTime = binding.findViewById<TextViewCustom>(ViewIds.tvTime)
        tvTime.visibility = View.GONE
        val imgTime = binding.findViewById<ImageView>(ViewIds.icInfo_layoutInfo)
        imgTime.setImageResource(R.drawable.ic_v2_event)

        // Set duration info
        val tvDuration = binding.findViewById<TextViewCustom>(ViewIds.tvExpiry)
        if (exam.transaction == null) {
            // A null duration counts as 0 and shows "no_expiry". Otherwise the seconds are
            // truncated with toInt, converted to days, pluralised with the "days" entry and
            // followed by "of_testing_period".
            if ((exam.content_period_doing?.duration ?: 0) == 0) {
                tvDuration.text = dataManager.getDict("no_expiry")
            } else {
                tvDuration.text = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        dataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(exam.content_period_doing?.duration?.toInt() ?: 0)
                    ),
                    dataManager.getDict("of_testing_period")
                )
            }
        } else {
            // Once a transaction exists, only its end time matters. That value is converted to a
            // UTC string before formatting and is shown after "expired_on".
            if (exam.transaction?.datetime_end == null) {
                tvDuration.text = dataManager.getDict("no_expiry")
            } else {
                val endDateUtc = DateTimeHelper.toUtcDateString(exam.transaction!!.datetime_end)
                tvDuration.text = String.format(
                    "%s %s",
                    dataManager.getDict("expired_on"),
                    DateTimeHelper.formatDateTimeDefault(endDateUtc)
                )
            }
        }

        // Hide extra info layout
        binding.findViewById<View>(ViewIds.layoutExtraInfo).visibility = View.GONE

        // Mode 0 hides the playlist actions
        if (mode != 0) {
            binding.findViewById<LinearLayout>(ViewIds.layoutPlaylist)
                .visibility = View.VISIBLE
            binding.findViewById<View>(ViewIds.layoutSecondaryAction).visibility = View.GONE

            // The current adapterPosition being in the list marks the row as added even when
            // is_added_playlist is false.
            val isAlreadyAdded = exam.is_added_playlist || (list?.contains(adapterPosition) == true)

            // For example, mode 1 with is_added_playlist false, position not in the list and
            // is_requested true gives isAdded true. Mode 2 with the same data gives false unless
            // is_recommended is set.
            val isAdded = when (mode) {
                1 -> isAlreadyAdded || exam.is_requested
                2 -> isAlreadyAdded || exam.is_recommended
                else -> isAlreadyAdded
            }

            // Setup playlist button
            val btnAddNewPlaylist = binding.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist)
            PlaylistActionHelper.bindAddToPlaylistButton(
                dataManager,
                btnAddNewPlaylist,
                isAdded,
                exam.id,
                exam.content_type?.id,
                adapterPosition,
                playlistListener
            )
        } else {
            binding.findViewById<LinearLayout>(ViewIds.layoutPlaylist).visibility = View.GONE
            binding.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE
            binding.findViewById<View>(ViewIds.layoutSecondaryAction).visibility = View.GONE
        }

        // Set click listener
        binding.setOnClickListener { v -> openExam(exam, v) }
    }

    /**
     * This does nothing when no navigator was given. A missing content type falls back to id 0 and
     * an empty code.
     */
    private fun openExam(exam: Exam, v: View?) {
        navigator?.onMultiTypeItemClicked(
            exam.id,
            ContentTypeLite(
                exam.content_type?.id ?: 0,
                exam.content_type?.code ?: ""
            ), false, 1
        )
    }
}
