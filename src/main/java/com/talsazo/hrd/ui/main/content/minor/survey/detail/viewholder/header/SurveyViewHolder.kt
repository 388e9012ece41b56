/*
 * Binds the header row of a survey detail list. It fills in the type label and icon, the name, the
 * expiry or submission line, the provider, the audience or instructor avatars, the category, the
 * parent slots, the respondent count, the mandatory badge and the gamification points. It then
 * styles and enables the start button and attaches the click handlers. All values come from the
 * constructor-supplied survey, contentType, criteria and dataManager. The start button's isEnabled
 * flag, decided in bindActionButton, is the shared state that onStartClicked reads when forwarding
 * a tap to SurveyActionListener.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail.viewholder.header

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnSingleClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.AvatarStackHelper
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R

import java.text.NumberFormat
import java.util.Locale

import app.config2.SemanticColor

import logging.Logger

/**
 * The holder binds itself entirely at construction, so the survey and criteria passed in are the
 * only data it shows. The context must be an Activity because it is cast during construction, and
 * the holder uses it to launch the criteria detail screen.
 */
class SurveyViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val survey: Survey,
    private val contentType: String,
    isContinueEnabled: Boolean,
    val clickListener: SurveyActionListener,
    private val criteria: Criteria?,
    private val isPlaylistEnabled: Boolean,
    private val addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * onStartSurvey is forwarded only while the start button is enabled. onViewResult comes from
     * the underlined result link, which is visible only for submitted Likert surveys.
     */
    interface SurveyActionListener {
        fun onStartSurvey()
        fun onViewResult()
    }

    /**
     * The cast runs during construction, so a non-Activity context throws before any binding
     * happens.
     */
    private val activity = context as Activity

    /**
     * Each bind step reads only the constructor fields. bindActionButton sets the button's enabled
     * state, and onStartClicked checks that state later when a tap arrives.
     */
    init {
        bindSurveyInfo()
        bindDuration()
        bindActionButton()
        bindListeners()
    }

    fun bindSurveyInfo() {
        // This sets the default label. The when below overrides it only for types 0, 1 and 2, so a
        // null or other type keeps this text and the layout's default icon.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).text = dataManager.getDict("questionnaire")

        when (survey.type?.toInt()) {
            0 -> { // Poll
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).text = dataManager.getDict("poll")
                itemView.findViewById<ImageView>(ViewIds.iconSurveyType).setImageResource(R.drawable.ic_poll)
            }
            1 -> { // Questionnaire
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).text = dataManager.getDict("questionnaire")
                itemView.findViewById<ImageView>(ViewIds.iconSurveyType).setImageResource(R.drawable.ic_questionnaire)
            }
            2 -> { // Likert Scale
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyType).text = dataManager.getDict("likert_scale")
                itemView.findViewById<ImageView>(ViewIds.iconSurveyType).setImageResource(R.drawable.ic_likert_scale)
            }
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvViewResult).paint.isUnderlineText = true
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewResult).text = dataManager.getDict("see_result")
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewResult).setTextColorHex(dataManager.primaryColor)

        // The link appears only when the type is 2 and is_submit is true. A null is_submit counts
        // as not submitted and hides it.
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewResult).visibility = if (survey.type?.toInt() == 2 && survey.is_submit == true) View.VISIBLE else View.GONE

        // A slot's name takes precedence over the survey's own name whenever a slot is attached.
        if (survey.slot == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyName).text = survey.name
        }else{
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyName).text = survey.slot.name
        }

        // Expiry or submission date
        val progress = if (contentType == "survey.survey") survey.transaction?.progress else survey.progress
        // Status 30 selects the submitted-on text. Any other status, including a missing progress
        // object, falls through to the expiry rules below.
        if (progress?.status != 30) {
            // A fixed expiry (type_expire 1) takes precedence over every contentType branch. Each
            // active state prints expired_on followed by the time-ago form of the period end. When
            // is_active is null, no branch runs and tvExpiry keeps its layout text.
            if (hasFixedExpiry()) {
                val endDate = DateTimeHelper.toUtcDateString(survey.content_period_doing?.datetime_end)
                val isActive = survey.content_period_doing?.is_active
                if (isActive == false) {
                    if (DateTimeHelper.isExpired(survey.content_period_doing?.datetime_end)) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s %s".format(dataManager.getDict("expired_on"), DateTimeHelper.formatTimeAgo(dataManager, endDate))
                    } else {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s %s".format(dataManager.getDict("expired_on"), DateTimeHelper.formatTimeAgo(dataManager, endDate))
                    }
                } else if (isActive == true) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s %s".format(dataManager.getDict("expired_on"), DateTimeHelper.formatTimeAgo(dataManager, endDate))
                }
            } else if (contentType == "survey.survey") {
                if (survey.transaction == null) {
                    if (survey.content_period_doing?.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
                    } else {
                        val startDate = DateTimeHelper.toUtcDateString(survey.content_period_doing?.datetime_start)
                        val endDate = DateTimeHelper.toUtcDateString(survey.content_period_doing?.datetime_end)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateTimeHelper.formatDateRange(startDate, endDate)
                    }
                } else if (survey.transaction?.status != -2) {
                    if (survey.transaction?.datetime_end == null) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
                    } else {
                        val startDate = DateTimeHelper.toUtcDateString(survey.transaction?.datetime_start)
                        val endDate = DateTimeHelper.toUtcDateString(survey.transaction?.datetime_end)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = DateTimeHelper.formatDateRange(startDate, endDate)
                    }
                } else if (survey.transaction?.datetime_end == null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s %s".format(dataManager.getDict("expired_on"), dataManager.getDict("no_expiry"))
                } else {
                    val endedOn = DateTimeHelper.toUtcDateString(survey.transaction?.datetime_end)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s %s".format(dataManager.getDict("expired_on"), DateTimeHelper.formatDateShort(endedOn))
                }
            } else if (contentType == "course.course") {
                if (survey.transaction?.datetime_end == null) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
                } else {
                    val endedOn = DateTimeHelper.toUtcDateString(survey.transaction?.datetime_end)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s %s".format(dataManager.getDict("expired_on"), DateTimeHelper.formatTimeAgo(dataManager, endedOn))
                }
            } else if (contentType == "event.event") {
                // For events, a null type_expire hides the line and 0 shows no_expiry. Values not
                // matched here leave the layout text unchanged.
                when (survey.content_period_doing?.type_expire) {
                    null -> itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).visibility = View.GONE
                    0 -> itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
                    1 -> {
                        val endedOn = DateTimeHelper.toUtcDateString(survey.content_period_doing?.datetime_end)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s %s".format(dataManager.getDict("expired_on"), DateTimeHelper.formatTimeAgo(dataManager, endedOn))
                    }
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = dataManager.getDict("no_expiry")
            }
        } else {
            // The completion time is converted to a UTC date string and then shortened, giving a
            // line of the form "submitted_on : <short date>".
            val completedOn = DateTimeHelper.toUtcDateString(progress?.datetime_complete)
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = "%s : %s".format(dataManager.getDict("submitted_on"), DateTimeHelper.formatDateShort(completedOn))
        }

        // The provider line is shown only when the provider feature is on and the provider has a
        // name. Otherwise the view keeps its layout visibility.
        if (dataManager.providerIsEnabled) {
            survey.provider?.name?.let { name ->
                itemView.findViewById<TextView>(ViewIds.tvProvider).text ="%s: %s".format(dataManager.getDict("content_provider"), name)
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.VISIBLE
            }
        }

        // An empty or null display type shows neither the avatars nor the "for" text. For example,
        // "instructor" with an empty instructor list falls to the else branch and shows "for" plus
        // the dictionary entry keyed "instructor".
        if (!survey.survey_type_display.isNullOrEmpty()) {
            if (survey.survey_type_display == "instructor" && !survey.instructor_list.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.VISIBLE
                AvatarStackHelper.bindInstructorStack(
                    context = itemView.context,
                    layoutImageStack = itemView.findViewById(ViewIds.layoutImageStack),
                    img1 = itemView.findViewById(ViewIds.imgStack1),
                    img2 = itemView.findViewById(ViewIds.imgStack2),
                    img3 = itemView.findViewById(ViewIds.imgStack3),
                    img4 = itemView.findViewById(ViewIds.imgStack4),
                    layoutImageStack4 = itemView.findViewById(ViewIds.layoutImageStack4),
                    tvSize = itemView.findViewById(ViewIds.tvAmount),
                    mInstructorList = survey.instructor_list!!
                )
                // The same instructor count that fills the avatar stack is passed to the plural
                // formatter, so the label and the avatars agree.
                itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).text = PluralFormatter.formatChoice(dataManager.getDict("instructors"), survey.instructor_list!!.size)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).setTextColorRes(R.color.gray)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyFor).visibility = View.VISIBLE
                // The display value itself is used as the dictionary key for the audience name.
                itemView.findViewById<TextView>(ViewIds.tvSurveyFor).text = "%s %s".format(dataManager.getDict("_for"), dataManager.getDict(survey.survey_type_display.toString()))
            }
        }

        survey.category?.name?.let { name ->
            itemView.findViewById<TextView>(ViewIds.tvCategory).text =
                "%s: %s".format(dataManager.getDict("category"), name)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
        }

        // Each parent row becomes visible only if that parent exists. A missing parent leaves its
        // row at the layout default.
        if (survey.slot != null) {
            survey.slot.parent1?.let {
                itemView.findViewById<LinearLayout>(ViewIds.layoutParent1).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvParent1).text = it.name
            }

            survey.slot.parent2?.let {
                itemView.findViewById<LinearLayout>(ViewIds.layoutParent2).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvParent2).text = it.name
            }
        }

        // The raw submission count is passed to the plural dictionary pattern, which picks the
        // wording for that count.
        itemView.findViewById<TextView>(ViewIds.tvRespondents).text = PluralFormatter.formatChoice(dataManager.getDict("respondents"), survey.count_submit)

        val badgeMandatory = itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory)

        // The badge is styled every time, even when hidden, with shade 50 of the semantic blue as
        // background and shade 500 as text.
        badgeMandatory.visibility = if (survey.is_mandatory == true) View.VISIBLE else View.GONE
        badgeMandatory.text = dataManager.getDict("mandatory")
        badgeMandatory.setBackgroundTintHex(ColorShades.getShadedHex(dataManager.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_50));
        badgeMandatory.setTextColorHex(ColorShades.getShadedHex(dataManager.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_500));

        // Points appear only when gamification and playlists are both enabled. With gamification
        // on but playlists off, layoutPoint keeps its layout visibility and gets no text.
        if (dataManager.gamificationIsEnable) {
            if (isPlaylistEnabled){
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.iconPoint).setColorFilter(Color.parseColor(dataManager.primaryColor))

                // A total of 0 hides the points row. A null criteria makes this comparison false,
                // so the row stays visible and shows 0 through the fallbacks below.
                if (criteria?.total_point == 0) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.iconPointInfo).visibility = View.GONE
                }

                // is_submit must be non-null here, since !! throws otherwise. Submitted surveys
                // show current points and others show the total. Locale.US grouping formats 1234
                // as "1,234".
                if (survey.is_submit!!) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).text = "%s %s %s".format(dataManager.getDict("current"), NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0), PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.current_point))
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).text = "%s %s %s".format(dataManager.getDict("total"), NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point ?: 0), PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.total_point))
                }
                // The info icon opens criteria details, but only when the survey has a content
                // type external code.
                itemView.findViewById<ImageView>(ViewIds.iconPointInfo).setOnClickListener { onCriteriaDetailClicked() }
            }

        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }
    }

    /**
     * Only tints the duration icon and text with the primary color. Color.parseColor throws if
     * primaryColor is not a valid color string. No duration text is set here.
     */
    fun bindDuration() {
        itemView.findViewById<ImageView>(ViewIds.iconDuration).setColorFilter(Color.parseColor(dataManager.primaryColor));
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).setTextColorHex(dataManager.primaryColor);
    }

    /**
     * The button is first reset to the "take survey" label, a visible arrow icon and a hidden
     * start date. The branches below then override whichever parts differ.
     */
    fun bindActionButton() {
        itemView.findViewById<ImageView>(ViewIds.iconbtnSurvey).setImageTintRes(R.color.white);
        itemView.findViewById<TextViewCustom>(ViewIds.tvBtnSurvey).text = dataManager.getDict("take_this_survey");
        itemView.findViewById<ImageView>(ViewIds.iconbtnSurvey).visibility = View.VISIBLE;
        itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).visibility = View.GONE;

        Logger.log("issubmit is "+ survey.is_submit.toString())
        // is_submit must be non-null. A submitted survey always gets a disabled, greyed button
        // with the already-taken label and no arrow icon, whatever the content type.
        if(survey.is_submit!!){
            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.buttonDisableColor);
            itemView.findViewById<TextViewCustom>(ViewIds.tvBtnSurvey).text = dataManager.getDict("survey_already_taken");
            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = false;
            itemView.findViewById<ImageView>(ViewIds.iconbtnSurvey).visibility = View.GONE;
        }else{
            when(contentType) {
                "survey.survey" -> {
                    // For an unassigned standalone survey, is_allow_take alone decides. For an
                    // assigned one, the transaction's is_allow_start decides. If an assigned
                    // survey has no transaction, the button keeps its layout color and enabled
                    // state.
                    if (survey.is_assign != true){
                        if (survey.is_allow_take == true) {
                            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.primaryColor)
                            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = true
                        } else {
                            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.buttonDisableColor)
                            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = false
                        }
                    }else{
                        val transaction = survey.transaction
                        transaction?.let {
                            // When starting is not yet allowed, the button is disabled and the
                            // start time is shown beside it in parentheses as time-ago text.
                            if( it.is_allow_start != true){
                                itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.buttonDisableColor)
                                itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = false;
                                val datetimeStart = DateTimeHelper.toUtcDateString(it.datetime_start)
                                itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).text = "(%s: %s)".format(dataManager.getDict("start_date"), DateTimeHelper.formatTimeAgo(dataManager, datetimeStart))
                                itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).visibility = View.VISIBLE;
                            } else {
                                itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.primaryColor)
                                itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = true;
                            }
                        }
                    }

                }
                "event.event", "learning_path.learningpath" -> {
                    if (survey.is_allow_take == true) {
                        itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.primaryColor)
                        itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = true
                    } else {
                        itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.buttonDisableColor)
                        itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = false
                    }
                }
                else -> {
                    itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.primaryColor)
                    itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = true
                }
            }
        }

        // This runs after the when, so status -2 disables the button even if a branch above
        // enabled it.
        if (contentType == "survey.survey" && survey.transaction?.status == -2) {
            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setGradientColorHex(dataManager.buttonDisableColor)
            itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled = false
        }

        // A dependency shows the lock in place of the arrow icon. It does not change the enabled
        // state set above.
        if (survey.is_dependency == true) {
            itemView.findViewById<ImageView>(ViewIds.iconLock).visibility = View.VISIBLE;
            itemView.findViewById<ImageView>(ViewIds.iconbtnSurvey).visibility = View.GONE;
        }else{
            itemView.findViewById<ImageView>(ViewIds.iconLock).visibility = View.GONE;
        }

    }

    /**
     * The result link and the start button get listeners whether or not they are visible or
     * enabled. The playlist button is shown and wired only when the holder and the app-wide
     * playlist feature are both enabled.
     */
    fun bindListeners() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewResult).setOnSingleClickListener {
            clickListener.onViewResult()
        }

        itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).setOnClickListener { onStartClicked() }
        itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).apply {
            if (isPlaylistEnabled && dataManager.learningPlaylistIsEnable) {
                visibility = View.VISIBLE
                setOnClickListener { onAddToPlaylistClicked() }
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Only type_expire equal to 1 counts as a fixed expiry. Null and every other value return
     * false.
     */
    fun hasFixedExpiry(): Boolean {
        return survey.content_period_doing?.type_expire?.toInt() == 1
    }

    /**
     * The enabled flag is read at tap time, so whatever bindActionButton last decided controls
     * whether the start event is forwarded.
     */
    private fun onStartClicked() {
        if (itemView.findViewById<LinearLayout>(ViewIds.btnSurvey).isEnabled) {
            clickListener.onStartSurvey()
        }
    }

    /**
     * When the survey has no content type, 0 is sent as the type id together with the survey id.
     */
    private fun onAddToPlaylistClicked() {
        addToPlaylistListener.onAddToPlaylist(
            contentTypeId = survey.content_type?.id ?: 0,
            contentId = survey.id
        )
    }

    /**
     * Without an external code, nothing is launched. A null criteria is passed through unchanged
     * to the detail screen.
     */
    private fun onCriteriaDetailClicked() {
        val externalCode = survey.content_type?.external_code ?: return
        CriteriaDetailActivity.launch(
            activity = activity,
            criteria = criteria,
            contentType = externalCode,
            contentId = survey.id
        )
    }
}
