/*
 * Shows the header of one approval request as a row in a diff-based RecyclerView list.
 * DiffCallback matches rows by id and redraws a row when the items are not equal.
 * createItemViewHolder inflates the header layout, and bindItem hands the item at a position to
 * DetailViewHolder.bind. bind fills the info rows and four buttons from one
 * ApprovalResultHeaderDetail. It picks icons, labels and visibility from the approveType, content
 * type code, status and flags, and tints them with the primary color from Preferences, while taps
 * go back through the constructor's lambdas.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ApprovalResultHeaderBinding

import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.welretro.ApprovalResultHeaderDetail
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

import app.theme.ContentTypeGroups

import app.dictionary.Dictionary

import app.config2.Preferences

/**
 * pref supplies the primary color and the current user id, both read on every bind, and dict turns
 * keys into display text. Three of the callbacks receive the bound item;
 * onRequestFormDetailClicked receives nothing.
 */
class ApprovalDetailAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onRequestFormDetailClicked: () -> Unit,
    private val onExportRequestFormClicked: (ApprovalResultHeaderDetail) -> Unit,
    private val onReviewInfoClicked: (ApprovalResultHeaderDetail) -> Unit,
    private val onPreviewObviLinClicked: (ApprovalResultHeaderDetail) -> Unit,
) : BaseDiffListAdapter<ApprovalResultHeaderDetail>(DiffCallback()) {

    /**
     * Rows keep their identity by id, so an item whose fields change but whose id stays the same
     * is updated in place rather than removed and inserted.
     */
    class DiffCallback : DiffUtil.ItemCallback<ApprovalResultHeaderDetail>() {
        override fun areItemsTheSame(
            oldItem: ApprovalResultHeaderDetail,
            newItem: ApprovalResultHeaderDetail
        ): Boolean {
            return newItem.id == oldItem.id
        }

        override fun areContentsTheSame(
            oldItem: ApprovalResultHeaderDetail,
            newItem: ApprovalResultHeaderDetail
        ): Boolean {
            // Compares whole items with equals, so any difference makes DiffUtil rebind the row.
            return oldItem == newItem
        }
    }

    inner class DetailViewHolder(private val binding: ApprovalResultHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each section sets both content and visibility, because a recycled holder still carries
         * whatever the previous item set. Returns the export button after it is set up.
         */
        fun bind(data: ApprovalResultHeaderDetail): LinearLayout {
            // Two modes: a learning-content request shows the form name and its own icons, and any
            // other type shows the linked content's name and material type.
            val isRequestForLearningContent =
                data.approveType == "request_for_learning_content"
            val primaryHex = pref.getPrimaryColorHex()

            binding.tvRequestFormDetail.text = if (isRequestForLearningContent) {
                dict.translate("request_form_detail")
            } else {
                // Prefers nameContent and falls back to name; with no contentLite the text is null
                // and the view shows nothing.
                data.contentLite?.nameContent ?: data.contentLite?.name
            }

            binding.layoutInfoRequestName.apply {
                iconType.setImageResource(if (isRequestForLearningContent) R.drawable.ic_v3_learning_material else R.drawable.ic_v2_material)
                iconType.setImageTintRes(R.color.global_color_neutral_grey_400)
                tvTypeTitle.text =
                    if (isRequestForLearningContent) "${dict.translate("request_name")}: " else dict.translate(
                        "material_type"
                    ) + ": "
                tvTypeDetail.text =
                    if (isRequestForLearningContent) data.requestFormName else data.contentLite?.contentType?.externalCode?.substringBefore(".")?.let {
                        dict.translate(it)
                    }
            }

            binding.layoutInfoLearningPeriod.apply {
                iconType.setImageResource(R.drawable.ic_v2_calendar)
                iconType.setImageTintRes(R.color.global_color_neutral_grey_400)
                tvTypeTitle.text = "${dict.translate("learning_period")}: "
                tvTypeDetail.text = data.learningPeriod
            }

            binding.layoutInfoApproveType.apply {
                iconType.setImageResource(if (isRequestForLearningContent) R.drawable.ic_v2_my_library else R.drawable.ic_v2_to_do)
                iconType.setImageTintRes(R.color.global_color_neutral_grey_400)
                tvTypeTitle.text = "${dict.translate("approve_type")}: "
                // approveType itself is the dictionary key, the same string tested at the top of
                // bind.
                tvTypeDetail.text = dict.translate(data.approveType)
            }

            binding.layoutInfoRequester.apply {
                iconType.setImageResource(if (isRequestForLearningContent) R.drawable.ic_v2_learner else R.drawable.ic_v2_my_library)
                iconType.setImageTintRes(R.color.global_color_neutral_grey_400)
                tvTypeTitle.text = "${dict.translate("requester")}: "
                tvTypeDetail.text = "${data.requester.firstName} ${data.requester.lastName}"
            }

            binding.layoutInfoRequesterDate.apply {
                iconType.setImageResource(if (isRequestForLearningContent) R.drawable.ic_v2_to_do else R.drawable.ic_v2_calendar)
                iconType.setImageTintRes(R.color.global_color_neutral_grey_400)
                tvTypeTitle.text = "${dict.translate("request_date")}: "
                tvTypeDetail.text =
                    DateTimeHelper.formatDateDisplay(DateTimeHelper.toUtcDateString(data.requestDate))
            }

            binding.layoutInfoTotalExpense.apply {
                iconType.setImageResource(R.drawable.ic_v2_expense)
                // Reset to visible first so a row hidden for an earlier item shows again; the
                // branches below may hide it.
                root.visibility = View.VISIBLE
                iconType.setImageTintRes(R.color.global_color_neutral_grey_400)
                // Example: with isSolvoFen true and totalExpense "1200", the row reads
                // total_expense: 1200 plus the translated baht. With it false, a course.course
                // item shows price and turns "0" into "-". Any other content type hides the row.
                if (data.isSolvoFen) {
                    tvTypeDetail.text =
                        "${data.totalExpense} ${dict.translate("baht")}"
                    tvTypeTitle.text = "${dict.translate("total_expense")}: "
                } else {
                    if (data.contentLite?.contentType?.code == "course.course") {
                        tvTypeDetail.text = if (data.totalExpense != "0") {
                            "${data.totalExpense} ${dict.translate("baht")}"
                        } else {
                            "-"
                        }
                        tvTypeTitle.text = "${dict.translate("price")}: "
                    } else {
                        root.visibility = View.GONE
                    }
                }
            }

            binding.btnPreviewInfo.apply {
                applyGradientStrokeHex(
                    strokeWidth = 3,
                    borderHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_200),
                    fillColorHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_50)
                )

                // The listener is replaced on every bind, so a tap carries the item now bound to
                // this holder.
                setOnDelayClickListener {
                    onPreviewObviLinClicked.invoke(data)
                }
            }
            // The preview label and color are set only when the content type code is in
            // ContentTypeGroups.CONTENT_TYPES.
            if (data.contentLite?.contentType?.code in ContentTypeGroups.CONTENT_TYPES) {
                binding.btnPreviewInfo.visibility = View.VISIBLE
                binding.tvPreviewInfo.text =
                    dict.translate("preview_learning_material")
                binding.tvPreviewInfo.setTextColorHex(primaryHex)
            } else {
                binding.btnPreviewInfo.visibility = View.GONE
            }

            binding.btnReviewInfo.apply {
                applyGradientStrokeHex(
                    strokeWidth = 3,
                    borderHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_200),
                    fillColorHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_50)
                )

                setOnDelayClickListener {
                    onReviewInfoClicked.invoke(data)
                }
            }
            // Seven fixed codes show the review button; any other code, or a missing one, hides
            // it.
            when (data.contentLite?.contentType?.code) {
                "event.event", "exam.exam", "course.course", "live.live", "external_training.externaltraining", "activity.activity", "survey.survey" -> {
                    binding.btnReviewInfo.visibility = View.VISIBLE
                    binding.tvReviewInfo.text =
                        String.format(
                            dict.translate("review_xx_info"),
                            dict.translate(
                                ContentUtils.normalizeContentType(data.contentLite!!.contentType!!.code!!)
                            )
                        )
                    binding.tvReviewInfo.setTextColorHex(primaryHex)
                }

                else -> {
                    binding.btnReviewInfo.visibility = View.GONE
                }
            }

            binding.btnRequestForm.apply {
                // Shown only when the item has a request form, though the style and listener are
                // set either way.
                visibility = if (data.isHaveRequestForm) View.VISIBLE else View.GONE
                applyGradientStrokeHex(
                    strokeWidth = 3,
                    borderHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_200),
                    fillColorHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_50)
                )

                binding.icRequestForm.setImageTintHex(primaryHex)
                binding.tvRequestForm.text =
                    dict.translate("request_form")
                binding.tvRequestForm.setTextColorHex(primaryHex)

                setOnDelayClickListener {
                    onRequestFormDetailClicked.invoke()
                }
            }

            return binding.btnExportRequestForm.apply {
                // All four must hold: status 30, the requester is the signed-in user from pref, a
                // request form exists, and isSolvoFen is true.
                visibility = if (data.status == 30 && data.requesterUserId == pref.getUserId() && data.isHaveRequestForm && data.isSolvoFen) View.VISIBLE else View.GONE
                applyGradientStrokeHex(
                    strokeWidth = 3,
                    borderHex = primaryHex,
                    fillColor = R.color.white
                )

                binding.icExportRequestForm.setImageTintHex(primaryHex)
                binding.tvExportRequestForm.text =
                    dict.translate("download_pdf_public_request")
                binding.tvExportRequestForm.setTextColorHex(primaryHex)

                setOnDelayClickListener {
                    onExportRequestFormClicked.invoke(data)
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ApprovalResultHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DetailViewHolder -> {
                // A null item binds nothing, and holders of any other type are skipped.
                getItem(position)?.let { data ->
                    holder.bind(data)
                }
            }
        }
    }
}
