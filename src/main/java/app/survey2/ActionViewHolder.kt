/*
 * Builds one "additional surveys" row in a RecyclerView for whichever source object the holder was
 * given: classes, course, onboard, learning path or public request. The init block runs three
 * steps in a fixed order. It first collapses the row when that source reports zero surveys, then
 * fills the title, subtitle, badge and icon, and then attaches the click handler. Subtitle counts
 * prefer the figure from surveyList and fall back to the source's own count. A click opens
 * SurveyActivity through the entry point for each non-null source. For a course, the values stored
 * by setSourceArgs decide which origin is passed.
 */
package app.survey2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity
import com.talsazo.kha.R

class ActionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val surveyList: SurveyList?,
    private val classes: Classes?,
    private val course: Course?,
    private val onboard: Onboard?,
    private val learningPath: LearningPath?,
    private val publicRequest: PublicRequest?,
    private val learningResult: LearningResult?,
    private val isFromSchedule: Boolean = false
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These default to 0 and are read only when the row is clicked, so a setSourceArgs call made
     * after construction still changes where a course click leads.
     */
    private var sourceType: Int = 0
    private var sourceOnboardId: Int = 0
    private var sourceClassesId: Int = 0
    private var sourceClassesOrder: Int = 0
    private var sourcePathOrder: Int = 0

    /**
     * The constructor casts the context, so a Context that is not an Activity throws
     * ClassCastException when the holder is created.
     */
    private val activity: Activity = context as Activity

    /**
     * Hides the row by setting the row's height to 0. A null count does not hide it, because
     * null == 0 is false. For a public request, the learningResult count decides.
     */
    fun hideEmptyCounts() {
        // CLASSES
        if (classes?.count_additional == 0) {
            itemView.layoutParams.height = 0
        }

        // COURSE
        if (course?.count_survey == 0) {
            itemView.layoutParams.height = 0
        }

        // ONBOARD
        if (onboard?.count_survey == 0) {
            itemView.layoutParams.height = 0
        }

        // LEARNING PATH
        if (learningPath?.count_survey == 0) {
            itemView.layoutParams.height = 0
        }

        // PUBLIC REQUEST
        if (publicRequest != null && learningResult?.count_survey == 0) {
            itemView.layoutParams.height = 0
        }

    }

    /**
     * Any count above zero shows the badge with the number, so 3 shows "3". Zero or a negative
     * count uses GONE, so the badge also takes no layout space.
     */
    fun showBadge(count: Int) {
        if (count > 0) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutBadge).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvBadge).text = count.toString()
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutBadge).visibility = View.GONE
        }
    }

    /**
     * Only stores the values; nothing is rebound, and they take effect on the next click.
     */
    fun setSourceArgs(
        sourceType: Int,
        sourceOnboardId: Int,
        sourceClassesId: Int,
        sourceClassesOrder: Int,
        sourcePathOrder: Int,
    ) {
        this.sourceType = sourceType
        this.sourceOnboardId = sourceOnboardId
        this.sourceClassesId = sourceClassesId
        this.sourceClassesOrder = sourceClassesOrder
        this.sourcePathOrder = sourcePathOrder
    }

    fun bindClickListener() {
        itemView.setOnClickListener {
            // CLASSES
            classes?.let {
                // The class id and class order come from setSourceArgs, not from the classes
                // object.
                SurveyActivity.startWithClasses(activity, it, sourceClassesId, sourceClassesOrder, isFromSchedule)
            }
            // COURSE
            course?.let {
                // Example: sourceType 0 and sourceClassesId 0 open a plain course with all zero
                // ids. sourceType 2 passes the onboard id as an onboard origin. sourceType 0 with
                // sourceClassesId 5 passes the class id, class order and path order as a
                // learning-path origin.
                when {
                    sourceType == 0 && sourceClassesId == 0 -> SurveyActivity.startWithCourse(
                        activity, it, 0, 0, 0, 0, 0, "course.course"
                    )

                    sourceType != 0 -> SurveyActivity.startWithCourse(
                        activity, it, sourceType, sourceOnboardId, 0, 0, 0, "onboard.onboard"
                    )

                    else -> SurveyActivity.startWithCourse(
                        activity,
                        it,
                        0,
                        0,
                        sourceClassesId,
                        sourceClassesOrder,
                        sourcePathOrder,
                        "learning_path.learningpath"
                    )
                }
            }
            // ONBOARD
            onboard?.let { SurveyActivity.startWithOnboard(activity, it) }
            // LEARNING PATH
            learningPath?.let { SurveyActivity.startWithLearningPath(activity, it) }
            // PUBLIC REQUEST
            publicRequest?.let { SurveyActivity.startWithPublicRequest(activity, it) }
        }
    }

    /**
     * The title starts as the "additional" dictionary entry. The public-request branch below
     * replaces it with "survey".
     */
    fun bindLabels() {
        // Labels & counts
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("additional")
        if (classes != null) {
            itemView.findViewById<TextView>(ViewIds.tvSubtitle).text = PluralFormatter.formatChoice(
                dataManager.getDict("surveys"),
                surveyList?.count_survey ?: classes.count_survey
            )
            // The badge shows how many required surveys are still unsubmitted. A missing
            // transaction or progress gives 0, which hides the badge.
            showBadge(classes.transaction?.progress?.count_unsubmit_survey_required ?: 0)
        }
        if (course != null) {
            // For a course, the subtitle counts the entries in survey_list rather than reading
            // count_survey.
            itemView.findViewById<TextView>(ViewIds.tvSubtitle).text = PluralFormatter.formatChoice(
                dataManager.getDict("surveys"),
                surveyList?.survey_list?.size ?: course.count_survey
            )
        }
        if (onboard != null) {
            itemView.findViewById<TextView>(ViewIds.tvSubtitle).text = PluralFormatter.formatChoice(
                dataManager.getDict("surveys"),
                surveyList?.count_survey ?: onboard.count_survey
            )
        }
        if (learningPath != null) {
            itemView.findViewById<TextView>(ViewIds.tvSubtitle).text = PluralFormatter.formatChoice(
                dataManager.getDict("surveys"),
                surveyList?.count_survey ?: learningPath.count_survey
            )
        }
        if (publicRequest != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                dataManager.getDict("survey")
            itemView.findViewById<TextView>(ViewIds.tvSubtitle).text =
                PluralFormatter.formatChoice(
                    dataManager.getDict("surveys"),
                    learningResult?.count_survey
                )
            // The !! means learningResult must be non-null whenever publicRequest is, or a
            // NullPointerException is thrown here.
            showBadge(learningResult!!.count_unsubmit_survey_required ?: 0)
        }

        // Set icon and its color
        itemView.findViewById<ImageView>(ViewIds.imgIcon).setImageResource(R.drawable.ic_pen)
        // Color.parseColor throws IllegalArgumentException when primaryColor is not a color string
        // it accepts, such as "#RRGGBB".
        itemView.findViewById<ImageView>(ViewIds.imgIcon).setColorFilter(Color.parseColor(dataManager.primaryColor))
    }

    /**
     * Hiding runs before binding, but it only changes the height, so hidden rows still get labels
     * and a click handler.
     */
    init {
        hideEmptyCounts()
        bindLabels()
        bindClickListener()
    }
}
