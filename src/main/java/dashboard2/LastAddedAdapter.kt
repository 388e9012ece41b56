/*
 * Shows up to four recent transactions in a RecyclerView. Each row displays its content's title,
 * code badge, type icon and tint, and opens a detail screen when tapped. setData must run before
 * rows are bound, since it supplies the activity, data manager, list and row count that bind and
 * getItemCount read. Each bind converts the transaction's content through Gson JSON into
 * BaseContentType, then styles the row from that object and the transaction's content type code.
 * In compact mode bind attaches no click listener.
 */
package dashboard2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import org.json.JSONObject
import app.theme.ContentTypeGroups

class LastAddedAdapter : RecyclerView.Adapter<LastAddedAdapter.LastAddedViewHolder>() {

    /**
     * Null until setData; onBindViewHolder asserts it non-null.
     */
    private var mLastAddedList : ArrayList<Transaction>? = null

    /**
     * Assigned in setData by casting the given context; openDetail starts every detail screen from
     * it.
     */
    lateinit var activity : Activity

    private lateinit var mDataManager: DataManager

    /**
     * When true, rows are display-only because bind skips the click listener.
     */
    private var compact : Boolean = false
    /**
     * Value returned by getItemCount; setData replaces it with the smaller of the list size and 4.
     */
    private var itemCount : Int = 4

