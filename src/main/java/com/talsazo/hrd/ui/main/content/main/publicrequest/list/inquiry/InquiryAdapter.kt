/*
 * Feeds a RecyclerView with a list of public-request inquiries, where each non-null entry becomes
 * a card and each null entry becomes a loading row. The host calls initialize to hand over the
 * DataManager and the list, then setClickListener, and may later swap the list with
 * setInquiryList, which redraws every row. While binding, a card pulls translated labels and the
 * primary color from DataManager, fills in dates, account, content and status, and shows or hides
 * the form and approve/reject sections. Taps on buttons and rows go to the ClickListener with the
 * request id and, where needed, the content type code or the form and section ids.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.core.utils.extension.setGradientStrokeRes
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class InquiryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be set through setClickListener before any tap; the click lambdas read it directly, so
     * an unset listener throws UninitializedPropertyAccessException on the first tap.
     */
    private lateinit var clickListener: ClickListener
    private lateinit var dataManager: DataManager
    /**
     * Holds the same list instance the caller passed in; a null slot marks a loading row rather
     * than missing data.
     */
    private lateinit var inquiryList: ArrayList<PublicRequest?>

    companion object {
        // Returned by getItemViewType and checked in onCreateViewHolder; any value other than
        // TYPE_ITEM gets a loading row.
        const val TYPE_ITEM = 0
        const val TYPE_LOAD = 1
    }

    /**
     * Has to run before the RecyclerView asks for getItemCount, since inquiryList is lateinit; the
     * context must be an Activity, or the cast throws ClassCastException.
     */
    fun initialize(
        context: Context,
        dataManager: DataManager,
        inquiryList: ArrayList<PublicRequest?>
    ) {
        this.setContext(context)
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        this.inquiryList = inquiryList
    }

    /**
     * Lets the host handle the actions; the adapter only passes along ids and codes taken from the
     * bound PublicRequest.
     */
    interface ClickListener {
        fun onApprove(id: Int, content_type_code: String)
        fun onReject(id: Int, content_type_code: String)
        fun onFormClick(id: Int, form_id: Int, section_id: Int)
        fun onItemClick(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ITEM) {
            val view = parent.inflateLayout(R.layout.vh_public_request_inquiry)
            return InquiryViewHolder(view)
        } else {
            val view = parent.inflateLayout(R.layout.view_loading_item)
            return LoadingViewHolder(view)
        }
    }

    /**
     * The !! depends on getItemViewType: a null slot is typed TYPE_LOAD and gets a
     * LoadingViewHolder, so only non-null entries reach this branch, and loading rows are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InquiryViewHolder) {
            val inquiry = inquiryList[position]!!
            holder.bind(inquiry)
        }
    }

    override fun getItemCount(): Int {
        return inquiryList.size
    }

    /**
     * For a list [A, B, null] this gives 0, 0, 1, so the trailing null shows the loading layout.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType: Int
        if (inquiryList[position] != null) {
            viewType = TYPE_ITEM
        } else {
            viewType = TYPE_LOAD
        }
        return viewType
    }

    /**
     * Swaps in the new list reference and redraws every row at once, without per-item change
     * events.
     */
    fun setInquiryList(mInquiryList: ArrayList<PublicRequest?>) {
        this@InquiryAdapter.inquiryList = mInquiryList
        this@InquiryAdapter.notifyDataSetChanged()
    }

    /**
     * Declared inner so that bind can reach the adapter's dataManager and clickListener.
     */
    inner class InquiryViewHolder(val itemLayoutView: View) :
        RecyclerView.ViewHolder(itemLayoutView) {
        /**
         * Sets every view's text, color and visibility on each call, in both branches of each
         * check, because holders are recycled and a field left unset would keep the previous row's
         * value.
         */
        fun bind(mInquiry: PublicRequest) {
            // Each title is the dictionary text plus a " : " suffix; for example, the
            // "request_date" entry is followed by " : ".
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvRequestDateTitle).text =
                String.format("%s : ", dataManager.getDict("request_date"))
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvExpireDateTitle).text =
                String.format("%s : ", dataManager.getDict("expire_date"))
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.btnApprove).text =
                dataManager.getDict("approve")
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.btnReject).text =
                dataManager.getDict("reject")
            // Approve is filled with the primary color, while Reject gets a 2-width stroke and
            // text in that same color.
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.btnApprove)
                .setBackgroundTintHex(dataManager.primaryColor)
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.btnReject)
                .applyGradientStrokeHex(2, dataManager.primaryColor)
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.btnReject)
                .setTextColorHex(dataManager.primaryColor)
            // Dates pass through toUtcDateString and then formatDateTimeDefault; a missing value
            // shows "-".
            if (mInquiry.datetime_create != null) {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvRequestDate).text =
                    DateTimeHelper.formatDateTimeDefault(
                        DateTimeHelper.toUtcDateString(mInquiry.datetime_create)
                    )
            } else {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvRequestDate).text = "-"
            }
            if (mInquiry.progress_step?.datetime_end != null) {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text =
                    DateTimeHelper.formatDateTimeDefault(
                        DateTimeHelper.toUtcDateString(mInquiry.progress_step.datetime_end)
                    )
            } else {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text = "-"
            }
            // A null account or a blank code hides the line; otherwise it shows "<id label> :
            // <code>".
            if (mInquiry.account?.code.isNullOrBlank()) {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAccountCode).visibility = View.GONE
            } else {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAccountCode).visibility = View.VISIBLE
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAccountCode).text = String.format(
                    "%s : %s",
                    dataManager.getDict("id"),
                    mInquiry.account?.code
                )
            }
            // Picks a color from the content type's external code, using an empty string when
            // there is none; the lineType strip uses it.
            val color = ColorShades.getExternalContentColor(
                dataManager, mInquiry.content_type?.external_code ?: ""
            )
            // Missing name parts become empty strings, so an account with only a first name "Ann"
            // shows "Ann " with a trailing space.
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvName).text = String.format(
                "%s %s",
                mInquiry.account?.first_name ?: "",
                mInquiry.account?.last_name ?: ""
            )
            itemLayoutView.findViewById<CircleImageView>(ViewIds.imgProfile)
                .loadWithThumbFade(mInquiry.account?.image)
            itemLayoutView.findViewById<View>(ViewIds.lineType).setBackgroundColorHex(color)
            itemLayoutView.findViewById<LinearLayout>(ViewIds.layoutForm).applyGradientStrokeHex(
                2, dataManager.primaryColor
            )
            itemLayoutView.findViewById<ImageView>(ViewIds.imgForm)
                .setImageTintHex(dataManager.primaryColor)
            // With no content code the chip is hidden; otherwise it is styled in violet and shows
            // the code.
            if (mInquiry.content?.code.isNullOrBlank()) {
                itemLayoutView.findViewById<ConstraintLayout>(ViewIds.viewContentId).visibility = View.GONE
            } else {
                itemLayoutView.findViewById<ConstraintLayout>(ViewIds.viewContentId).visibility = View.VISIBLE
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvContentId)
                    .setTextColorRes(R.color.secondary_violet_600)
                itemLayoutView.findViewById<ConstraintLayout>(ViewIds.viewContentId)
                    .setGradientStrokeRes(2, R.color.secondary_violet_600)
                itemLayoutView.findViewById<ShapeableImageView>(ViewIds.bgContentId)
                    .setBackgroundColorRes(R.color.secondary_violet_50)
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvContentId).text =
                    mInquiry.content?.code
            }
            // For event-program content, the title is the program name followed by the content
            // name in gray parentheses; every other content type uses a plain fallback chain.
            if (mInquiry.content?.event_program?.content_type?.code == "event_program.eventprogram") {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvContentName).text =
                    (mInquiry.content?.event_program?.name ?: "")
                val coloredText = String.format(" (%s)", mInquiry.content?.name)
                // The span covers the whole string, including the leading space and both
                // parentheses, so all of " (name)" is gray.
                val span = SpannableString(coloredText)
                val color = ContextCompat.getColor(itemView.context, R.color.gray)
                span.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Appends to the text set just above, and only when the name exists, so " (null)"
                // from the format call is never shown.
                if (mInquiry.content?.name != null) itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvContentName).append(span)
            } else {
                // Prefers name_content, then name, and finally an empty string.
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvContentName).text = mInquiry.content?.name_content
                    ?: mInquiry.content?.name ?: ""
            }
            // The form shortcut is visible only when the request carries a request_form.
            if (mInquiry.request_form == null) {
                itemLayoutView.findViewById<LinearLayout>(ViewIds.layoutForm).visibility = View.GONE
            } else {
                itemLayoutView.findViewById<LinearLayout>(ViewIds.layoutForm).visibility = View.VISIBLE
            }
            // A progress-step status of 30 or -3 hides the buttons and shows tvAlready: 30 uses
            // "already_approved" and -3 uses "already_rejected". Any other status, including a
            // null progress step, shows the buttons instead.
            if (mInquiry.progress_step?.status == 30 || mInquiry.progress_step?.status == -3) {
                itemLayoutView.findViewById<LinearLayout>(ViewIds.layoutButtons).visibility = View.GONE
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAlready).visibility = View.VISIBLE
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAlready).text = when (mInquiry.progress_step?.status) {
                    30 -> dataManager.getDict("already_approved")
                    else -> dataManager.getDict("already_rejected")
                }
            } else {
                itemLayoutView.findViewById<LinearLayout>(ViewIds.layoutButtons).visibility = View.VISIBLE
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAlready).visibility = View.GONE
            }
            if (mInquiry.progress_step?.datetime_end != null) {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text =
                    DateTimeHelper.formatDateTimeDefault(
                        DateTimeHelper.toUtcDateString(mInquiry.progress_step.datetime_end)
                    )
            } else {
                itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text = "-"
            }
            // Maps the request status to a dictionary key and a color status. Status 0 or 21 gives
            // ("waiting_approve", 1), 30 gives ("approved", 30), and any other value such as 40
            // gives (status_label, 40). A null status gives status_label (or "") with 0.
            val (key, status) =
                if (mInquiry.status == 0 || mInquiry.status == 21) {
                    Pair("waiting_approve", 1)
                } else if (mInquiry.status == 30) {
                    Pair("approved", 30)
                } else {
                    Pair(
                        mInquiry.status_label ?: "",
                        mInquiry.status ?: 0
                    )
                }
            // Runs after the progress-step branch, so this text is the one tvAlready ends up with;
            // its visibility still comes from that earlier check.
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAlready).text =
                dataManager.getDict(key)
            // The color comes from the status chosen in the pair, not always from the raw
            // mInquiry.status; status 21, for example, is colored as 1.
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.tvAlready).setTextColorHex(
                ProgressStatusHelper.resolveStatusColor(dataManager, status)
            )
            // The listeners are set again on every bind and capture this row's mInquiry, so a
            // recycled view reports the item it currently shows.
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.btnApprove).setOnClickListener {
                clickListener.onApprove(
                    mInquiry.id,
                    mInquiry.content_type?.code ?: ""
                )
            }
            itemLayoutView.findViewById<TextViewCustom>(ViewIds.btnReject).setOnClickListener {
                clickListener.onReject(
                    mInquiry.id,
                    mInquiry.content_type?.code ?: ""
                )
            }
            // Checks request_form again inside the lambda, because the click reads its id and
            // section_id and the layout is only hidden when the form is null.
            itemLayoutView.findViewById<LinearLayout>(ViewIds.layoutForm).setOnClickListener {
                if (mInquiry.request_form != null) {
                    clickListener.onFormClick(
                        mInquiry.id,
                        mInquiry.request_form.id,
                        mInquiry.request_form.section_id
                    )
                }
            }
            // A tap anywhere else on the card reports just the request id.
            itemLayoutView.setOnClickListener {
                clickListener.onItemClick(mInquiry.id)
            }
        }
    }

    /**
     * Stores the handler used by every card's button and row taps; call it before the user can
     * interact with the list.
     */
    fun setClickListener(clickListener: ClickListener) {
        this@InquiryAdapter.clickListener = clickListener
    }

    fun setActivity(activity: Activity) {
    }

    fun setContext(context: Context) {
    }
}
