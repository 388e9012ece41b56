/*
 * Fills a class card for the instructor-facing list. bindClass sets the image, status chip, event
 * name, an instructor avatar stack, date, title and enrolment counts, and hides the location,
 * divider, extra, footer and indicator parts. ClassViewHolder also uses the ClassClickListener
 * declared here. DataManager supplies labels, dictionary text, the instructor switch and enrolment
 * settings, and each child view is found by its ViewIds id on every call.
 */
package app.ui.classes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.helper.AvatarStackHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.LabelUtils
import logging.Logger

class InstructorClassViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the Classes record a card was last bound with when that card is tapped.
     */
    interface ClassClickListener {
        fun onClassClick(classData: Classes)
    }

    fun bindClass(mClasses: Classes, clickListener: ClassClickListener) {
        val utcDate = DateTimeHelper.toUtcDateString(mClasses.datetime_start)
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        imgItem.loadWithBlank(
            mClasses.image
        )


        Logger.log("mccascascascasc"+mClasses.name)
        // Reading label into a local lets the null check below smart-cast it to a non-null value.
        val label = mClasses.label
        if (label != null) {
            val label = LabelUtils().createLabelByName(itemView.context, mDataManager, label)
            // The status layout is made visible here so a recycled holder hidden by an earlier
            // bind shows it again.
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = label.label

            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(label.color)
        }
        // A label of "no_label" is still turned into a chip above, then the whole status layout is
        // hidden, just as for a null label.
        if (mClasses.label == null||mClasses.label.equals("no_label")) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).text =
            "%s : %s".format(mDataManager.getDict("event"), mClasses.name.orEmpty())

        if(mClasses.instructor_list!=null){


            // The helper gets all four avatar slots, the fourth slot's layout and the count text;
            // it runs only when an instructor list exists.
            AvatarStackHelper.bindInstructorStack(
                context = itemView.context,
                layoutImageStack = itemView.findViewById(ViewIds.layoutImageStack),
                img1 = itemView.findViewById(ViewIds.imgStack1),
                img2 = itemView.findViewById(ViewIds.imgStack2),
                img3 = itemView.findViewById(ViewIds.imgStack3),
                img4 = itemView.findViewById(ViewIds.imgStack4),
                layoutImageStack4 = itemView.findViewById(ViewIds.layoutImageStack4),
                tvSize = itemView.findViewById(ViewIds.tvAmount),
                mInstructorList = mClasses.instructor_list
            )

        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvExtra).visibility = View.GONE


        // Instructor
        if (mClasses.instructor_list == null||!mDataManager.instructorIsEnabled) {

            // The stack is hidden when there is no list or when instructors are switched off in
            // DataManager, even if it was bound above.
            itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.GONE
        }

        // date + time
        itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.VISIBLE
        DateTimeHelper.showDayMonthLabel(
            mClasses.datetime_start,
            utcDate,
            itemView.findViewById(ViewIds.tvDateStart)
        )


        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            mClasses.event_program?.name ?: mClasses.name.orEmpty()

        itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility= View.GONE
        itemView.findViewById<View>(ViewIds.viewDivider).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutExtra).visibility = View.GONE

        // INVISIBLE, unlike the GONE calls around it, keeps the indicator's space in the layout.
        itemView.findViewById<ImageView>(ViewIds.imgIndicator).visibility = View.INVISIBLE

        itemView.findViewById<LinearLayout>(ViewIds.layoutFooter).visibility = View.GONE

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


        // The click reports the record from this bind, so rebinding a recycled holder changes what
        // a tap sends.
        itemView.setOnClickListener { clickListener.onClassClick(mClasses) }
    }
}
