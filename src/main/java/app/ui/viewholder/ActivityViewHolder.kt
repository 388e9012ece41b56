/*
 * Binds one learning activity to a list row and wires its buttons, all from the constructor. The
 * init block stores the injected data and listeners, then calls bindData, which fills the text,
 * colors, enrollment state, points and tags. It then calls setupClickListeners, which routes taps
 * to the ActivityClickListener or the playlist listener. Both methods read labels from
 * DataManager's dictionary and feature flags from DataManager, so which parts show depends on
 * those settings as well as on the Activity. The holder is bound once, at construction; nothing
 * rebinds it later.
 */
package app.ui.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.config2.SemanticColor
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeHexWidth
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

class ActivityViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    mActivity: Activity,
    startScreenHour: Int,
    startScreenMinute: Int,
    clickListener: ActivityClickListener,
    criteria: Criteria?,
    showGamification: Boolean,
    tagContentClickListener: TagViewHelper.OnTagClickListener,
    addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(itemView) {
    private val dataManager: DataManager
    private val activity: Activity

    private val listener: ActivityClickListener
    private val criteria: Criteria?
    private val showGamification: Boolean
    private val tagClickListener: TagViewHelper.OnTagClickListener
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener

    /**
     * Callbacks for the row's actions; the holder only forwards taps and leaves enrolling,
     * cancelling and dependency handling to the implementer.
     */
    interface ActivityClickListener {
        fun onEnroll()
        fun onCancel()
        fun onDependencyClick()
    }

    /**
     * Fields are assigned before bindData and setupClickListeners run, because both read them;
     * reordering these calls would touch uninitialized properties.
     */
    init {
        this.dataManager = mDataManager

        this.activity = mActivity
        this.listener = clickListener
        this.criteria = criteria
        this.showGamification = showGamification
        this.tagClickListener = tagContentClickListener
        this.playlistListener = addToPlaylistListener
        bindData()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        itemView.findViewById<LinearLayout>(ViewIds.btnStartLearning)
            .setOnClickListener {
                // onEnroll fires only when an enroll condition exists and is not a dependency; a
                // missing condition or a dependency both go to onDependencyClick.
                val enrollCondition = activity.enroll_condition
                if (enrollCondition != null && !enrollCondition.is_dependency) {
                    listener.onEnroll()
                } else {
                    listener.onDependencyClick()
                }
            }

        // The playlist button needs both the screen's gamification flag and the playlist setting;
        // if either is off, the button is hidden and gets no listener.
        if (showGamification && dataManager.getLearningPlaylistIsEnable()) {
            itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist)
                .visibility = View.VISIBLE

            itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist)
                .setOnClickListener(View.OnClickListener { view: View? ->
                    playlistListener.onAddToPlaylist(
                        activity.content_type?.id ?: 0,
                        activity.id
                    )
                })
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist)
                .visibility = View.GONE
        }

        // This listener is attached even when bindData left tvCancel in its layout state, because
        // is_allow_cancel was false.
        itemView.findViewById<TextViewCustom>(ViewIds.tvCancel)
            .setOnClickListener(View.OnClickListener { view: View? -> listener.onCancel() })
    }

    private fun bindData() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews)
            .visibility = View.VISIBLE

        // The views icon and its count share the notification color, which Color.parseColor reads
        // from a color string such as "#RRGGBB".
        itemView.findViewById<ImageView>(ViewIds.imgViews)
            .setColorFilter(
                Color.parseColor(
                    dataManager.getNotificationColor()
                )
            )

        val tvCountView =
            itemView.findViewById<TextViewCustom>(ViewIds.tvViews)
        tvCountView.setTextColorHex(
            dataManager.getNotificationColor()
        )
        // PluralFormatter picks the wording from the dictionary entry based on count_view.
        tvCountView.text = PluralFormatter.formatChoice(
            dataManager.getDict("views"),
            activity.count_view
        )

        loadCropped(
            itemView.findViewById<ImageView>(ViewIds.imgCover),
            activity.image
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvName)
            .text = activity.name

        // The cancel link is only shown and labelled when the activity allows cancelling.
        if (activity.is_allow_cancel) {
            val tvCancel =
                itemView.findViewById<TextViewCustom>(ViewIds.tvCancel)
            tvCancel.visibility = View.VISIBLE
            tvCancel.text = dataManager.getDict("cancel_content")

            // Adds the underline flag to tvUnderline's current paint flags and applies the result
            // to tvCancel.
            tvCancel.setPaintFlags(
                itemView.findViewById<TextViewCustom>(ViewIds.tvUnderline)
                    .getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG
            )
        }

        // The provider line needs the provider feature enabled, a provider and a provider name;
        // otherwise tvProvider keeps its layout visibility.
        if (dataManager.getProviderIsEnabled()) {
            activity.provider?.let {
                it.name?.let {
                    val tvProvider =
                        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider)
                    tvProvider.text = String.format("%s: %s", dataManager.getDict(
                        "content_provider"
                    ), activity.provider?.name)
                    tvProvider.visibility = View.VISIBLE
                }
            }
        }

        itemView.findViewById<LinearLayout>(ViewIds.layoutHiddenSection).visibility = View.GONE

        activity.category?.name?.let {
            val tvCategory =
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
            // Produces "<category label>: <category name>"; the view is only made visible when a
            // category name exists.
            tvCategory.text = String.format(
                "%s: %s",
                dataManager.getDict("category"),
                activity.category?.name
            )
            tvCategory.visibility = View.VISIBLE
        }

        val tvID = itemView
            .findViewById<TextViewCustom>(ViewIds.tvId)
        // For code "A12" the text reads "<id label> : A12"; the line below hides the view when the
        // code is null or empty.
        tvID.text = String.format("%s : %s", dataManager.getDict("id"), activity.code)
        tvID.setTextColor(Color.parseColor(dataManager.getContentActivityColor()))
        tvID.setStrokeHexWidth(2, dataManager.getContentActivityColor())

        if (activity.code.isNullOrEmpty()) {
            tvID.visibility = View.GONE
        }

        val tvMandatory =
            itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory)
        // A null is_mandatory counts as not mandatory.
        tvMandatory.visibility =
            if (activity.is_mandatory == true) View.VISIBLE else View.GONE
        tvMandatory.text = dataManager.getDict("mandatory")
        // The mandatory badge uses the light 50 shade of the blue semantic color as its background
        // and the 500 shade as its text color.
        tvMandatory.setBackgroundTintHex(
            ColorShades.getShadedHex(
                dataManager.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_50
            )
        )
        tvMandatory.setTextColorHex(
            ColorShades.getShadedHex(
                dataManager.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_500
            )
        )

        // An expired enrollment shows the transaction end time, converted to a UTC date string and
        // then short-formatted, after the "expired_on" label; every other condition code is used
        // directly as a dictionary key.
        if (activity.enroll_condition?.code == "expired_on") {
            val formattedDate = DateTimeHelper.toUtcDateString(
                activity.transaction?.datetime_end
            )

            itemView
                .findViewById<TextViewCustom>(ViewIds.tvStartLearning)
                .text = String.format(
                "%s %s",
                dataManager.getDict("expired_on"),
                DateTimeHelper.formatDateShort(formattedDate)
            )
        } else {
            itemView
                .findViewById<TextViewCustom>(ViewIds.tvStartLearning)
                .text = dataManager.getDict(
                activity.enroll_condition?.code!!
            )
        }

        // Both branches above finish only when enroll_condition is non-null, which is why the
        // lines below read it without a safe call.
        val layoutEnroll =
            itemView.findViewById<LinearLayout>(ViewIds.btnStartLearning)
        layoutEnroll.setBackgroundTintHex(
            activity.enroll_condition.color
        )
        // The button's tint comes from the condition, and taps are blocked when the condition is
        // not clickable.
        layoutEnroll.isEnabled = activity.enroll_condition.is_clickable

        if (activity.enroll_condition.is_dependency) {
            itemView.findViewById<ImageView>(ViewIds.imgDependency)
                .visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgDependency)
                .visibility = View.GONE
        }

        // Runs after the enroll-condition text is set, so an activity with no transaction always
        // shows the "enroll" label instead.
        if (activity.transaction == null) {
            itemView
                .findViewById<TextViewCustom>(ViewIds.tvStartLearning)
                .text = dataManager.getDict("enroll")
        }

        // The start date is shown only for scheduled conditions whose case is 1; other cases leave
        // tvStartDate as laid out.
        if (activity.enroll_condition.is_schedule) {
            if (activity.enroll_condition.case == 1) {
                val tvStartDate =
                    itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate)
                tvStartDate.text = String.format(
                    "(%s: %s)",
                    dataManager.getDict("start_date"),
                    DateTimeHelper.formatDisplayDate(
                        DateTimeHelper.toUtcDateString(activity.enroll_condition.schedule?.datetime_start)
                    )
                )
                tvStartDate.visibility = View.VISIBLE
            }
        }

        // Capacity and the number of enrollments are handed to EnrollmentStatusHelper, which fills
        // the enrolled count and the unlimited views.
        EnrollmentStatusHelper.updateEnrolledCount(
            activity.capacity,
            activity.count_transaction,
            dataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )

        // When gamification is off globally, this block is skipped and the points layout keeps its
        // layout visibility.
        if (dataManager.getGamificationIsEnable()) {
            if (showGamification) {
                val layoutPoint =
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint)
                layoutPoint.visibility = View.VISIBLE

                itemView.findViewById<ImageView>(ViewIds.imgPoint)
                    .setColorFilter(
                        Color.parseColor(
                            dataManager.getPrimaryColor()
                        )
                    )

                // Only an explicit total of 0 hides the points. A null criteria gives a null
                // total, not 0, so the points stay visible.
                if (criteria?.total_point == 0) {
                    layoutPoint.visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.imgPointInfo)
                        .visibility = View.GONE
                }

                // For example, current_point 1500 is shown as "1,500" through US grouping, and a
                // null criteria shows 0; the unit word is chosen from the raw value.
                itemView.findViewById<TextViewCustom>(ViewIds.tvCurrentPoint).text =
                    String.format(
                        "%s %s %s",
                        dataManager.getDict("current"),
                        NumberFormat.getNumberInstance(Locale.US).format(
                            criteria?.current_point ?: 0
                        ),
                        PluralFormatter.pickChoice(
                            dataManager.getDict("point_unit"),
                            criteria?.current_point
                        )
                    )

                itemView.findViewById<ImageView>(ViewIds.imgPointInfo)
                    .setOnClickListener(View.OnClickListener { view: View? ->
                        if (criteria?.total_point != 0) {
                            CriteriaDetailActivity.launch(
                                itemView.context as android.app.Activity,
                                criteria,
                                activity.content_type?.external_code!!,
                                activity.id
                            )
                        }
                    })
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility =
                    View.GONE
            }
        }

        // Tags render only when the list has entries; the title gets a trailing colon after the
        // dictionary label.
        if (!activity.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTitle)
                .text = String.format("%s:", dataManager.getDict("tag"))

            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag)
                .visibility = View.VISIBLE

            val flayoutTag = itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2)
            // Clears any existing chips so that TagViewHelper adds the tags to an empty container.
            flayoutTag.removeAllViews()
            val tagViewHelper = TagViewHelper(itemView.context)

            tagViewHelper.addTagContents(
                itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2),
                activity.tag_list,
                dataManager,
                tagClickListener
            )
        }
    }
}
