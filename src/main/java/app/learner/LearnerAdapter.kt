/*
 * Displays learners in a RecyclerView, where a non-null entry becomes a checkable learner row and
 * a null entry becomes a loading row. Call initialize before the adapter is attached, because it
 * sets the data manager, the learner list and the selected list that bind and getItemCount read.
 * Call setClickListener before any checkbox can be tapped. Each row's checked state comes from the
 * shared selected list at bind time. A tap only recolors the row and reports its position to the
 * listener; the adapter never changes the selected list itself.
 */
package app.learner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class LearnerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private lateinit var mDataManager: DataManager
   /**
    * May hold nulls; each null position is drawn with the loading layout instead of a learner row.
    */
   private lateinit var mLearnerList: ArrayList<Learner?>
   /**
    * Rows count as selected when a learner here has the same id, so matching is by id rather than
    * by object.
    */
   private lateinit var mLearnerListSelected: ArrayList<Learner>
    private lateinit var clickListener: OnLearnerClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only getItemViewType's 0 (a non-null entry) gets a learner row; any other type gets the
        // loading row.
        if (viewType == 0) {
            val v = parent.inflateLayout(R.layout.vh_question_type_learner_item)
            return LearnerViewHolder(v)
        }
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_loading_item, parent, false)
        return LoadingViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LearnerViewHolder) {
            // The !! holds because a LearnerViewHolder is only created for view type 0, which
            // means the entry is non-null.
            holder.bind(mLearnerList[position]!!)
        }
    }

    override fun getItemCount(): Int {
        return mLearnerList.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list [A, B, null] gives types 0, 0, 1: two learner rows followed by one
        // loading row.
        return if (mLearnerList[position] != null) 0 else 1
    }

    /**
     * Stores the given list reference and redraws every row; the selected list stays as initialize
     * set it.
     */
    fun setLearnerList(mLearnerList: ArrayList<Learner?>) {
        this.mLearnerList = mLearnerList
        notifyDataSetChanged()
    }

    fun setContext(context: Context) {}
    /**
     * The context must be an Activity, or the cast throws ClassCastException; mCourseId is
     * accepted but not stored, and setContext and setActivity have empty bodies.
     */
    fun initialize(context: Context, mDataManager: DataManager, mLearnerList: ArrayList<Learner?>, mLearnerListSelected: ArrayList<Learner>, mCourseId: Int) {
        val mActivity = context as Activity
        setContext(context)
        setActivity(mActivity)
        this.mDataManager = mDataManager
        this.mLearnerList = mLearnerList
        this.mLearnerListSelected = mLearnerListSelected
    }

    fun setActivity(mActivity: Activity) {}
    fun setClickListener(clickListener: OnLearnerClickListener) {
        this.clickListener = clickListener
    }

    open inner class LearnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mLearner: Learner) {
            itemView.findViewById<CheckBox>(ViewIds.checkBox).setCheckBoxTintHex(mDataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(ViewIds.textName).text = String.format("%s %s", mLearner.first_name, mLearner.last_name)
            val imgProfile = itemView.findViewById<CircleImageView>(ViewIds.imgProfile)
            val imageUrl = mLearner.image

            imgProfile.loadWithThumbFade(imageUrl)

            // Hiding the code line when it is null stops a recycled row from still showing the
            // previous learner's code.
            if (mLearner.code == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.textCode).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.textCode).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.textCode).text = String.format("%s : %s", mDataManager.getDict("id"), mLearner.code)
            }
            itemView.findViewById<TextViewCustom>(ViewIds.textEmail).text = if (mLearner.email == null) "" else mLearner.email
            // Missing expense values are set to 0 on the shared Learner object itself, so later
            // readers of the list see 0 instead of null.
            if (mLearner.room_expense == null) mLearner.room_expense = 0
            if (mLearner.pocket_expense == null) mLearner.pocket_expense = 0
            if (mLearner.clothes_expense == null) mLearner.clothes_expense = 0
            // Any selected learner with a matching id marks this row checked; duplicate ids just
            // repeat the same settings.
            val selectedLearnerIntegers = mLearnerListSelected.filter { it.id == mLearner.id }
            // The row is reset to unchecked and white first because views are recycled; without
            // this, a previously selected row would keep its checked look.
            itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked = false
            itemView.findViewById<LinearLayout>(ViewIds.layoutAlpha).setBackgroundColorRes(R.color.white)
            for (item in selectedLearnerIntegers) {
                itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked = true
                itemView.findViewById<LinearLayout>(ViewIds.layoutAlpha).setBackgroundColorHex(mDataManager.primaryColor)
            }
            // Setting the listener on every bind replaces the one from the row's previous learner.
            itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnClickListener {
                if (itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked) itemView.findViewById<LinearLayout>(ViewIds.layoutAlpha).setBackgroundColorHex(mDataManager.primaryColor) else itemView.findViewById<LinearLayout>(ViewIds.layoutAlpha).setBackgroundColorRes(R.color.white)
                // Sends the state after the toggle together with adapterPosition, which is -1
                // (NO_POSITION) if the row was removed before the click was handled.
                clickListener.onLearnerChecked(itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked, adapterPosition)
            }
        }
    }

    interface OnLearnerClickListener {
        fun onLearnerChecked(isChecked: Boolean, position: Int)
    }
}
