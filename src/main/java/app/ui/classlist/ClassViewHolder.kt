/*
 * Binds one class entry of a list into a RecyclerView row, and wires the row's buttons to the
 * callbacks passed in. All work happens once in the constructor: bindDetails fills in every label,
 * badge and section from the Classes object and the DataManager settings, then bindActions
 * attaches click handlers. That order matters, because bindActions reads the enroll button's
 * visibility, which bindDetails sets, to choose the playlist button's text and width. Clicks are
 * not handled here; they are passed on to the callbacks, or open the criteria detail screen for
 * points.
 */
package app.ui.classlist

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.AvatarStackHelper
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ActionCallback
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import app.config2.SemanticColor
import com.google.android.flexbox.FlexboxLayout

import java.text.NumberFormat
import java.util.Locale

class ClassViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mClasses: Classes,
    private val cancelClassClickListener: ActionCallback,
    private val enrollClickListener: SimpleCallback,
    private val criteria: Criteria?,
    private val allowActions: Boolean,
    private val tagClickListener: TagViewHelper.OnTagClickListener,
    private val addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
    private val allowChangeClass: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The context must be an Activity, because the points handler launches a screen from it; any
     * other Context throws ClassCastException when the holder is built.
     */
    private val activity = context as Activity
    /**
     * tagIndex is never changed in this class, so the tag-type helper always receives 0 as its
     * starting index.
     */
    private var tagIndex = 0
    private var tagCount = 0
    private var instructorCount = 0

    /**
     * Everything is bound in the constructor, so a holder shows exactly one Classes object;
     * binding a different item means building a new holder.
     */
    init {
        // instruction_list is required here: a null instructor_list throws before any view is
        // bound, even though bindDetails checks for null later.
        instructorCount = mClasses.instructor_list!!.size
        mClasses.count_view?.toInt()
        bindDetails()
        bindActions()
    }

    private fun onCancelClick(view: View) {
        cancelClassClickListener.onCancelEnroll()
    }

    private fun onEnrollClick(view: View) {
        enrollClickListener.onComplete()
    }

    /**
     * A class with no content type sends 0 as the type id, together with the class id, to the
     * playlist listener.
     */
    private fun onPlaylistClick(view: View) {
        val id = mClasses.content_type?.id ?: 0
        addToPlaylistListener.onAddToPlaylist(id, mClasses.id)
    }

    /**
     * The detail screen opens when there is no criteria or when the criteria gives points. With
     * total_point 0 the tap does nothing. The content type's external_code must be present, or the
     * non-null assertion throws.
     */
    private fun onPointsClick(view: View) {
        if (criteria == null || criteria.total_point != 0) {
            CriteriaDetailActivity.launch(
                activity,
                criteria,
                mClasses.content_type?.external_code!!,
                mClasses.id
            )
        }
    }

    /**
     * Runs after bindDetails, whose enroll-button visibility decides how the playlist button is
     * labelled and sized.
     */
    fun bindActions() {
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass)
            .setOnClickListener { onCancelClick(it) }
        itemView.findViewById<LinearLayout>(ViewIds.btn_enroll)
            .setOnClickListener { onEnrollClick(it) }
        // The playlist button is shown only when actions are allowed, the learning-playlist
        // feature is on and ContentTypeHelper accepts this content type code; failing any one of
        // the three hides it.
        if (!allowActions || !mDataManager.learningPlaylistIsEnable || !ContentTypeHelper.isAllowedInList(
                mClasses.content_type?.code
            )
        ) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.GONE
        } else {
            // A lone playlist button gets the full translated label, for example "+ Add to
            // playlist". Beside a visible enroll button it shrinks to "+".
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).text =
                if (itemView.findViewById<LinearLayout>(ViewIds.btn_enroll).visibility == View.GONE) "+ ${
                    mDataManager.getDict(
                        "add_to_playlist"
                    )
                }" else "+"
            val layoutParams = itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).layoutParams
            // Without an enroll button the playlist button takes the full width
            layoutParams.width =
                if (itemView.findViewById<LinearLayout>(ViewIds.btn_enroll).visibility == View.GONE) {
                    LinearLayout.LayoutParams.MATCH_PARENT
                } else {
                    itemView.context.resources.getDimensionPixelSize(R.dimen.height_enroll_btn)
                }
            // Needed because the width is changed on the existing layout params object; without a
            // new layout pass the old width stays on screen.
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).requestLayout()
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).setOnClickListener {
                onPlaylistClick(
                    it
                )
            }
        }
    }

    /**
     * Each optional section is shown only when its data exists. Otherwise it keeps the visibility
     * it has in the layout, except where this method hides it explicitly.
     */
    fun bindDetails() {
        // Both dates are converted once and reused for the day/month labels and for the same-day
        // check.
        val full_datetime_start = DateTimeHelper.toUtcDateString(mClasses.datetime_start)
        val full_datetime_end = DateTimeHelper.toUtcDateString(mClasses.datetime_end)
        itemView.findViewById<ImageView>(ViewIds.imgCover).loadCropped(mClasses.image)
        DateTimeHelper.showDayMonthLabel(
            mClasses.datetime_start,
            full_datetime_start,
            itemView.findViewById(ViewIds.tvDateStart)
        )
        // A missing start date uses INVISIBLE, so the start block still takes its space. A missing
        // end date below uses GONE and frees it.
        if (mClasses.datetime_start.isNullOrEmpty()) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutDateStart).visibility = View.INVISIBLE
        }
        DateTimeHelper.showDayMonthLabel(
            mClasses.datetime_end,
            full_datetime_end,
            itemView.findViewById(ViewIds.tvDateEnd)
        )
        if (mClasses.datetime_end.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDateEnd).visibility = View.GONE
        }
        // A class that starts and ends on the same day shows only the start label, even when both
        // dates are present.
        if (DateTimeHelper.isSameDay(full_datetime_start, full_datetime_end)) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDateEnd).visibility = View.GONE
        }
        if (!mClasses.extra?.tag_event_type_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTypeTitle).text =
                String.format("%s:", mDataManager.getDict("tag_type"))
            itemView.findViewById<LinearLayout>(ViewIds.layoutTagType).visibility = View.VISIBLE
            // tagCount is the whole list size, so the helper is told to render every tag type
            // starting at index 0.
            tagCount = mClasses.extra!!.tag_event_type_list!!.size
            TagViewHelper(itemView.context).addTagTypes(
                itemView.findViewById(ViewIds.layoutItemTag),
                mClasses.extra!!.tag_event_type_list!!,
                tagIndex,
                tagCount,
                mDataManager
            )
        }
        if (!mClasses.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTitle).text =
                String.format("%s:", mDataManager.getDict("tag"))
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
            // Old chips are cleared before the tag contents are added, so the tag container does
            // not keep chips that were already in it.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
            TagViewHelper(itemView.context).addTagContents(
                itemView.findViewById(ViewIds.layoutItemTag2),
                mClasses.tag_list,
                mDataManager,
                tagClickListener
            )
        }
        if (mDataManager.tagContentCluster &&
            !mClasses.extra?.tag_content_cluster?.name.isNullOrEmpty()
        ) {
            // Cluster and school lines need both their feature flag on and a non-empty name. Each
            // line renders as a bold translated label followed by the value, through
            // Html.fromHtml.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCluster).apply {
                visibility = View.VISIBLE
                text = Html.fromHtml(
                    String.format(
                        "<b>%s:</b> %s",
                        mDataManager.getDict("cluster"),
                        mClasses.extra?.tag_content_cluster?.name ?: ""
                    )
                )
            }
        }
        if (mDataManager.tagContentSchool &&
            !mClasses.extra?.tag_content_school?.name.isNullOrEmpty()
        ) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSchool).apply {
                visibility = View.VISIBLE
                text = Html.fromHtml(
                    String.format(
                        "<b>%s:</b> %s",
                        mDataManager.getDict("school"),
                        mClasses.extra?.tag_content_school?.name ?: ""
                    )
                )
            }
        }
        if (!mClasses.content_level?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLevel).apply {
                visibility = View.VISIBLE
                text = Html.fromHtml(
                    String.format(
                        "<b>%s:</b> %s",
                        mDataManager.getDict("content_level"),
                        mClasses.content_level?.name
                    )
                )
            }
        }
        // The program name is preferred over the class's own name; with neither, the title is
        // empty.
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
            mClasses.event_program?.name ?: mClasses.name ?: ""
        if (!mClasses.batch.isNullOrEmpty()) {
            // The batch is appended in gray after the title. For example, title "Intro" with batch
            // "B2" reads "Intro (B2)", with only " (B2)" colored.
            val batch = SpannableString(String.format(" (%s)", mClasses.batch))
            batch.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray
                    )
                ), 0, batch.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).append(batch)
        }
        // The class name also appears on its own "event" line whenever it is set, even when it was
        // already used as the title.
        if (!mClasses.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvEvent).apply {
                visibility = View.VISIBLE
                text = String.format("%s: %s", mDataManager.getDict("event"), mClasses.name)
            }
        }
        // The provider line is shown only when the provider feature is on and a provider name
        // exists. The category line below needs only the name.
        if (mDataManager.providerIsEnabled && mClasses.provider?.name != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = Html.fromHtml(
                String.format(
                    "<b>%s:</b> %s",
                    mDataManager.getDict("content_provider"),
                    mClasses.provider?.name!!
                )
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.VISIBLE
        }
        if (mClasses.category?.name != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = Html.fromHtml(
                String.format(
                    "<b>%s:</b> %s",
                    mDataManager.getDict("category"),
                    mClasses.category?.name!!
                )
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
        }
        // The code badge is styled with the content event color (text and a 2-wide stroke) before
        // the visibility check; an empty or null code then hides it.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text =
            String.format("%s : %s", mDataManager.getDict("id"), mClasses.code)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColorHex(mDataManager.contentEventColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setStrokeHex(2, mDataManager.contentEventColor)
        if (mClasses.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        }
        val mandatory = itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory)
        // Only an explicit true shows the mandatory badge; null counts as not mandatory.
        mandatory.visibility =
            if (mClasses.is_mandatory == true) View.VISIBLE else View.GONE
        mandatory.text = mDataManager.getDict("mandatory")
        // The badge uses two shades of the same blue semantic color: the light 50 shade for the
        // background and the dark 500 shade for the text.
        mandatory.setBackgroundTintHex(
            ColorShades.getShadedHex(
                mDataManager.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_50
            )
        )
        mandatory.setTextColorHex(
            ColorShades.getShadedHex(
                mDataManager.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_500
            )
        )
        itemView.findViewById<ImageView>(ViewIds.iconDuration).setImageTintHex(mDataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).setTextColorHex(mDataManager.primaryColor)
        // A null duration hides the whole duration row. Otherwise the value is formatted as hours
        // and minutes by DateTimeHelper.
        if (mClasses.duration == null) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                DateTimeHelper.formatHoursMinutes(mDataManager, mClasses.duration!!)
        }
        if (mClasses.instructor_list != null) {
            AvatarStackHelper.bindInstructorStack(
                itemView.context,
                itemView.findViewById(ViewIds.layoutImageStack),
                itemView.findViewById(ViewIds.imgStack1),
                itemView.findViewById(ViewIds.imgStack2),
                itemView.findViewById(ViewIds.imgStack3),
                itemView.findViewById(ViewIds.imgStack4),
                itemView.findViewById(ViewIds.layoutImageStack4),
                itemView.findViewById(ViewIds.tvAmount),
                mClasses.instructor_list
            )
            // instructorCount was taken from the list size in the constructor. It picks the plural
            // form of the "instructors" string, for example 1 against 3 instructors.
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).text =
                PluralFormatter.formatChoice(mDataManager.getDict("instructors"), instructorCount)
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount)
                .setTextColorHex(mDataManager.primaryColor)
        }
        // The avatar stack is hidden when the feature is off, even though it was already bound
        // above.
        if (mClasses.instructor_list == null || !mDataManager.instructorIsEnabled) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.GONE
        }
        val enroll_label = itemView.findViewById<TextView>(ViewIds.tvEnrollCondition)
        // The enroll condition and its code are required; a missing one throws at the non-null
        // assertion. The code doubles as the dictionary key for the status text.
        val condition = mClasses.enroll_condition?.code
        val enroll_status = mDataManager.getDict(condition!!)
        // The translated status is lowercased and then given a capital first letter, so "ENROLL
        // NOW" is shown as "Enroll now".
        enroll_label.text = enroll_status.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase() }
        // For an expired status the transaction's end date and time are appended after a space,
        // for example "Expired on" followed by the formatted date.
        if (mClasses.enroll_condition!!.code == "expired_on") {
            val datetime_end = DateTimeHelper.toUtcDateString(mClasses.transaction?.datetime_end)
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollCondition)
                .append(" " + DateTimeHelper.formatDateTimeComma(datetime_end))
        }
        // Condition case 0 hides the enroll button. bindActions later reads this visibility to lay
        // out the playlist button.
        itemView.findViewById<LinearLayout>(ViewIds.btn_enroll).visibility =
            if (mClasses.enroll_condition!!.case == 0) View.GONE else View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.btn_enroll)
            .setGradientColorHex(mClasses.enroll_condition!!.color)
        // A visible but non-clickable condition leaves the button shown with its gradient color,
        // but disabled.
        itemView.findViewById<LinearLayout>(ViewIds.btn_enroll)
            .isEnabled = mClasses.enroll_condition!!.is_clickable
        if (mClasses.enroll_condition!!.is_dependency) {
            itemView.findViewById<ImageView>(ViewIds.iconDependency).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.iconDependency).visibility = View.GONE
        }
        // Capacity and the count of successful transactions go to the helper, which fills the
        // enrolled label or the unlimited block.
        EnrollmentStatusHelper.updateEnrolledCount(
            mClasses.capacity,
            mClasses.enroll_condition!!.count_success_transaction,
            mDataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )
        // count_waiting_approve_transaction must not be null. The line shows only for a positive
        // count, for example "Waiting for approval 3".
        if (mClasses.enroll_condition!!.count_waiting_approve_transaction!! > 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).text = String.format(
                "%s %s",
                mDataManager.getDict("waiting_for_approval"),
                mClasses.enroll_condition!!.count_waiting_approve_transaction
            )
        }
        // When the helper reports a scheduled window, both period dates are required by the
        // non-null assertions and are shown as a single formatted range.
        if (EnrollmentStatusHelper.isScheduledEnrollmentAvailable(
                mClasses.content_period,
                mClasses.enroll_condition!!
            )
        ) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvOpenToEnroll).text = String.format(
                "%s: %s", mDataManager.getDict("open_to_enroll"),
                DateTimeHelper.formatDateRange(
                    mClasses.content_period?.datetime_start!!,
                    mClasses.content_period?.datetime_end!!
                )
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvOpenToEnroll).visibility = View.VISIBLE
        }
        // The cancel link is always underlined and black, whichever text it ends up showing.
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).setTextColorHex(mDataManager.blackColor)
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).paintFlags =
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The first two branches give the same result: whenever cancelling is allowed the link
        // reads "cancel_content". Only when cancelling is not allowed and class changes are
        // allowed does it read "change_class"; with neither it is hidden.
        if (mClasses.is_allow_cancel && allowChangeClass) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).text =
                String.format(
                    "%s",
                    mDataManager.getDict("cancel_content")
                )
        } else if (mClasses.is_allow_cancel) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).text =
                String.format("%s", mDataManager.getDict("cancel_content"))
        } else if (allowChangeClass) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).text =
                String.format("%s", mDataManager.getDict("change_class"))
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.GONE
        }
        // With gamification on but actions disallowed, the points row is left as the layout
        // defines it; only gamification off hides it outright.
        if (mDataManager.gamificationIsEnable) {
            if (allowActions) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iconPoint)
                    .setColorFilter(Color.parseColor(mDataManager.primaryColor))
                // Contents that give no points hide the points row
                if (criteria != null && criteria.total_point == 0) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.iconPointInfo).visibility = View.GONE
                }
                // The total uses US grouping and a plural-aware unit. For example, 1250 points
                // reads as "Total 1,250 points".
                if (criteria?.total_point != null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvTotalPoint).text = String.format(
                        "%s %s %s",
                        mDataManager.getDict("total"),
                        NumberFormat.getNumberInstance(Locale.US).format(criteria.total_point),
                        PluralFormatter.pickChoice(
                            mDataManager.getDict("point_unit"),
                            criteria.total_point
                        )
                    )
                }
                // The info icon opens the criteria detail screen through onPointsClick, which
                // again checks the zero-point case.
                itemView.findViewById<ImageView>(ViewIds.iconPointInfo).setOnClickListener {
                    onPointsClick(
                        it
                    )
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }
    }

}
