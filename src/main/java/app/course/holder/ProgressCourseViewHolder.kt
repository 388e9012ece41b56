/*
 * Shows a Transaction as a course card with a progress status. Like MethodCourseViewHolder, it
 * rebuilds content as a Course through Gson, then fills in the image, a background from the image,
 * the type, category, name and duration. The status bar always appears. Its colour, percent and
 * label come from the transaction's progress, or from the course's own transaction when progress
 * is missing. A tap sends the Course to ProgressCourseClickListener.
 */
package app.course.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt

class ProgressCourseViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Carries the Course type to Gson's fromJson through a TypeToken subclass.
     */
    class ProgressCourseTypeToken : TypeToken<Course>()

    /**
     * This interface has the same shape as MethodCourseClickListener but is a separate type, so
     * each holder takes its own listener.
     */
    interface ProgressCourseClickListener {
        fun onCourseClick(course: Course)
    }

    /**
     * Binds a `Transaction` to this item view, updating UI components and setting up click listeners.
     */
    fun bind(mTransaction: Transaction, clickListener: ProgressCourseClickListener) {
        // content must be non-null, and its JSON must be an object, or JSONObject throws before
        // Gson parses it as a Course.
        val mCourse = Gson().fromJson<Course>(
            JSONObject(Gson().toJson(mTransaction.content!!)).toString(),
            ProgressCourseTypeToken().type
        )

        // Load course image
        itemView.findViewById<ImageView>(R.id.imgItem).loadWithBlank(mCourse.image)

        // Load course background view
        itemView.findViewById<ShapeableImageView>(R.id.imgItemBackground).loadDominantBackground(mCourse.image)

        // Set content type icon and color
        itemView.findViewById<ImageView>(R.id.icType_layoutType).apply {
            setImageFromResource(R.drawable.ic_v3_content_course)
            // Color.parseColor throws IllegalArgumentException if contentCourseColor is not a
            // colour string it accepts.
            setColorFilter(Color.parseColor(dataManager.contentCourseColor))
        }
        itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColorHex(dataManager.contentCourseColor)

        // Set category and content type label
        if (!mCourse.category?.name.isNullOrBlank()) {
            // Both branches give the same type text. Only the category view is shown or hidden.
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(mCourse.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(R.id.categoryTextView).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.categoryTextView).text = LabelUtils().formatBullet(mCourse.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(mCourse.content_type?.code!!)
            // The category view is hidden so that a recycled row does not keep the last course's
            // category.
            itemView.findViewById<TextViewCustom>(R.id.categoryTextView).visibility = View.GONE
        }

        // Set course name and duration
        itemView.findViewById<TextViewCustom>(R.id.courseNameTextView).text = mCourse.name
        itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_total_time)
        // Unlike CourseViewHolder, there is no "no_expiry" case here. A null duration is passed to
        // formatDurationAlias as 0.
        itemView.findViewById<TextViewCustom>(R.id.infoTextView).text = LabelUtils().formatDurationAlias(mCourse.duration?.toInt() ?: 0, dataManager)

        // Update progress visibility and content
        mTransaction.progress?.let {
            // progressFlagView is made visible in all three paths below.
            itemView.findViewById<View>(R.id.progressFlagView).visibility = View.VISIBLE
            // The branches differ only in where the colour's status comes from. For a transaction
            // status of -2, the transaction's own status picks the colour. In every other case,
            // the progress status does. Percent and label come from progress in both branches.
            if (mTransaction.status != -2) {
                ProgressStatusHelper.updateProgressView(
                    itemView.findViewById<ProgressBar>(R.id.progressBar),
                    dataManager,
                    itemView.findViewById<TextViewCustom>(R.id.statusTextView),
                    itemView.findViewById<TextViewCustom>(R.id.progressTextView),
                    ProgressStatusHelper.resolveStatusColor(dataManager, it.status ?: 0),
                    (it.percent ?: 0f).roundToInt(),
                    dataManager.getDict(it.status_label ?: "")
                )
            } else {
                    // A missing transaction status passes 0 to resolveStatusColor, just as a
                    // missing progress status does above.
                    ProgressStatusHelper.updateProgressView(
                        itemView.findViewById<ProgressBar>(R.id.progressBar),
                        dataManager,
                        itemView.findViewById<TextViewCustom>(R.id.statusTextView),
                        itemView.findViewById<TextViewCustom>(R.id.progressTextView),
                        ProgressStatusHelper.resolveStatusColor(dataManager, mTransaction.status ?: 0),
                        (it.percent ?: 0f).roundToInt(),
                        dataManager.getDict(it.status_label ?: "")
                    )
                }

        } ?: run {
            // Without progress, the status comes from the course's embedded transaction, and
            // percent is fixed at 0. A missing transaction gives status 0 and an empty label key.
            itemView.findViewById<View>(R.id.progressFlagView).visibility = View.VISIBLE
            // 0f.roundToInt() is 0, so the bar is drawn at zero percent.
            ProgressStatusHelper.updateProgressView(
                itemView.findViewById<ProgressBar>(R.id.progressBar),
                dataManager,
                itemView.findViewById<TextViewCustom>(R.id.statusTextView),
                itemView.findViewById<TextViewCustom>(R.id.progressTextView),
                ProgressStatusHelper.resolveStatusColor(dataManager, mCourse.transaction?.status ?: 0),
                0f.roundToInt(),
                dataManager.getDict(mCourse.transaction?.status_label ?: "")
            )
        }

        // Handle item click
        itemView.setOnClickListener { dispatchCourseClick(clickListener, mCourse, it) }
    }

    /**
     * Sends only the course to the listener. The lambda holds the mCourse from the latest bind.
     */
    private fun dispatchCourseClick(clickListener: ProgressCourseClickListener, course: Course, view: View) {
        clickListener.onCourseClick(course)
    }
}
