/*
 * Shows a list of survey cards and fills each card from the Survey at its position. setup stores
 * the context, the DataManager and the list, and caches the list size as the item count.
 * getItemViewType picks one layout for every position from dataManager.dynamicCardIsEnable.
 * onCreateViewHolder inflates the half or the plain card to match, and onBindViewHolder fills it
 * and sets margins by position. setup must run before the RecyclerView asks for counts or views,
 * because the context, data manager and list are lateinit. Card clicks go through onItemClick to
 * the optional listener.
 */
package home.survey

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class SurveyCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setClickListener is called, and card clicks are then ignored.
     */
    private var clickListener: OnSurveyClickListener? = null
    private lateinit var dataManager: DataManager
    lateinit var context: Context

    /**
     * Holds the list size taken in setup. It is not recomputed from surveys, so the count changes
     * only when setup runs again.
     */
    private var itemCount: Int = 0
    private lateinit var surveys: List<Survey>

    interface OnSurveyClickListener {
        fun onSurveyClick(mSurveyDetail: Survey)
    }

    /**
     * Only the two holder types created by onCreateViewHolder receive data, but margins are set
     * for any holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HalfSurveyViewHolder) {
            holder.bind(surveys[position])
        } else if (holder is PlainSurveyViewHolder) {
            holder.bind(surveys[position])
        }

        // set margin
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Margins depend on the position, so they are set again on every bind because recycled
        // holders move between positions.
        DisplayUtil.setItemMargins(context, layoutParams, holder.itemView, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // A viewType of 0 from getItemViewType gives the half card, and any other value gives the
        // plain card.
        if (viewType == 0) { // half
            val view = parent inflateLayout R.layout.view_card_survey_half
            holder = HalfSurveyViewHolder(view)
        } else {
            val view = parent inflateLayout R.layout.view_card_new_home_no_description
            holder = PlainSurveyViewHolder(view)
        }
        return holder
    }


    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    fun setup(context: Context, mDataManager: DataManager, mSurveyDetailList: List<Survey>) {
        this.context = context

        setActivity(context as Activity)
        dataManager = mDataManager
        surveys = mSurveyDetailList
        itemCount = surveys.size
    }

    fun setClickListener(clickListener: OnSurveyClickListener) {
        this.clickListener = clickListener
    }


    fun setActivity(mActivity: Activity) {

    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * 0: half (default)
     * 1: plain
     */
    override fun getItemViewType(position: Int): Int {
        // The position is ignored, so every item gets the same type. For example, with dynamic
        // cards enabled every position returns 1 and uses the plain layout.
        return when (dataManager.dynamicCardIsEnable) {
            true -> 1
            else -> 0
        }
    }

    inner class HalfSurveyViewHolder internal constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(
        itemView
    ) {

        /**
         * Runs once per holder when it is created, so the width from ScaleHolder.scaleBy(0.7) is
         * kept when the holder is reused.
         */
        init {
            // set Width
            itemView.rootView.layoutParams.width = ScaleHolder.scaleBy(0.7)
        }

        @SuppressLint("SetTextI18n")
        fun bind(mSurveyDetail: Survey) {
            // type of survey
            when (mSurveyDetail.type) {
                // Only types 0 and 1 set the thumbnail and badge. Any other type keeps whatever a
                // recycled holder showed before.
                0 -> { // poll
                    itemView.findViewById<ImageView>(ViewIds.thumbnail).setImageResource(R.drawable.ic_poll)
                    val txtBadge = itemView.findViewById<TextViewCustom>(ViewIds.badge)
                    txtBadge.text = dataManager.getDict("poll")
                }
                1 -> { // questionnaire
                    itemView.findViewById<ImageView>(ViewIds.thumbnail).setImageResource(R.drawable.ic_questionnaire)
                    val txtBadge = itemView.findViewById<TextViewCustom>(ViewIds.badge)
                    txtBadge.text = dataManager.getDict("questionnaire")
                }
            }

            // name
            itemView.findViewById<TextViewCustom>(ViewIds.txt_name).text = mSurveyDetail.name

            // color markup | calendar
            val imgCalendar = itemView.findViewById<ImageView>(ViewIds.calendar)
            imgCalendar.setColorFilter(Color.parseColor(dataManager.primaryColor))
            // A missing period or a null end date shows the no_expiry text. Otherwise the start
            // and end dates are converted to UTC date strings and shown as a range.
            if (mSurveyDetail.content_period_doing?.datetime_end == null) {
                val txtTimeline = itemView.findViewById<TextViewCustom>(ViewIds.timeline)
                txtTimeline.text = dataManager.getDict("no_expiry")
            } else {
                val dateStart = DateTimeHelper.toUtcDateString(mSurveyDetail.content_period_doing.datetime_start)
                val dateEnd = DateTimeHelper.toUtcDateString(mSurveyDetail.content_period_doing.datetime_end)
                val txtTimeline = itemView.findViewById<TextViewCustom>(ViewIds.timeline)
                txtTimeline.text = DateTimeHelper.formatDateRange(dateStart, dateEnd)
            }

            // category
            if (mSurveyDetail.category != null) {
                // show category text
                val txtCategory = itemView.findViewById<TextViewCustom>(ViewIds.category)
                txtCategory.text = mSurveyDetail.category.name
            } else {
                // The text is cleared so that a recycled holder does not keep the category of an
                // earlier survey.
                val txtCategory = itemView.findViewById<TextViewCustom>(ViewIds.category)
                txtCategory.text = ""
            }

            // provider
            if (dataManager.providerIsEnabled && mSurveyDetail.provider != null) {
                val txtProviderName = itemView.findViewById<TextViewCustom>(ViewIds.provider_name)
                txtProviderName.visibility = View.VISIBLE

                val imgProfile = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
                imgProfile.visibility = View.VISIBLE
                val txtProvider = itemView.findViewById<TextViewCustom>(ViewIds.provider_name)
                txtProvider.text = String.format("%s", mSurveyDetail.provider.name)
                val imgUserProfile = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
                imgUserProfile.loadWithBlankPlaceholder(mSurveyDetail.provider.image)
            } else {
                val txtProviderName = itemView.findViewById<TextViewCustom>(ViewIds.provider_name)
                txtProviderName.visibility = View.GONE

                val imgProfile = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
                imgProfile.visibility = View.INVISIBLE
            }

            // The click listener is set again on every bind, so a click always reports the survey
            // bound most recently.
            itemView.setOnClickListener { view -> onItemClick(mSurveyDetail, view) }
        }

    }

    /**
     * Passes the survey to the listener if one is set.
     */
    private fun onItemClick(mSurveyDetail: Survey, view: View?) {
        clickListener?.onSurveyClick(mSurveyDetail)
    }


    inner class PlainSurveyViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(mSurveyDetail: Survey) {
            // hide
            itemView.findViewById<ConstraintLayout>(ViewIds.featured_container).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.vwFirst).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.vwLast).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.content).visibility = View.GONE

            itemView.findViewById<TextViewCustom>(ViewIds.txtDescription).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.txtTime).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.txtCategory).visibility = View.GONE

            // thumbnail
            itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(mSurveyDetail.image)

            // section
            itemView.findViewById<ImageView>(ViewIds.ic_type).setImageResource(R.drawable.ic_v3_content_survey)
            // Color.parseColor throws IllegalArgumentException if the configured color string
            // cannot be parsed.
            itemView.findViewById<ImageView>(ViewIds.ic_type).setColorFilter(Color.parseColor(dataManager.contentSurveyColor))
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = dataManager.getDict("survey")
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColorHex(dataManager.contentSurveyColor)
            // Both branches replace the "survey" label set above with the dictionary entry for the
            // content type code. The !! throws NullPointerException when content_type or its code
            // is null. The category row is shown only for a non-blank category name.
            if (!mSurveyDetail.category?.name.isNullOrBlank()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text =
                    dataManager.getDict(mSurveyDetail.content_type?.code!!)
                itemView.findViewById<TextViewCustom>(ViewIds.txt_category).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.txt_category).text =
                    LabelUtils().formatBullet(mSurveyDetail.category?.name)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text =
                    dataManager.getDict(mSurveyDetail.content_type?.code!!)
                itemView.findViewById<TextViewCustom>(ViewIds.txt_category).visibility = View.GONE
            }


            // name
            itemView.findViewById<TextViewCustom>(ViewIds.txt_name).text = mSurveyDetail.name

            // provider
            itemView.findViewById<ImageView>(ViewIds.imgProvider).loadCropped(mSurveyDetail.provider?.image)

            itemView.findViewById<TextViewCustom>(ViewIds.txt_provider).text = mSurveyDetail.provider?.name

            // calendar
            itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)
            // Unlike the half card, this card needs both the start and the end date before it
            // shows a range.
            if (mSurveyDetail.content_period_doing?.datetime_end != null
                && mSurveyDetail.content_period_doing.datetime_start != null
            ) {
                val dateStart = DateTimeHelper.toUtcDateString(mSurveyDetail.content_period_doing.datetime_start)
                val dateEnd = DateTimeHelper.toUtcDateString(mSurveyDetail.content_period_doing.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.txt_date).text =
                    DateTimeHelper.formatDateRange(dateStart, dateEnd)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.txt_date).text = dataManager.getDict("no_expiry")
            }

            // The click listener is set again on every bind, as on the half card.
            itemView.setOnClickListener { view: View? -> onItemClick(mSurveyDetail, view) }
        }


    }


    companion object {
    }


}
