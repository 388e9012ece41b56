/*
 * Lists surveys, with an optional total-count header at the top and a loading row wherever the
 * list holds null. When hasTotalView is set, every adapter position is one more than its list
 * index. getItemCount, getItemViewType and onBindViewHolder all apply that same offset, so they
 * must change together. Each survey row uses a card holder or a plain row holder, chosen by a
 * DataManager flag when the holder is created. initialize and setListeners must run before the
 * first layout.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.survey2.SurveyCardHolder
import app.survey2.SurveyRowHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

class SurveyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    /**
     * A null entry stands for an item that is still loading and is shown with the loading layout.
     */
    private lateinit var mSurveyDetailList: ArrayList<Survey?>
    private lateinit var clickListener: SurveyRowHolder.SurveyClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    /**
     * The number shown in the header. It is set separately and is not tied to the list size.
     */
    private var totalCount: Int = 0
    private var hasTotalView: Boolean = false

    companion object {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is TotalViewHolder) {
            holder.bind(totalCount, "survey")
        } else if (holder is SurveyRowHolder) {
            // The header takes position 0, so with it shown, position 3 reads list index 2.
            if (hasTotalView) {
                holder.bindSurvey(
                    mSurveyDetailList[position - 1]!!,
                    clickListener
                )
            } else {
                holder.bindSurvey(
                    mSurveyDetailList[position]!!,
                    clickListener
                )
            }
        } else if (holder is SurveyCardHolder) {
            // Card holders get no click listener here; they were given multiContentListener when
            // created.
            if (hasTotalView) {
                holder.bindSurvey(
                    mSurveyDetailList[position - 1]!!
                )
            } else {
                holder.bindSurvey(
                    mSurveyDetailList[position]!!
                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TotalViewHolder(parent.context,parent.inflateLayout(R.layout.view_total),mDataManager)
            }
            1 -> {
                // Cards and plain rows share view type 1, which is why binding checks the holder
                // class rather than the view type.
                if (mDataManager.dynamicCardIsEnable) {
                    SurveyCardHolder(
                        parent.context,
                        parent.inflateLayout(
                            R.layout.vh_card_new_list_full
                        ),
                        mDataManager,contentNavigator = multiContentListener
                    )
                } else {
                    SurveyRowHolder(
                        parent.context,
                        parent.inflateLayout(R.layout.view_card_survey_full),
                        mDataManager
                    )
                }
            }
            else -> {
                // Type 2 is the loading row, and onBindViewHolder has no branch for it, so it is
                // never bound.
                LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 10 entries with the header shown give 11 items.
        return if (hasTotalView) mSurveyDetailList.size + 1 else mSurveyDetailList.size
    }

    // Position 0 is the total header when hasTotalView is set; null entries show the loading item
    override fun getItemViewType(position: Int): Int {
        if (hasTotalView) {
            if (position == 0) {
                return 0
            }

            if (mSurveyDetailList[position - 1] == null) {
                return 2
            }
        } else {
            if (mSurveyDetailList[position] == null) {
                return 2
            }
        }

        return 1
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    fun setSurveyDetailList(mSurveyDetailList: ArrayList<Survey?>) {
        this.mSurveyDetailList = mSurveyDetailList
        notifyDataSetChanged()
    }

    /**
     * Does not call notifyDataSetChanged, so changes made here show only on the next layout or
     * refresh.
     */
    fun initialize(context: Context,mDataManager: DataManager,mSurveyDetailList: ArrayList<Survey?>,totalCount:Int,hasTotalView:Boolean) {
        val activity = context as Activity
        this.mDataManager = mDataManager
        this.mSurveyDetailList = mSurveyDetailList
        this.totalCount = totalCount
        this.hasTotalView=hasTotalView
    }

    /**
     * clickListener is passed to row holders at bind time, while multiContentListener goes to card
     * holders at creation.
     */
    fun setListeners(clickListener: SurveyRowHolder.SurveyClickListener,multiContentListener:MultiTypeItemClickListener) {
        this.clickListener = clickListener
        this.multiContentListener=multiContentListener
    }

}
