/*
 * Fills the header row of a class enrollment screen from one Classes record, with labels, colors
 * and feature flags read from DataManager. The constructor stores the record, the display flags
 * and the callbacks, then calls bindData straight away, so the fields must all be assigned before
 * that call. bindData sets each optional row (dates, tags, cluster, school, level, provider,
 * category, points, instructors) and the label, tint and enabled state of the check-in button from
 * the transaction, enroll_condition and showCheckIn. Several rows are only switched to VISIBLE,
 * with no else branch, so they rely on the layout's default visibility of a freshly inflated
 * itemView. Taps go through private handlers to EnrollActionListener, the playlist listener or
 * CriteriaDetailActivity.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.viewholder.header

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.AvatarStackHelper
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout

import app.config2.SemanticColor

import java.text.NumberFormat
import java.util.Locale

/**
 * Holder for a single header item; all binding happens once, from the constructor, rather than in
 * a separate bind call from an adapter.
 */
class ClassEnrollViewHolder : RecyclerView.ViewHolder {
    /**
     * Set by casting the constructor's context; only onPointsClick reads it, to launch the
     * criteria screen.
     */
    private var activity: Activity? = null
    private var context: Context? = null
    private var dataManager: DataManager? = null
    /**
     * Public and non-null; the check-in, cancel and bookmark taps all report through it.
     */
    val listener: EnrollActionListener
    private var classes: Classes? = null
    private var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener? = null
    private var criteria: Criteria? = null
    /**
     * Passed together with tagCount to addTagTypes; nothing in this class changes it from 0.
     */
    private var tagOffset = 0
    /**
     * Set in bindData to the size of tag_event_type_list just before the tag types are added.
     */
    private var tagCount = 0
    private var tagClickListener: TagViewHelper.OnTagClickListener? = null
    /**
     * Chooses which branch of the open-transaction check-in logic runs in bindData.
     */
    private var showCheckIn = true
    /**
     * Gates the points row and also the add-to-playlist button.
     */
    private var showPoints = true
    /**
     * Lets the cancel link read change_class when cancelling is not allowed.
     */
    private var canChangeClass = false
    private var showBookmark = true

    constructor(
        context: Context,
        itemView: View,
        mDataManager: DataManager,
        mClasses: Classes,
        showCheckIn: Boolean,
        clickListener: EnrollActionListener,
        criteria: Criteria?,
        showPoints: Boolean,
        total_point: Int,
        total_progressed: Int,
        tagClickListener: TagViewHelper.OnTagClickListener,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
        canChangeClass: Boolean,
        showBookmark: Boolean
    ) : super(itemView) {
        this.context = context
        this.dataManager = mDataManager
        // The context must be an Activity; otherwise this cast throws ClassCastException while the
        // holder is being built.
        activity = context as Activity
        this.listener = clickListener
        this.classes = mClasses
        this.criteria = criteria
        this.showPoints = showPoints
        this.showCheckIn = showCheckIn
        this.addToPlaylistListener = addToPlaylistListener
        this.showBookmark = showBookmark
        this.tagClickListener = tagClickListener
        this.canChangeClass = canChangeClass
        // Runs last because bindData dereferences classes and dataManager with !!, which would
        // throw if they were still null.
        bindData()
    }

    /**
     * Callbacks for the header's buttons; the holder only decides which one to call and leaves the
     * action to the implementer.
     */
    interface EnrollActionListener {
        fun onCheckInClicked()
        fun onEnrollDependencyClicked()
        fun onCancelClicked()
        fun onInfoClicked()
    }

