/*
 * Shows a fixed "information" row with an info icon tinted in the primary color. A click opens a
 * detail screen chosen by whichever model was passed to the constructor. Views and the click
 * handler are bound once in init, because everything they read comes from constructor arguments or
 * mutable fields. Progress values from setProgressIndices are read only when the row is clicked,
 * so they can be set after construction and still take effect.
 */
package ui.information.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.minor.information.InformationActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.kha.R

class InformationViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val expandable: Boolean = false,
    private val classes: Classes? = null,
    private val course: Course? = null,
    private val onboard: Onboard? = null,
    private val learningPath: LearningPath? = null,
    private val publicRequest: PublicRequest? = null,
    private val activity: Activity? = null,
    private val information: Information? = null,
    private val competencies: ArrayList<NewCompetency>? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The context must be an Activity, or construction throws ClassCastException.
     */
    private val activityContext: android.app.Activity = (context as android.app.Activity)
    /**
     * All of these stay 0 until setProgressIndices is called.
     */
    private var sectionIndex = 0
    private var unitIndex = 0
    private var statusCode = 0
    private var courseStep = 0
    private var courseLevel = 0
    private var pageNumber = 0
    private var itemCount = 0
    private var flagCode = 0

    init {
        this.bindViews()
        this.bindClickListener()
    }

    fun setProgressIndices(
        sectionIndex: Int,
        unitIndex: Int,
        statusCode: Int,
        courseStep: Int,
        courseLevel: Int,
        pageNumber: Int,
        itemCount: Int,
        flagCode: Int
    ) {
        this.sectionIndex = sectionIndex
        this.unitIndex = unitIndex
        this.statusCode = statusCode
        this.courseStep = courseStep
        this.courseLevel = courseLevel
        this.pageNumber = pageNumber
        this.itemCount = itemCount
        this.flagCode = flagCode
    }

    fun bindClickListener() {
        // Each model is checked in its own if, so when several models are non-null, each of their
        // screens is started in this order.
        itemView.setOnClickListener { v ->
            if (classes != null) {
                // Only the classes screen receives the expandable flag.
                InformationActivity.startForClasses(
                    this.activityContext,
                    classes,
                    expandable,
                    this.pageNumber,
                    this.itemCount,
                    this.competencies
                )
            }

            if (course != null) {
                // The course screen receives flagCode along with step, level and paging values,
                // but no section or unit.
                InformationActivity.startForCourse(
                    this.activityContext,
                    course,
                    this.courseStep,
                    this.courseLevel,
                    this.pageNumber,
                    this.itemCount,
                    this.flagCode,
                    this.competencies
                )
            }

            if (onboard != null) {
                InformationActivity.startForOnboard(
                    this.activityContext,
                    onboard,
                    this.competencies
                )
            }

            if (learningPath != null) {
                // The learning path type is taken from the model itself.
                InformationActivity.startForLearningPath(
                    this.activityContext,
                    learningPath,
                    learningPath.type_learning_path,
                    this.competencies
                )
            }

            if (publicRequest != null) {
                // A public request opens the approval result screen with only its id, not
                // InformationActivity.
                this.activityContext.startActivity(
                    NewApprovalResultActivity.createIntent(
                        this.activityContext,
                        publicRequest.id,
                        false
                    )
                )
            }

            if (activity != null) {
                // This branch needs information to be non-null, or the !! throws
                // NullPointerException. It is the only branch that passes every progress value.
                InformationActivity.startForActivity(
                    this.activityContext,
                    activity,
                    information!!,
                    this.sectionIndex,
                    this.unitIndex,
                    this.statusCode,
                    this.courseStep,
                    this.courseLevel,
                    this.pageNumber,
                    this.itemCount,
                    this.flagCode,
                    this.competencies
                )
            }
        }
    }

    fun bindViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = this.dataManager.getDict("information")
        // Only the detail text depends on the model, and only on whether publicRequest is set.
        if (publicRequest != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = this.dataManager.getDict("request_form_detail")
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text =
                this.dataManager.getDict("overview_description_and_other")
        }
        itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_info)
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parsable color
        // string.
        itemView.findViewById<ImageView>(
            ViewIds.ivIcon
        ).setColorFilter(Color.parseColor(this.dataManager.primaryColor))
    }
}
