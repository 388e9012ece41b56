/*
 * Shows the details of one public request in a list row, using one of two layouts picked by the
 * request's content type. The constructor calls bindContent first and then tintIcons, which
 * colours icons, the request-form border and its text in the data manager's primary colour.
 * bindContent shows layout_detail_2 for content types in ContentTypeGroups.groupCodes() and
 * layout_detail for all others. Labels are looked up with dataManager.getDict. Taps leave through
 * ClickListener: preview in the first layout, request form in the second.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.theme.ContentTypeGroups
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

import java.text.DecimalFormat

/**
 * bindContent reads only the request passed to the constructor, not a list position, so each
 * holder shows the request it was built with.
 */
class ApprovalDetailViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val publicRequest: PublicRequest,
    private val clickListener: ClickListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The implementer performs the navigation; the holder only reports which area was tapped.
     */
    interface ClickListener {
        /**
         * The ids come from the request and from its request_form, read at the moment of the tap.
         */
        fun openRequestForm(publicRequestId: Int, formId: Int, sectionId: Int)
        fun openPreviewMaterial()
    }

    init {
        // The holder requires an Activity context
        val activity = context as Activity
        // bindContent runs before tintIcons, and tintIcons colours views in both layouts whichever
        // one is visible.
        bindContent()
        tintIcons()
    }

    private fun tintIcons() {
        itemView.findViewById<ImageView>(ViewIds.icon_schedule).setImageTintHex(dataManager.primaryColor)
        itemView.findViewById<ImageView>(ViewIds.icon_requester).setImageTintHex(dataManager.primaryColor)
        itemView.findViewById<ImageView>(ViewIds.icon_date).setImageTintHex(dataManager.primaryColor)
        itemView.findViewById<ImageView>(ViewIds.icon_expenses).setImageTintHex(dataManager.primaryColor)
        itemView.findViewById<ImageView>(ViewIds.img_request_form).setImageTintHex(dataManager.primaryColor)
        // The form button gets a stroke of width 2 in the primary colour, matching its tinted
        // image and text.
        itemView.findViewById<LinearLayout>(ViewIds.layout_request_form).setGradientStroke(2, dataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tv_request_form).setTextColorHex(dataManager.primaryColor)
    }

    private fun onPreviewClick(view: View) {
        clickListener.openPreviewMaterial()
    }

    private fun onRequestFormClick(view: View) {
        // A request without a form makes the tap do nothing, even though the listener is always
        // attached.
        val requestForm = publicRequest.request_form ?: return

        clickListener.openRequestForm(publicRequest.id, requestForm.id, requestForm.section_id)
    }

    fun bindContent() {
        val content = publicRequest?.content
        val account = publicRequest?.account
        // The choice depends only on the content type code; null content or a null code gives
        // false unless groupCodes contains null.
        val isMaterialLearning = content?.content_type?.code in ContentTypeGroups.groupCodes()
        if (isMaterialLearning) {
            // Only one of the two detail layouts is visible at a time; both keep their views, so
            // ids stay resolvable.
            itemView.findViewById<LinearLayout>(ViewIds.layout_detail).visibility = View.GONE

            itemView.findViewById<LinearLayout>(ViewIds.layout_detail_2).visibility = View.VISIBLE

            itemView.findViewById<TextViewCustom>(ViewIds.tv_course_name).text = content?.name_content
            itemView.findViewById<LinearLayout>(ViewIds.layout_detail_2).visibility = View.VISIBLE

            // Labels in this layout follow the pattern "Label: ".
            itemView.findViewById<TextViewCustom>(ViewIds.label_material_type_2).text = "%s: ".format(dataManager.getDict("material_type"))

            // Code "video.video" with type 2 uses the external_video text; every other code is
            // itself the dictionary key, and a null code looks up the key "".
            itemView.findViewById<TextViewCustom>(ViewIds.tv_material_type_2).text = if (content?.content_type?.code == "video.video" && content?.type == 2) {
                dataManager.getDict("external_video")
            } else {
                dataManager.getDict(content?.content_type?.code ?: "")
            }

            itemView.findViewById<TextViewCustom>(ViewIds.label_approve_type).text = "%s: ".format(dataManager.getDict("approve_type"))

            val requestCreateMaterial = dataManager.getDict("request_create_material")

            // Removes every "Detail" substring, case-sensitive, so a text such as "Request Create
            // Material Detail" becomes "Request Create Material " with its trailing space.
            itemView.findViewById<TextViewCustom>(ViewIds.tv_request_create_material_2).text = requestCreateMaterial.replace("Detail", "")

            itemView.findViewById<TextViewCustom>(ViewIds.label_requester_2).text = "%s: ".format(dataManager.getDict("requester"))

            // Missing names become empty strings, so with both names null the text is a single
            // space.
            itemView.findViewById<TextViewCustom>(ViewIds.tv_requester_2).text = "%s %s".format(account?.first_name ?: "", account?.last_name ?: "")

            itemView.findViewById<TextViewCustom>(ViewIds.label_request_date_2).text = "%s: ".format(dataManager.getDict("request_date"))

            // datetime_create is converted to a UTC date string and then shortened; a null value
            // is passed on as "".
            itemView.findViewById<TextViewCustom>(ViewIds.tv_request_date_2).text = DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(publicRequest.datetime_create ?: ""))

            itemView.findViewById<LinearLayout>(ViewIds.layout_preview_material).setBackgroundTintHex(dataManager.primaryColor)

            itemView.findViewById<TextViewCustom>(ViewIds.tv_preview_material).text = dataManager.getDict("preview_learning_material")

            // The method reference binds onPreviewClick of this holder; the view argument is
            // ignored.
            itemView.findViewById<LinearLayout>(ViewIds.layout_preview_material).setOnClickListener(this::onPreviewClick)
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layout_detail).visibility = View.VISIBLE

            itemView.findViewById<LinearLayout>(ViewIds.layout_detail_2).visibility = View.GONE
            // Shows the program name followed by the content name in gray, e.g. "Program (Session
            // 1)". The text must be set before append, which adds to it. A null content name
            // appends nothing.
            if (content?.event_program?.content_type?.code == "event_program.eventprogram") {
                // Shows the program name followed by the content name in gray, e.g. "Program
                // (Session 1)". The text must be set before append, because append adds to it. A
                // null content name appends nothing.
                itemView.findViewById<TextViewCustom>(ViewIds.tv_course_name).text = content?.event_program?.name ?: ""
                val name = SpannableString(" (%s)".format(content?.name));
                val nameColor = ContextCompat.getColor(itemView.context, R.color.gray)

                name.setSpan(ForegroundColorSpan(nameColor), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (content?.name != null) itemView.findViewById<TextViewCustom>(ViewIds.tv_course_name).append(name)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tv_course_name).text = content?.name ?: ""
            }

            // Labels in this layout use "Label : ", with a space before the colon, unlike the
            // material layout.
            itemView.findViewById<TextViewCustom>(ViewIds.label_start_end_date).text = "%s : ".format(dataManager.getDict("start_end_date"))

            itemView.findViewById<TextViewCustom>(ViewIds.label_requester).text = "%s : ".format(dataManager.getDict("requester"))

            itemView.findViewById<TextViewCustom>(ViewIds.label_request_date).text = "%s : ".format(dataManager.getDict("request_date"))

            itemView.findViewById<TextViewCustom>(ViewIds.label_total_expense).text = "%s : ".format(dataManager.getDict("total_expense"))

            itemView.findViewById<TextViewCustom>(ViewIds.tv_request_form).text = dataManager.getDict("request_form")

            itemView.findViewById<TextViewCustom>(ViewIds.tv_requester).text = "%s %s".format(account?.first_name ?: "", account?.last_name ?: "")

            itemView.findViewById<TextViewCustom>(ViewIds.tv_request_date).text = DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(publicRequest.datetime_create ?: ""))

            // The total expense row appears only for the "public_learning.solvofen" content type.
            if (publicRequest?.content?.content_type?.code == "public_learning.solvofen") {
                itemView.findViewById<LinearLayout>(ViewIds.layout_total_expense).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layout_total_expense).visibility = View.GONE
            }

            // A null price shows "-"; otherwise the price is shown with grouping and at most two
            // decimals, then the "baht" text, e.g. 1234567.5 gives "1,234,567.5" plus that text in
            // an English locale.
            if (publicRequest?.price == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tv_amount).text = "-"
            } else {
                val formatter = DecimalFormat("###,###,###.##")
                itemView.findViewById<TextViewCustom>(ViewIds.tv_amount).text = "%s %s".format(formatter.format(publicRequest?.price!!.toDouble()), dataManager.getDict("baht"))
            }

            // Date formatting, including a null list, is left to DateTimeHelper.formatDateList.
            itemView.findViewById<TextViewCustom>(ViewIds.tv_date).text = DateTimeHelper.formatDateList(publicRequest?.date_list)

            // This only hides the form row; when a form exists, its visibility stays as the layout
            // declares.
            if (publicRequest?.request_form == null) {
                itemView.findViewById<LinearLayout>(ViewIds.layout_request_form).visibility = View.GONE
            }

            // The listener is attached even when the row is hidden; onRequestFormClick checks
            // request_form again.
            itemView.findViewById<LinearLayout>(ViewIds.layout_request_form).setOnClickListener(this::onRequestFormClick)
        }
    }
}