    /**
     * Reads each value from classes and dataManager and writes it into views looked up by id on
     * each use; the order of steps matters where later checks read visibility set by earlier ones,
     * as with layoutButtons.
     */
    fun bindData() {
        // Converted once so the same strings feed both the day/month labels and the isSameDay
        // check below.
        val startDate = DateTimeHelper.toUtcDateString(classes!!.datetime_start)
        val endDate = DateTimeHelper.toUtcDateString(classes!!.datetime_end)
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews).visibility =
            View.VISIBLE
        // Color.parseColor throws IllegalArgumentException if notificationColor is not a parseable
        // color string such as "#RRGGBB".
        itemView.findViewById<ImageView>(ViewIds.iconViews).setColorFilter(Color.parseColor(dataManager!!.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).setTextColorHex(dataManager!!.notificationColor)
        // The views count is formatted through the dictionary's plural pattern for "views", with
        // count_view as the number.
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            PluralFormatter.formatChoice(dataManager!!.getDict("views"), classes!!.count_view)

        itemView.findViewById<ImageView>(ViewIds.imgCover).loadCropped(classes!!.image)
        DateTimeHelper.showDayMonthLabel(
            classes!!.datetime_start,
            startDate,
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart)
        )
        // The start block becomes INVISIBLE and keeps its space, while the end block below uses
        // GONE and collapses.
        if (classes!!.datetime_start.isNullOrEmpty() ==  true){
            itemView.findViewById<RelativeLayout>(ViewIds.layoutDateStart).visibility = View.INVISIBLE
        }
        DateTimeHelper.showDayMonthLabel(
            classes!!.datetime_end,
            endDate,
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateEnd)
        )
        if (classes!!.datetime_end.isNullOrEmpty() ==  true){
            itemView.findViewById<LinearLayout>(ViewIds.layoutDateEnd).visibility = View.GONE
        }

        // When isSameDay returns true the end block is hidden, so a class that starts and ends on
        // one day shows only its start date.
        if (DateTimeHelper.isSameDay(startDate, endDate)){
            itemView.findViewById<LinearLayout>(ViewIds.layoutDateEnd).visibility = View.GONE
        }

        // The program name wins over the class name; for example, event_program.name "Onboarding"
        // and name "Week 1" gives "Onboarding", and if both are null the title is an empty string.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
            .setText(if(classes?.event_program?.name != null) classes?.event_program?.name else classes?.name ?: "")

        // Appends the batch in gray after the title, for example batch "B2" turns "Onboarding"
        // into "Onboarding (B2)" with only " (B2)" colored; the span covers the whole appended
        // string.
        if (!classes!!.batch.isNullOrEmpty()) {
            val appendText = String.format(" (%s)", classes!!.batch)
            val str = SpannableString(appendText)
            val color_grey = ContextCompat.getColor(itemView.context, R.color.gray)
            str.setSpan(ForegroundColorSpan(color_grey), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(str)
        }

        // Shown as "<event label> : <name>"; when there is no event_program, the same name
        // therefore appears in both the title and this row.
        if (!classes!!.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).visibility =
                View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).text =
                String.format("%s : %s", dataManager!!.getDict("event"), classes!!.name)
        }

        // Tag types are only laid out when the list has entries; tagCount becomes the list size,
        // so every entry from tagOffset on is passed to the helper.
        if(!classes?.extra?.tag_event_type_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTypeLabel).setText(String.format("%s:", dataManager!!.getDict("tag_type")))
            itemView.findViewById<LinearLayout>(ViewIds.layoutTagType).visibility = View.VISIBLE
            tagCount = classes?.extra?.tag_event_type_list!!.size
            val tagList = classes!!.extra!!.tag_event_type_list
            TagViewHelper(itemView.context).addTagTypes(itemView.findViewById(ViewIds.layoutItemTag), tagList.orEmpty(), tagOffset, tagCount, dataManager!!)
        }

        if(!classes?.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagLabel).setText(String.format("%s:", dataManager!!.getDict("tag")))
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
            // The flexbox is cleared first so that binding again does not add a second set of tag
            // views.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
            // tagClickListener is assigned from a non-null constructor parameter, so the !! here
            // does not throw.
            TagViewHelper(itemView.context).addTagContents(itemView.findViewById(ViewIds.layoutItemTag2), classes!!.tag_list, dataManager!!, tagClickListener!!)
        }

        // The cluster row needs both the feature flag and a non-empty cluster name; Html.fromHtml
        // bolds the label, as in "<b>Cluster:</b> North".
        if (dataManager!!.getTagContentCluster()) {
            if (!classes!!.extra?.tag_content_cluster?.name.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCluster).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvCluster).text =
                    Html.fromHtml(
                        String.format(
                            "<b>%s:</b> %s",
                            dataManager!!.getDict("cluster"),
                            classes!!.extra?.tag_content_cluster?.name ?: ""
                        )
                    )
            }
        }

        // Same rule as the cluster row: feature flag first, then a non-empty school name.
        if (dataManager!!.getTagContentSchool()) {
            if (!classes!!.extra?.tag_content_school?.name.isNullOrEmpty()){
                itemView.findViewById<TextViewCustom>(ViewIds.tvSchool).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvSchool).text =
                    Html.fromHtml(
                        String.format(
                            "<b>%s:</b> %s",
                            dataManager!!.getDict("school"),
                            classes!!.extra?.tag_content_school?.name ?: ""
                        )
                    )
            }

        }

        // No feature flag here; the row appears whenever the content level has a non-empty name.
        if (!classes!!.content_level?.name.isNullOrEmpty()){
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentLevel).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentLevel).text =
                Html.fromHtml(
                    String.format(
                        "<b>%s:</b> %s",
                        dataManager!!.getDict("content_level"),
                        classes!!.content_level?.name
                    )
                )
        }

        // Only null is checked, so a provider with an empty name still shows the row with just the
        // bold label.
        if (dataManager!!.getProviderIsEnabled()) {
            if(classes!!.provider != null  && classes!!.provider!!.name != null){
                val text = String.format(
                    "<b>%s:</b> %s",
                    dataManager!!.getDict("content_provider"),
                    classes!!.provider!!.name
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                    Html.fromHtml(text)
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility =
                    View.VISIBLE
            }
        }

        // The category row has no feature flag and, like the provider row, tests only for a null
        // name.
        if (classes!!.category != null && classes!!.category!!.name != null) {
            val strCategory = String.format(
                "<b>%s:</b> %s",
                dataManager!!.getDict("category"),
                classes!!.category!!.name
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                Html.fromHtml(strCategory)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility =
                View.VISIBLE
        }

        // The text is always set, even if code is null (giving "ID : null"), but the check below
        // hides the badge in that case.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setText(String.format("%s : %s", dataManager!!.getDict("id"), classes!!.code))
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColorHex(dataManager!!.contentEventColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setStrokeHexWithFill(2, dataManager!!.contentEventColor)

        if (classes!!.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility =
                View.GONE
        }

        // Only an explicit true shows the badge; a null is_mandatory hides it.
        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory).visibility =
            if (classes!!.is_mandatory == true) View.VISIBLE else View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory).text =
            dataManager!!.getDict("mandatory")
        // Background and text both come from the blue semantic color, at the light shade 50 for
        // the fill and the darker shade 500 for the text.
        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory).setBackgroundTintHex(
            ColorShades.getShadedHex(
                dataManager!!.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_50
            )
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory).setTextColorHex(
            ColorShades.getShadedHex(
                dataManager!!.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_500
            )
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn)
            .setText(dataManager!!.getDict("check_in"))

        // When the check-in button is not to be shown (false or null), it is removed, and the
        // add-to-playlist button gets width 0 with weight 1 so it fills the row alone at the
        // standard button height.
        if (classes!!.is_display_check_in_button != true) {
            itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).visibility = View.GONE
            val btnLayout: LinearLayout = itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist)
            val newHeight = itemView.resources.getDimensionPixelSize(
                R.dimen.height_enroll_btn
            )
            val param = LinearLayout.LayoutParams(0, newHeight)
            param.weight = 1.0f

            btnLayout.layoutParams = param
            itemView.findViewById<ImageView>(ViewIds.iconAddToPlaylist)!!.setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist)!!.text =
                (dataManager!!.getDict("add_to_playlist")).toString()
        }

        itemView.findViewById<ImageView>(ViewIds.iconDuration).setImageTintHex(dataManager!!.getPrimaryColor())
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration)
            .setTextColorHex(dataManager!!.getPrimaryColor())
        // A null duration hides the whole duration row; otherwise the value is formatted as hours
        // and minutes by the helper.
        if (classes!!.duration == null) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility =
                View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                DateTimeHelper.formatHoursMinutes(dataManager!!, classes!!.duration!!)
        }

        // Open transaction: the button state depends on showCheckIn and is_allow_check_in.
        // Otherwise: the label, tint and clickability come straight from enroll_condition, which
        // must be non-null there, as must its code.
        if (EnrollmentStatusHelper.isTransactionOpen(classes!!.transaction)) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn).text =
                dataManager!!.getDict("check_in")
            if (showCheckIn) {

                // Enabled with the check-in color only when check-in is explicitly allowed;
                // otherwise the enroll condition supplies the text, the color (black by default)
                // and whether it is clickable.
                if (classes!!.is_allow_check_in == true) {
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = true
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn)
                        .setBackgroundTintHex(dataManager!!.getButtonCheckInColor())
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn)
                        .setText(
                            dataManager!!.getDict(classes!!.enroll_condition?.code ?: "")
                        )
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn)
                        .setBackgroundTintHex(
                            classes!!.enroll_condition?.color ?: dataManager!!.getBlackColor()
                        )
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled =
                        classes!!.enroll_condition?.is_clickable ?: false
                }
            } else {
                // For code "expired_on" the label becomes the dictionary text for that code
                // followed by the transaction's end time from formatDateTimeComma, both uppercased
                // in the default locale and joined by a space.
                if (classes!!.enroll_condition?.code == "expired_on") {
                    val endDate = DateTimeHelper.toUtcDateString(classes!!.transaction?.datetime_end)
                    val textButton = String.format(
                        "%s %s",
                        dataManager!!.getDict(classes!!.enroll_condition!!.code).uppercase(Locale.getDefault()),
                        DateTimeHelper.formatDateTimeComma(endDate).uppercase(Locale.getDefault())
                    )
                    itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn).text = textButton
                }

                // The button is disabled only when isExpired is true for both datetime_end and
                // datetime_allow_check_in; if either is still open, is_allow_check_in decides.
                if (DateTimeHelper.isExpired(classes!!.datetime_end) && DateTimeHelper.isExpired(classes!!.datetime_allow_check_in)) {
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = false
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn)
                        .setBackgroundTintHex(dataManager!!.getButtonDisableColor())
                } else {
                    if (classes!!.is_allow_check_in == true) {
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = true
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn)
                            .setBackgroundTintHex(dataManager!!.getButtonCheckInColor())
                    } else {
                        // In this branch a disallowed check-in is always disabled and grayed,
                        // unlike the showCheckIn branch, where enroll_condition decides.
                        itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn)
                            .setText(
                                dataManager!!.getDict(classes!!.enroll_condition?.code ?: "")
                            )
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = false
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn)
                            .setBackgroundTintHex(dataManager!!.getButtonDisableColor())
                    }
                }
            }
        } else {
            // This path throws NullPointerException if enroll_condition or its code is null,
            // because of the !! operators.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn)
                .setText(dataManager!!.getDict(classes!!.enroll_condition?.code!!))
            itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn)
                .setBackgroundTintHex(classes!!.enroll_condition!!.color)
            itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled =
                classes!!.enroll_condition!!.is_clickable
        }

        // Uses the same test as onEnrollClick, so the dependency icon marks exactly the cases
        // where a tap goes to onEnrollDependencyClicked.
        if (classes!!.enroll_condition != null && classes!!.enroll_condition!!.is_dependency
        ) {
            itemView.findViewById<ImageView>(ViewIds.iconDependency).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.iconDependency).visibility =
                View.GONE
        }

        // While the button's isEnabled is false, the framework does not pass taps to this
        // listener, so the enabled state set above controls whether it fires.
        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn)
            .setOnClickListener { v: View? ->
                onEnrollClick(
                    this,
                    v
                )
            }
        // The points row requires both the gamification flag and showPoints; with the flag off it
        // is always hidden.
        if (dataManager!!.getGamificationIsEnable()) {
            if (showPoints) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iconPoint).setColorFilter(
                    Color.parseColor(
                        dataManager!!.getPrimaryColor()
                    )
                )
                // A criteria with total_point 0 hides the row and the info icon; the text below is
                // still filled in.
                if (criteria != null && criteria!!.total_point == 0) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint)
                        .setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(ViewIds.iconPointInfo).visibility =
                        View.GONE
                }
                // The number uses Locale.US grouping, so current_point 1500 renders as "1,500"
                // between the "current" label and the plural unit; a null criteria gives "0", and
                // pickChoice receives null.
                itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).text =
                    String.format(
                        "%s %s %s",
                        dataManager!!.getDict("current"),
                        NumberFormat.getNumberInstance(
                            Locale.US
                        ).format(
                            criteria?.current_point ?: 0
                        ),
                        PluralFormatter.pickChoice(
                            dataManager!!.getDict("point_unit"),
                            criteria?.current_point
                        )
                    )
                // onPointsClick repeats the total_point check, so a tap does nothing in the
                // zero-point case.
                itemView.findViewById<ImageView>(ViewIds.iconPointInfo)
                    .setOnClickListener { v: View? ->
                        onPointsClick(
                            this,
                            v
                        )
                    }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }

        // The avatar stack and count are bound whenever the list is non-null; the check below may
        // still hide the stack if the instructor feature is off.
        if (classes!!.instructor_list != null) {
            AvatarStackHelper.bindInstructorStack(
                itemView.context,
                itemView.findViewById(ViewIds.layoutImageStack), itemView.findViewById(ViewIds.imgStack1), itemView.findViewById(ViewIds.imgStack2),
                itemView.findViewById(ViewIds.imgStack3), itemView.findViewById(ViewIds.imgStack4), itemView.findViewById(ViewIds.layoutImageStack4),
                itemView.findViewById(ViewIds.tvAmount),
                classes!!.instructor_list!!
            )
            // For example, a list of 3 instructors is formatted through the "instructors" plural
            // pattern with the count 3.
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).text = PluralFormatter.formatChoice(
                dataManager!!.getDict("instructors"),
                classes!!.instructor_list!!.size
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).setTextColorHex(dataManager!!.getPrimaryColor())
        }

        if (classes!!.instructor_list == null || !dataManager!!.getInstructorIsEnabled()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.GONE
        }

        // The capacity and the number of successful transactions are handed to the helper, which
        // fills the enrolled text and the unlimited layout.
        EnrollmentStatusHelper.updateEnrolledCount(
            classes!!.capacity,
            classes!!.enroll_condition?.count_success_transaction,
            dataManager!!,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).setTextColorHex(dataManager!!.getBlackColor())
        // ORing in the underline flag keeps whatever paint flags the view already has.
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).paintFlags =
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Hide the cancel button if the user is not allowed to cancel
        if (classes!!.is_allow_cancel == true && canChangeClass) {
            // Together with the next branch, is_allow_cancel true always shows cancel_content
            // whatever canChangeClass is; change_class appears only when cancelling is not allowed
            // but canChangeClass is true.
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).text =
                dataManager!!.getDict("cancel_content")
        } else if (classes!!.is_allow_cancel == true) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).text =
                dataManager!!.getDict("cancel_content")
        } else {
            if (canChangeClass) {
                itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).text =
                    dataManager!!.getDict("change_class")
            } else itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.GONE

        }
        // Both labels lead to the same onCancelClicked, so the implementer must tell cancel from
        // change_class itself.
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass)
            .setOnClickListener { v: View? ->
                onCancelClick(
                    this, v
                )
            }

        // The playlist button needs showPoints, the playlist feature flag and a content type code
        // that ContentTypeHelper allows; in every other case it is GONE.
        if (showPoints && dataManager!!.getLearningPlaylistIsEnable()) {
            if (ContentTypeHelper.isAllowedInList(classes!!.content_type?.code)) {
                itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist)
                        .setOnClickListener { v: View? ->
                            onAddToPlaylistClick(
                                this, v
                            )
                        }
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).visibility = View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).visibility = View.GONE
        }

        // Hide the button row if no buttons are visible
        if (itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).visibility == View.GONE
            && itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).visibility == View.GONE) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutButtons).visibility = View.GONE
        }

        val btnBookmark = itemView.findViewById<ImageView>(ViewIds.btnBookmark)

        btnBookmark.visibility = if(showBookmark) View.VISIBLE else View.GONE

        // The bookmark background is the primary color at its lightest shade, 50.
        var primary_color = dataManager!!.getPrimaryColor()
        primary_color  = ColorShades.getShadedHex(primary_color, ColorShade.SHADE_50)
        btnBookmark.setBackgroundTintHex(primary_color)

        // The bookmark tap is reported as onInfoClicked, through the delayed click listener
        // extension.
        btnBookmark.setOnDelayClickListener { listener.onInfoClicked() }
    }

    /**
     * A dependency condition sends the tap to onEnrollDependencyClicked; a null condition or one
     * without a dependency sends it to onCheckInClicked.
     */
    private fun onEnrollClick(holder: ClassEnrollViewHolder, view: View?) {
        if (holder.classes!!.enroll_condition != null && holder.classes!!.enroll_condition!!.is_dependency) {
            holder.listener.onEnrollDependencyClicked()
        } else {
            holder.listener.onCheckInClicked()
        }
    }

    /**
     * Launches the criteria detail screen unless the criteria has total_point 0; a null criteria
     * is still passed on, but a null content_type or external_code throws at the !!.
     */
    private fun onPointsClick(holder: ClassEnrollViewHolder, view: View?) {
        if (!(holder.criteria != null && holder.criteria!!.total_point == 0)) {
            CriteriaDetailActivity.launch(
                holder.activity!!,
                holder.criteria,
                holder.classes!!.content_type?.external_code!!,
                holder.classes!!.id
            )
        }
    }

    /**
     * Forwards every tap to onCancelClicked, whether the link reads cancel_content or
     * change_class.
     */
    private fun onCancelClick(holder: ClassEnrollViewHolder, view: View?) {
        holder.listener.onCancelClicked()
    }

    /**
     * Sends the content type id, or 0 when content_type is null, together with the class id;
     * addToPlaylistListener comes from a non-null constructor parameter.
     */
    private fun onAddToPlaylistClick(holder: ClassEnrollViewHolder, view: View?) {
        holder.addToPlaylistListener!!.addToPlaylist(
            holder.classes!!.content_type?.id ?: 0,
            holder.classes!!.id
        )
    }
}
