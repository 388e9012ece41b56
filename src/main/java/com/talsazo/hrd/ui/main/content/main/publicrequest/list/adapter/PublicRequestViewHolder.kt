/*
 * Fills one public-request card from a PublicRequest. It sets translated labels from Dictionary,
 * theme colours from Preferences, formatted dates, account details, a content badge and name, and
 * a coloured status label. It then wires the approve, reject, form and row clicks back to the
 * adapter's callbacks. A recycled holder is rebound with new data, so bind writes each view's text
 * and visibility on every path. Later writes in bind replace earlier ones.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.PublicRequestInquiryBinding
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.applyGradientStroke
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PublicRequestViewHolder(
    private val binding: PublicRequestInquiryBinding,
    private val onItemSelected: (PublicRequest) -> Unit,
    private val onApprove: (PublicRequest) -> Unit,
    private val onReject: (PublicRequest) -> Unit,
    private val onSeeRequestForm: (PublicRequest) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Both dependencies come from Koin through by inject(), so they are resolved on first access,
     * which is the first bind.
     */
    private val translatorLazy: Dictionary by inject()
    private val themeLazy by inject<Preferences>()

    fun bind(data: PublicRequest) {

        binding.tvRequestDateTitle.text =
            "${translatorLazy.translate("request_date")} : "

        binding.tvExpireDateTitle.text =
            "${translatorLazy.translate("expire_date")} : "

        binding.btnApprove.text =
            translatorLazy.translate("approve")

        binding.btnReject.text =
            translatorLazy.translate("reject")

        // Button colours are read from the current primary hex on every bind, so a theme change
        // shows up on rebinding.
        binding.btnApprove.setBackgroundTintHex(themeLazy.getPrimaryColorHex())
        binding.btnReject.applyGradientStrokeHex(2, themeLazy.getPrimaryColorHex())
        binding.btnReject.setTextColorHex(themeLazy.getPrimaryColorHex())

        // The raw timestamp goes through toUtcDateString and then formatDateTimeComma; a null
        // shows "-".
        if (data.datetime_create != null) {
            binding.tvRequestDate.text =
                DateTimeHelper.formatDateTimeComma(
                    DateTimeHelper.toUtcDateString(
                        data.datetime_create
                    )
                )
        } else {
            binding.tvRequestDate.text = "-"
        }

        val expireDate = data.progress_step?.datetime_end
        if (expireDate != null) {
            binding.tvExpireDate.text =
                DateTimeHelper.formatDateTimeComma(
                    DateTimeHelper.toUtcDateString(
                        expireDate
                    )
                )
        } else {
            binding.tvExpireDate.text = "-"
        }

        // The check also hides the id when account itself is null, because the safe call then
        // yields null.
        if (data.account?.code.isNullOrBlank()) {
            binding.tvUserId.isGone = true
        } else {
            binding.tvUserId.isVisible = true
            binding.tvUserId.text =
                "${translatorLazy.translate("id")} : ${data.account?.code}"
        }



        // When content_type is absent an empty code is passed; the resolved colour paints lineType
        // below.
        val color = ContentUtils.resolveLabel(themeLazy, data.content_type?.external_code ?: "")


        // Missing parts become empty strings, so a lone last name "Lee" is shown as " Lee".
        binding.tvName.text = "${data.account?.first_name ?: ""} ${data.account?.last_name ?: ""}"

        binding.imgProfile.loadWithThumbFade(
            data.account?.image
        )

        binding.lineType.setBackgroundColorHex(color)

        //form
        binding.layoutForm.applyGradientStrokeHex(2, themeLazy.getPrimaryColorHex())
        binding.imgForm.setImageTintHex(themeLazy.getPrimaryColorHex())

        // content
        if (!data.content?.code.isNullOrBlank()) {
            // The content badge uses fixed violet resources rather than the theme colour, and it
            // is hidden when the code is null or blank.
            binding.viewContentId.isVisible = true
            binding.tvContentId.setTextColorRes(R.color.secondary_violet_600)
            binding.viewContentId.applyGradientStroke(2, R.color.secondary_violet_600)
            binding.bgContentId.setBackgroundColorRes(R.color.secondary_violet_50)
            binding.tvContentId.text = data.content?.code
        } else {
            binding.viewContentId.isGone = true
        }

        val eventProgram = data.content?.event_program

        val childTypeCode =
            eventProgram?.content_type?.code

        // For an event program the card shows the program name plus a gray suffix, e.g. program
        // "Camp" and content "Day 1" give "Camp (Day 1)" with " (Day 1)" in gray.
        if (childTypeCode == "event_program.eventprogram") {

            binding.tvContentName.text = eventProgram?.name ?: ""

            // The suffix is built even when the name is null, but it is appended only when the
            // name is non-null.
            val suffix = " (${data.content?.name})"

            val spannable = SpannableString(suffix)
            val starColor = ContextCompat.getColor(itemView.context, R.color.gray)

            spannable.setSpan(
                ForegroundColorSpan(starColor),
                0,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // append keeps the program name set above and adds the coloured span after it.
            if (data.content?.name != null) binding.tvContentName.append(spannable)

        } else {
            // Falls back from name_content to name to an empty string.
            binding.tvContentName.text = data.content?.name_content ?: data.content?.name ?: ""
        }


        // The form button only appears when the request carries a request_form.
        binding.layoutForm.isGone = data.request_form == null


        // Progress-step status 30 selects the already_approved key, -3 selects already_rejected,
        // and any other value, including null, shows the buttons.
        when (data.progress_step?.status) {
            30 -> {
                binding.layoutApprove.isGone = true
                binding.tvAlready.isVisible = true
                binding.tvAlready.text =
                    translatorLazy.translate("already_approved")
            }
            -3 -> {
                binding.layoutApprove.isGone = true
                binding.tvAlready.isVisible = true
                binding.tvAlready.text =
                    translatorLazy.translate("already_rejected")
            }
            else -> {
                binding.layoutApprove.isVisible = true
                binding.tvAlready.isGone = true
            }
        }

        // The status label is always shown, replacing the approve/reject buttons
        binding.layoutApprove.isGone = true
        binding.tvAlready.isVisible = true
        val endDate = data.progress_step?.datetime_end
        if (endDate != null) {
            binding.tvExpireDate.text =
                DateTimeHelper.formatDateTimeComma(
                    DateTimeHelper.toUtcDateString(
                        endDate
                    )
                )
        } else {
            binding.tvExpireDate.text = "-"
        }


        val status: Int
        val message: String

        // Maps the request status to a colour code and a Dictionary key: 0 or 21 give colour code
        // 1 and key waiting_approve; 30 keeps 30 with key approved; anything else keeps the raw
        // value (0 when null) and uses status_label, or "" when it is null, as the key.
        when (val originalStatus = data.status) {
            0, 21 -> {
                status = 1
                message = "waiting_approve"
            }

            30 -> {
                status = originalStatus
                message = "approved"
            }

            else -> {
                status = originalStatus ?: 0
                message = data.status_label ?: ""
            }
        }

        // The chosen message is a translation key, so a status_label must exist in Dictionary to
        // show translated text.
        binding.tvAlready.text = translatorLazy.translate(message)

        // The colour comes from the mapped code, not the raw status, e.g. raw 21 is coloured as 1.
        binding.tvAlready.setTextColorHex(
            ProgressStatusHelper.getColorFromPrefs(themeLazy, status)
        )

        // Listeners are set again on each bind so that their lambdas capture the current item, not
        // one from an earlier binding of this holder.
        binding.btnReject.setOnClickListener { handleRejectClick(data, it) }
        binding.layoutForm.setOnClickListener { handleSeeFormClick(data, it) }
        itemView.setOnClickListener { handleItemClick(data, it) }
        binding.btnApprove.setOnClickListener { handleApproveClick(data, it) }


    }

    /**
     * Each click handler forwards the bound request to its matching constructor callback.
     */
    private fun handleRejectClick(
        data: PublicRequest,
        view: View
    ) {
        onReject(data)
    }

    private fun handleSeeFormClick(
        data: PublicRequest,
        view: View
    ) {
        onSeeRequestForm(data)
    }

    private fun handleItemClick(
        data: PublicRequest,
        view: View
    ) {
        onItemSelected(data)
    }

    private fun handleApproveClick(
        data: PublicRequest,
        view: View
    ) {
        onApprove(data)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onItemSelected: (PublicRequest) -> Unit,
            onApprove: (PublicRequest) -> Unit,
            onReject: (PublicRequest) -> Unit,
            onSeeRequestForm: (PublicRequest) -> Unit
        ): PublicRequestViewHolder {

            // The layout is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            val binding = PublicRequestInquiryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return PublicRequestViewHolder(
                binding = binding,
                onItemSelected = onItemSelected,
                onApprove = onApprove,
                onReject = onReject,
                onSeeRequestForm = onSeeRequestForm
            )
        }

    }
}