    // The context itself is not retained; the activity reference is kept instead.
    fun setContext(mContext: Context){

    }
    /**
     * Finds its child views through itemView.findViewById on every bind, and reads the adapter's
     * activity, mDataManager and compact fields.
     */
    inner class LastAddedViewHolder(view: View) : RecyclerView.ViewHolder(view){

        /**
         * Maps a content type code to its detail screen and starts it with the content id; a code
         * matching no branch does nothing. Branches are checked in order, so a code also returned
         * by ContentTypeGroups.obviLinTypes() opens ObviLinDetailActivity before the
         * material.article branch is tried.
         */
        private fun openDetail(code: String, id: Int, learningPathType: Int){
            when (code) {
                "event.event" -> {
                    ClassesDetailActivity.launcher.startWithFragment(activity, id)
                }
                "course.course" -> {
                    CourseDetailActivity.launcher.launch(activity, id)
                }

                "onboard.onboard" -> {
                    OnboardActivity.start(activity, id)
                }

                "learning_path.learningpath" -> {
                    PathwayDetailActivity.navigateToPathwayDetailActivity(activity, id)
                }

                "exam.exam" -> {
                    ExamDetailActivity.startForExam(activity, id, "exam.exam")
                }
                "survey.survey" -> {
                    SurveyDetailActivity.launcher.startSurveyContent(activity, id, "survey.survey")
                }
                "public_learning.solvofen" -> {
                    SolvoFenActivity.start(activity, id)
                }
                "activity.activity" -> {
                    ActivityDetailActivity.launcher.startById(activity, id)
                }
                "live.live" -> {
                    LiveDetailActivity.startLive(activity, id)
                }
                "content_request.contentrequest", "public_learning.publicrequest" -> {
                    // Both request types open the approval result screen as a non-requester, and
                    // this branch builds and starts the intent itself.
                    activity.startActivity(NewApprovalResultActivity.createIntent(activity, id, isRequester = false))
                }
                in ContentTypeGroups.obviLinTypes() -> {
                    ObviLinDetailActivity.newInstance(activity, id, code, 1)
                }

                "material.article" -> {
                    ObviLinArticleDetailActivity.launchFrom(activity, id)
                }
            }
        }

        /**
         * mTransaction.content must be non-null, because the !! below throws otherwise.
         */
        fun bind(mTransaction: Transaction) {

            var mContent : BaseContentType

            // Serializes the content with Gson and re-parses it through JSONObject, which throws
            // if the JSON is not an object. It is then deserialized as BaseContentType, so
            // whatever object content holds is read as the common model.
            val gson = Gson()
            val type = ContentTypeToken().type
            val gsonString = gson.toJson(mTransaction.content!!)
            val jsonObject = JSONObject(gsonString)

            mContent = Gson().fromJson(jsonObject.toString(), type)

            // For events, the program name appears in black and is followed by the event name in
            // gray inside brackets. For example, program "Intro" and name "Day 1" give "Intro
            // (Day 1)". event_program must be non-null.
            if (mTransaction.content_type?.code == "event.event"){


                val span: Spannable = SpannableString(mContent.event_program!!.name)
                span.setSpan(ForegroundColorSpan(Color.BLACK), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextViewCustom>(ViewIds.titleText).text = span


                val span2: Spannable = SpannableString("  (${mContent.name})")
                span2.setSpan(ForegroundColorSpan(Color.GRAY), 0, span2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextViewCustom>(ViewIds.titleText).append(span2)

            } else {
                // Other types fall back to name_content when name is null or empty.
                if (mContent.name.isNullOrEmpty()){
                    itemView.findViewById<TextViewCustom>(ViewIds.titleText).text = mContent.name_content
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.titleText).text = mContent.name
                }
            }

            itemView.findViewById<TextViewCustom>(ViewIds.tvId).text = mContent.code

            // content_type and its code must be non-null here; the smart cast then lets the next
            // lines use content_type.code without !!.
            val typeIcon = ContentTypeHelper.colorForContentType(mDataManager, mTransaction.content_type!!.code!!)
            val typeImage = ContentTypeHelper.iconResForContentType(mTransaction.content_type.code)
            // A video.video item whose content type is 2 switches to the video drawable and the
            // YouTube material color from mDataManager, while every other item keeps the helper's
            // icon and tint.
            val finalImage = if(mContent.type == 2 && mTransaction.content_type.code == "video.video"){
                R.drawable.ic_v3_video
            }else{
                typeImage
            }
            val finalIcon = if(mContent.type == 2 &&  mTransaction.content_type.code == "video.video"){
                mDataManager.getMaterialYoutubeColor()
            }else{
                typeIcon
            }
            itemView.findViewById<ImageView>(ViewIds.iconType).setImageFromResource(finalImage)
            itemView.findViewById<ImageView>(ViewIds.iconType).setImageTintHex(finalIcon)
            // A null code is turned into "" so the badge check only has to test emptiness.
            val certificateCode = if (mContent.code.isNullOrEmpty()){
                ""
            }   else {
                mContent.code
            }

            // A non-empty code shows the badge with violet text, a violet stroke of width 2 and a
            // light violet background, and an empty code hides it. Both branches set visibility,
            // so a recycled row never keeps the previous item's badge state.
            if (certificateCode.isNotEmpty()){
                itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColorRes(R.color.secondary_violet_600)

                itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId).setStrokeRes(
                    2,
                    R.color.secondary_violet_600
                )
                itemView.findViewById<ShapeableImageView>(ViewIds.bgContentId).setBackgroundColorRes(R.color.secondary_violet_50)
                itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId).visibility = View.VISIBLE

            }else{
                itemView.findViewById<ConstraintLayout>(ViewIds.viewContentId).visibility = View.GONE
            }

            // Rows alternate colours by adapter position: positions 0 and 2 are light gray, and 1
            // and 3 are white.
            if (adapterPosition % 2 == 0){
                itemView.findViewById<LinearLayout>(ViewIds.rootview).setBackgroundColorRes(R.color.gray_light)
            }else{
                itemView.findViewById<LinearLayout>(ViewIds.rootview).setBackgroundColorRes(R.color.white)
            }

            if (!compact){
                // The listener captures this bind's code and content id, so a tap opens the item
                // currently shown.
                itemView.setOnClickListener {
                    openDetail(mTransaction.content_type.code, mContent.id, mTransaction.type_learning_path ?: 0)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastAddedViewHolder {
        // Each row inflates vh_dashboard_last_added, whose child ids bind looks up.
        val view = parent.inflateLayout(R.layout.vh_dashboard_last_added)
        return LastAddedViewHolder(view)
    }

    override fun onBindViewHolder(holder: LastAddedViewHolder, position: Int) {
        // After setData, positions stay below the smaller of the list size and 4, so the index
        // always lies within the list.
        holder.bind(this.mLastAddedList!![position])
    }

    /**
     * context has to be an Activity, or the cast throws ClassCastException. Nothing here calls
     * notifyDataSetChanged, so a caller reusing an attached adapter must notify it.
     */
    fun setData(context: Context, mDataManager: DataManager, lastAddedList: ArrayList<Transaction>?, compact: Boolean){
        setContext(context)
        activity = context as Activity
        this.mDataManager = mDataManager
        this.compact = compact
        this.mLastAddedList = lastAddedList

        // At most four items are shown
        itemCount = when (lastAddedList!!.size < 4){
            // lastAddedList must be non-null, because the !! on size throws. For example, 2 items
            // give a count of 2, while 7 items give 4.
            true -> {lastAddedList.size}
            false -> {4}
        }
    }

    override fun getItemCount(): Int {
        // Returns the count set by setData, or 4 if setData has not run.
        return itemCount
    }


}
