/*
 * Fills one class card from a Classes record. bindClass finds each child view by its ViewIds id on
 * every call and sets the image, label chip, date, title, enrolment counts and event name. It
 * sends taps to an InstructorClassViewHolder.ClassClickListener. DataManager supplies the label
 * lookup, primary colour, dictionary text and enrolment settings, and the location and extra rows
 * always end hidden.
 */
package app.ui.classes

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.LabelUtils

class ClassViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Runs once per holder rather than per bind, so the ScaleHolder.scaleBy(0.7) width stays
        // on every item this holder later shows; the root's layoutParams must already exist or
        // this line throws.
        itemView.rootView.layoutParams.width = ScaleHolder.scaleBy(0.7)
    }



    fun bindClass(mClasses: Classes, clickListener: InstructorClassViewHolder.ClassClickListener) {
        val utcDate = DateTimeHelper.toUtcDateString(mClasses.datetime_start)
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        imgItem.loadWithBlank(
            mClasses.image
        )

        // Set label
        if (mClasses.label != null) {


            // createLabelByName turns the label name into the text and colour used for the tvType
            // chip, which is made visible so a holder hidden by an earlier bind shows it again.
            val label = LabelUtils().createLabelByName(itemView.context,mDataManager,mClasses.label)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = label.label
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.VISIBLE


            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setGradientColorHex(label.color)

        }
        // A null label hides the type text. A non-null label makes it visible again above.
        if (mClasses.label == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.GONE

        }


        // date + time
        itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.VISIBLE
        DateTimeHelper.showDayMonthLabel(
            mClasses.datetime_start,
            utcDate,
            itemView.findViewById(ViewIds.tvDateStart)
        )


        // Prefers the event program's name, then the class name, then an empty string.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            mClasses.event_program?.name ?: mClasses.name.orEmpty()


        // Color.parseColor throws IllegalArgumentException if primaryColor is not a colour string
        // it accepts, such as "#RRGGBB".
        itemView.findViewById<ImageView>(ViewIds.icLocation)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))


        itemView.findViewById<TextViewCustom>(ViewIds.tvLocation).text =String.format("%s, %s",mClasses.room,mClasses.location )


        if(mClasses.room==null&&mClasses.location==null){
            itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility=View.INVISIBLE
        }

        // Whatever room and location hold, the location row ends GONE.
        itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility = View.GONE


        itemView.findViewById<LinearLayout>(ViewIds.layoutExtra).visibility = View.GONE

        // Capacity and count_transaction go to the helper together with the enrolled text and the
        // unlimited views it may change.
        EnrollmentStatusHelper.updateEnrolledCount(
            limit = mClasses.capacity,
            enrolledCount = mClasses.count_transaction,
            mDataManager = mDataManager,
            tvEnrolled = itemView.findViewById(ViewIds.tvEnrolled),
            layoutUnlimited = itemView.findViewById(ViewIds.layoutUnlimited),
            tvUnlimited = itemView.findViewById(ViewIds.tvUnlimited)

        )


        // With a dictionary entry "Event" and a name "Yoga" this shows "Event : Yoga"; a null name
        // gives "Event : ".
        itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).text =
            "%s : %s".format(mDataManager.getDict("event"), mClasses.name.orEmpty())


        // The lambda captures this bind's mClasses, so rebinding a recycled holder changes which
        // record a tap reports.
        itemView.setOnClickListener { clickListener.onClassClick(mClasses) }
    }

}
