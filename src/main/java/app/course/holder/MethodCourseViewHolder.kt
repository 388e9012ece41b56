/*
 * Shows one purchase Transaction as a course row. It rebuilds the transaction's content as a
 * Course through Gson, then fills in the image, method label, name, expiry date and progress. It
 * hides the layout's activity-only views. It also declares MethodCourseClickListener, the click
 * interface CourseViewHolder uses too. A tap passes the rebuilt Course to that listener.
 */
package app.course.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.helper.ProgressHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelFactory
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt

class MethodCourseViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Gives Gson the full Course type through a subclass of TypeToken, for fromJson.
     */
    class MethodCourseTypeToken : TypeToken<Course>()

    /**
     * CourseViewHolder takes this same listener type, so one implementation can serve both row
     * kinds.
     */
    interface MethodCourseClickListener {
        fun onCourseClick(course: Course)
    }

    fun bind(mTransaction: Transaction, clickListener: MethodCourseClickListener) {
        // content must be non-null. It is turned into JSON, passed through JSONObject (which
        // throws JSONException unless the JSON is an object), and parsed back as a Course. Fields
        // that content lacks stay unset in the Course.
        val mCourse = Gson().fromJson<Course>(
            JSONObject(Gson().toJson(mTransaction.content!!)).toString(),
            MethodCourseTypeToken().type
        )

        itemView.findViewById<ImageView>(R.id.imgItem).loadWithBlank(mCourse.image)

        mTransaction.method_label?.let {
            // The label text and colour both come from LabelFactory for this method_label. The
            // colour is applied as a gradient on tvType.
            val methodLabel = LabelFactory().createLabel(itemView.context, dataManager, it)
            itemView.findViewById<TextViewCustom>(R.id.tvType).apply {
                text = methodLabel.label
                setGradientColorHex(methodLabel.color)
                visibility = View.VISIBLE
            }
        }

        // The label is hidden explicitly when there is none, so that a recycled row does not keep
        // the last transaction's label.
        if (mTransaction.method_label == null) {
            itemView.findViewById<TextViewCustom>(R.id.tvType).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(R.id.courseNameTextView).text = mCourse.name
        // The layout's activity-row views stay empty in a course row.
        listOf(R.id.tvName, R.id.tvExpireDate, R.id.tvProgressDetail, R.id.pbChecklist).forEach { itemView.findViewById<View>(it).visibility = View.GONE }

        itemView.findViewById<ImageView>(R.id.iconDate).apply {
            setImageFromResource(R.drawable.ic_date)
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a colour
            // string it accepts.
            setColorFilter(Color.parseColor(dataManager.primaryColor))
        }

        // A transaction with no end shows the "no_expiry" text. Otherwise the end is turned into a
        // UTC date string and then a short date, after the "expired_on" text and one space.
        if (mTransaction.datetime_end == null) {
            itemView.findViewById<TextViewCustom>(R.id.expiredOnTextView).text =
                dataManager.getDict("no_expiry")
        } else {
            val dateTimeHelper = DateTimeHelper
            var datetime = dateTimeHelper.toUtcDateString(mTransaction.datetime_end)
            itemView.findViewById<TextViewCustom>(R.id.expiredOnTextView).text = String.format(
                "%s %s",
                dataManager.getDict("expired_on"),
                dateTimeHelper.formatDateShort(datetime)
            )
        }

        // Set progress
        if (mTransaction.progress != null) {
            // When progress is present, count_material_complete, count_material and percent must
            // all be non-null. Percent is rounded to the nearest integer, with ties going up: 66.5
            // becomes 67, and 66.4 becomes 66.
            ProgressHelper(
                itemView.context,
                dataManager,
                mTransaction.progress,
                mTransaction.progress!!.count_material_complete!!,
                mTransaction.progress.count_material!!,
                mTransaction.progress.percent!!.roundToInt()
            ).bindProgress(
                itemView.findViewById(R.id.tvProgress),
                itemView.findViewById(R.id.percentageTextView),
                itemView.findViewById(R.id.courseProgressBar),
            )

            // With no progress, the block is set INVISIBLE rather than GONE, so it still takes its
            // space in the row.
            itemView.findViewById<LinearLayout>(R.id.progressLayout).visibility = View.VISIBLE
        } else {
            // Don't show progress
            itemView.findViewById<LinearLayout>(R.id.progressLayout).visibility = View.INVISIBLE
        }

        // Handle item click
        itemView.setOnClickListener { dispatchCourseClick(clickListener, mCourse, it) }
    }

    /**
     * Sends only the course to the listener. The view argument is not passed on.
     */
    private fun dispatchCourseClick(clickListener: MethodCourseClickListener, course: Course, view: View) {
        clickListener.onCourseClick(course)
    }
}
