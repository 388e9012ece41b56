/*
 * Fills one list row's views from the Activity, Criteria and DataManager given to the constructor,
 * and wires its enroll, playlist, criteria-info and tag clicks. Binding runs once, from init:
 * bindContent first, then setupActionButtons. That order matters because setupActionButtons reads
 * the enroll button's visibility, which bindContent has just set, to size the playlist button.
 * Feature flags and translated labels come from dataManager, and click events go back to the
 * caller through the three listener objects.
 */
package app.ui.activitylist

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout

import java.text.NumberFormat
import java.util.Locale

import app.config2.SemanticColor

/**
 * Each holder is built for one fixed activity and criteria pair and has no rebind method, so
 * showing a different item means building a new holder.
 */
class ActivityItemHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val activity: Activity,
    private val enrollClickListener: SimpleCallback,
    private val criteria: Criteria?,
    private val showActions: Boolean,
    private val tagClickListener: TagViewHelper.OnTagClickListener,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast runs at construction, so a Context that is not an Activity throws
     * ClassCastException before any view is bound; the result is only used to launch
     * CriteriaDetailActivity.
     */
    private val hostActivity = context as android.app.Activity

    /**
     * bindContent must come first, since setupActionButtons reads btnEnroll's visibility as set
     * there.
     */
    init {
        bindContent()
        setupActionButtons()
    }

    fun setupActionButtons() {

        // The listener is attached even when the button is hidden or disabled; isEnabled, set in
        // bindContent, controls whether clicks get through.
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener {
            enrollClickListener.onComplete()
        }


        // --- Playlist Button ---
        if (showActions && dataManager.learningPlaylistIsEnable) {
            // Reached only when showActions and the playlist flag are both true; otherwise the
            // else branch hides the button.
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.VISIBLE
            // With btnEnroll gone the playlist button has the row to itself and shows "+ " plus
            // the translated label; next to a visible enroll button it shrinks to just "+".
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).text =
                if (itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).visibility == View.GONE) "+ ${dataManager.getDict("add_to_playlist")}" else "+"
            // Width is MATCH_PARENT in the full-row case, otherwise the same dimension as the
            // enroll button.
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).layoutParams.width =
                if (itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).visibility == View.GONE) ViewGroup.LayoutParams.MATCH_PARENT else itemView.context.resources.getDimensionPixelSize(
                    R.dimen.height_enroll_btn
                )
            // The layoutParams object was changed in place, so a new layout pass must be requested
            // for the width to take effect.
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).requestLayout()
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).setOnClickListener {
                itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.VISIBLE
                // A missing content_type sends 0 as the type id.
                playlistListener.addToPlaylist(activity.content_type?.id ?: 0, activity.id)
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.GONE
        }
    }

    fun bindContent() {

        loadCropped(itemView.findViewById<ImageView>(ViewIds.imgCover), activity.image)

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = activity.name

        if (dataManager.providerIsEnabled) {
            val providerName = activity.provider?.name
            if (providerName != null) {
                // The provider line is only written when the provider flag is on and a name
                // exists; otherwise its visibility is left as the layout sets it.
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = java.lang.String.format(
                    "%s: %s",
                    dataManager.getDict("content_provider"),
                    providerName
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.VISIBLE
            }
        }


        val categoryName = activity.category?.name
        if (categoryName != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = java.lang.String.format(
                "%s: %s",
                dataManager.getDict("category"),
                categoryName
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
        }


        // The text is built even for a null code (it would read "… : null"), but the check below
        // hides the view in that case.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text = java.lang.String.format(
            "%s : %s",
            dataManager.getDict("id"),
            activity.code
        )
        // Color.parseColor throws IllegalArgumentException if contentActivityColor is not a
        // parsable color string.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColor(Color.parseColor(dataManager.contentActivityColor))
        setStrokeHexWithFill(
            itemView.findViewById<TextViewCustom>(ViewIds.tvId),
            2,
            dataManager.contentActivityColor
        )

        if (activity.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        }

        // A null is_mandatory counts as not mandatory.
        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory).visibility =
            if (activity.is_mandatory == true) View.VISIBLE else View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory).text = dataManager.getDict("mandatory")
        // Background and text both take shades of the same semantic blue, a light shade behind a
        // darker one.
        setBackgroundTintHex(
            itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory),
            ColorShades.getShadeColor(dataManager.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_50)
        )
        setTextColorHex(
            itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory),
            ColorShades.getShadeColor(dataManager.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_500)
        )

        // Both hidden sections are always collapsed when binding.
        itemView.findViewById<LinearLayout>(ViewIds.layoutHiddenInfo).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutHiddenDetail).visibility = View.GONE



        // The !! throws a NullPointerException if enroll_condition or its code is null, and this
        // is what lets the later lines use enroll_condition without null checks. The translated
        // text is lower-cased and its first letter upper-cased, so a label "ENROLL NOW" shows as
        // "Enroll now".
        itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollCondition).text = dataManager.getDict(
            activity.enroll_condition?.code!!
        ).lowercase(
            Locale.ROOT
        ).replaceFirstChar { it.uppercase() }
        // A case of 0 hides the enroll button, which also makes setupActionButtons give the
        // playlist button the full row.
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).visibility =
            if (activity.enroll_condition.case == 0) View.GONE else View.VISIBLE
        setGradientColorHex(
            itemView.findViewById<LinearLayout>(ViewIds.btnEnroll),
            activity.enroll_condition.color
        )
        // is_clickable only disables the button; it stays visible.
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).isEnabled =
            activity.enroll_condition.is_clickable
            if (activity.enroll_condition.is_dependency) {
                itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.GONE
            }

        val capacity = activity.capacity
        val countTransaction = activity.count_transaction
        EnrollmentStatusHelper.updateEnrolledCount(
            capacity,
            countTransaction,
            dataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited),
        )
        // The dates are read only when the helper allows it, but both start and end use !!, so a
        // null date at this point throws.
        if (EnrollmentStatusHelper.isScheduledEnrollmentAvailable(
                activity.content_period_enroll,
                activity.enroll_condition
            )
        ) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollPeriod).text =
                "${dataManager.getDict("open_to_enroll")}: ${
                    DateTimeHelper.formatDateRange(
                        activity.content_period_enroll?.datetime_start!!,
                        activity.content_period_enroll.datetime_end!!
                    )
                }"
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollPeriod).visibility = View.VISIBLE
        }

        // When gamification is on but showActions is false, layoutPoint's visibility is not
        // touched.
        if (dataManager.gamificationIsEnable) {
            if (showActions) {

                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE

                // The count uses US grouping, so 1500 becomes "1,500", and a null criteria prints
                // 0. pickChoice still receives the raw total_point, which can be null.
                itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).text =
                    java.lang.String.format(
                        "%s %s %s",
                        dataManager.getDict("total"),
                        NumberFormat.getNumberInstance(Locale.US)
                            .format(criteria?.total_point ?: 0),
                        PluralFormatter.pickChoice(
                            dataManager.getDict("point_unit"),
                            criteria?.total_point
                        )
                    )



                itemView.findViewById<ImageView>(ViewIds.imgPoint).setColorFilter(
                    Color.parseColor(
                        dataManager.primaryColor
                    )
                )

                // Points and the info icon are hidden only for a known zero total; a null criteria
                // leaves them shown.
                if (criteria != null) {
                    if (criteria.total_point == 0) {
                        itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                        itemView.findViewById<ImageView>(ViewIds.imgCriteriaInfo).visibility = View.GONE

                    }
                }

                itemView.findViewById<ImageView>(ViewIds.imgCriteriaInfo).setOnClickListener {

                    if (criteria != null) {
                        // Stops the click for a zero total, matching the icon being hidden above.
                        if (criteria.total_point == 0) return@setOnClickListener
                    }

                    // Throws if content_type or its external_code is null; criteria may still be
                    // null when passed on.
                    val externalCode = activity.content_type?.external_code!!
                    CriteriaDetailActivity.launch(
                        hostActivity,
                        criteria,
                        externalCode, activity.id
                    )

                }


            }
        } else {
            // Gamification off always hides the points row.
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }

        // A null or empty tag list leaves layoutTag's visibility as the layout sets it.
        activity.tag_list?.let {
            if (it.isNotEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTagTitle).text = "${dataManager.getDict("tag")}: "
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
                // Old chips are cleared first so that adding the tags again does not duplicate
                // them.
                itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
                val tagViewHelper = TagViewHelper(itemView.context)
                tagViewHelper.addTagContents(
                    itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2),
                    activity.tag_list,
                    dataManager,
                    tagClickListener
                )
            }
        }

        // Shown only when the waiting count is above zero; the text still falls back to 0 for a
        // null count.
        itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingCount).visibility =
            if (activity.enroll_condition.count_waiting_approve_transaction != null && activity.enroll_condition.count_waiting_approve_transaction > 0) View.VISIBLE else View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingCount).text =
            "${dataManager.getDict("waiting_for_approval")} ${activity.enroll_condition.count_waiting_approve_transaction ?: 0}"
    }

}
