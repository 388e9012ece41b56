/*
 * Shows one e-certificate row and opens ObsarenActivity when it is tapped. The row can belong to a
 * class, course, onboard or learning path, each passed as a nullable parent. The init block
 * collapses the row when that parent has no certificate, then fills the title, download-period
 * text and tinted icon, and then attaches the click listener. The click reads the parents and the
 * four download fields at tap time, so setDownloadParams only has to run before the user taps.
 */
package obsaren

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class ObsarenViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val classes: Classes?,
    private val course: Course?,
    private val onboard: Onboard?,
    private val learningPath : LearningPath?,
    private val obsaren: Obsaren?,
    private val isEnrolled: Boolean = false
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * This field and the three below are set through setDownloadParams. They all start at 0, which
     * for a course selects the plain startWithCourse launch.
     */
    private var sectionId: Int = 0
    private var enrollmentSlot: Int = 0
    private var downloadType: Int = 0
    private var downloadDuration: Int = 0
    /**
     * This is initialised before the init block because it is declared above it. The context must
     * be an Activity, or construction throws ClassCastException.
     */
    private val activity: Activity = context as Activity

    fun setDownloadParams(sectionId: Int, enrollmentSlot: Int, downloadType:Int, downloadDuration:Int){
        this.sectionId = sectionId
        this.enrollmentSlot = enrollmentSlot
        this.downloadType = downloadType
        this.downloadDuration = downloadDuration
    }

    /**
     * Each non-null parent is checked on its own, so every parent that is set makes its own start
     * call on a single tap.
     */
    private fun onDownloadClick(view: View) {
        classes?.let {
            ObsarenActivity.startWithClasses(
                activity,
                it,isEnrolled,downloadType, downloadDuration
            )
        }
        course?.let {
            // With sectionId and downloadType both left at 0, the course opens plainly. For
            // example, sectionId 5 with downloadType 0 takes the else branch and passes the
            // section, slot, type and duration.
            if(sectionId == 0 && downloadType == 0) {
                ObsarenActivity.startWithCourse(
                    activity,
                    it
                )
            } else {
                ObsarenActivity.startWithCourseOnboard(
                    activity,
                    it,
                    sectionId,
                    enrollmentSlot,
                    downloadType, downloadDuration
                )
            }
        }
        onboard?.let {
            ObsarenActivity.startWithOnboard(
                activity,
                it
            )
        }

        learningPath?.let{
            ObsarenActivity.startWithLearningPath(
                activity,
                it
            )
        }
    }

    /**
     * A row is hidden by setting its own height to 0. Only an explicit false hides it; a null
     * is_certificate leaves the row visible. Nothing here restores the height.
     */
    fun hideUnavailableCertificates(){
        classes?.let {
            if(classes.is_certificate == false){
                itemView.layoutParams.height = 0
            }
        }

        course?.let {
            if(course.is_certificate == false){
                itemView.layoutParams.height = 0
            }
            // course ini coniclex
            if(course.is_certificate != null && course.is_coniclex){
                // tp coniclex certificatenya mati
                if(!dataManager.talsazoXCertificateIsEnabled){
                    // A coniclex course with a non-null is_certificate also collapses when the
                    // DataManager certificate flag is off, even if is_certificate is true.
                    itemView.layoutParams.height = 0
                }
            }
        }

        onboard?.let {
            if(onboard.is_certificate == false){
                itemView.layoutParams.height = 0
            }
        }

        learningPath?.let {
            if(learningPath.is_certificate == false){
                itemView.layoutParams.height = 0
            }
        }
    }

    fun bindClickListener() {
        itemView.setOnClickListener{onDownloadClick(it) }
    }

    fun bindDetails() {

        itemView.findViewById<TextViewCustom>(ViewIds.titleText).text = dataManager.getDict("e_certification")

        // Without obsaren, the download-period text keeps whatever the layout holds; only the
        // title and icon are set.
        obsaren?.let {
            // Both bounds become UTC date strings first, and are shortened with toDateShort only
            // when a range is shown.
            val startDate = DateTimeHelper.toUtcDateString(it.content_period_download.datetime_start)
            val endDate = DateTimeHelper.toUtcDateString(it.content_period_download.datetime_end)
            // Default text, replaced below for the known expiry types
            itemView.findViewById<TextViewCustom>(ViewIds.downloadPeriodText).text = "%s : %s".format(dataManager.getDict("open_download"), dataManager.getDict("no_expiry"))
            // type_expire 0 shows no expiry, 1 shows the fixed start-to-end range, and 2 depends
            // on approval.
            when(it.content_period_download.type_expire){
                0 -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.downloadPeriodText).text = "%s : %s".format(dataManager.getDict("open_download"), dataManager.getDict("no_expiry"))
                }
                1 -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.downloadPeriodText).text = "%s %s %s %s".format(dataManager.getDict("open_download"), DateTimeHelper.toDateShort(startDate), dataManager.getDict("until"), DateTimeHelper.toDateShort(endDate))
                }
                2 -> {
                    // Before approval the period is shown as a day count; for example,
                    // download_duration 7 goes to PluralFormatter.formatChoice with the
                    // days_after_approval pattern. Once approved, the real start and end dates are
                    // shown instead.
                    if(!it.is_approve){
                        itemView.findViewById<TextViewCustom>(ViewIds.downloadPeriodText).text = "%s : %s".format(dataManager.getDict("open_download"), PluralFormatter.formatChoice(dataManager.getDict("days_after_approval"), it.download_duration))
                    } else {
                        itemView.findViewById<TextViewCustom>(ViewIds.downloadPeriodText).text = "%s %s %s %s".format(dataManager.getDict("open_download"), DateTimeHelper.toDateShort(startDate), dataManager.getDict("until") , DateTimeHelper.toDateShort(endDate))
                    }
                }
            }
        }

        itemView.findViewById<ImageView>(ViewIds.iconImage).setImageResource(R.drawable.ic_ecertification)
        // parseColor throws IllegalArgumentException if primaryColor is not a colour string such
        // as #RRGGBB.
        itemView.findViewById<ImageView>(ViewIds.iconImage).setColorFilter(Color.parseColor(dataManager.primaryColor))
    }

    init {
        // Hiding only sets the row's height to 0, so binding and the listener still run for a
        // collapsed row.
        hideUnavailableCertificates()
        bindDetails()
        bindClickListener()
    }

}
