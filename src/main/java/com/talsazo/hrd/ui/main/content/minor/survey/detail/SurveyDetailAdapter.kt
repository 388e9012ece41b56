/*
 * Shows one survey's detail as a fixed list of five rows: a header, the description, the survey
 * sections, the contact text and the provider. getItemViewType gives each position its own view
 * type, and onCreateViewHolder builds the matching holder. The header and section holders get the
 * survey when they are built, and onBindViewHolder fills only the text and provider rows.
 * initialize and setListeners must both run before the RecyclerView creates holders, because the
 * lateinit fields are read there and would throw otherwise.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.solvofen.ui.DescriptionViewHolder
import contentprovider.ProviderViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.minor.survey.detail.viewholder.header.SurveyViewHolder
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import survey.SurveyDetailViewHolder

class SurveyDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stored by initialize and read during binding to size the last row's margin.
     */
    lateinit var context: Context

    private lateinit var mDataManager: DataManager
    private lateinit var mSurveyDetail: Survey
    private lateinit var takeSurveyClickListener: SurveyViewHolder.SurveyActionListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    /**
     * May be null; it is handed to the header holder unchanged.
     */
    private var criteria: Criteria? = null
    private var takeEnabled: Boolean = false
    private var playlistEnabled: Boolean =false
    private var contentType = ""
    /**
     * Fixed at 5 to match view types 0 to 4, so changing it also means changing getItemViewType,
     * onCreateViewHolder and the last-row check below.
     */
    private var itemCount = 5

    companion object {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DescriptionViewHolder) {

            // Positions 1 and 3 both use DescriptionViewHolder, so the position picks the text: 1
            // binds desc and 3 binds contact.
            if (position == 1) {
                holder.bindText(mSurveyDetail.desc)
            } else {
                holder.bindText(mSurveyDetail.contact)
            }

        }else if(holder is ProviderViewHolder){
            holder.bindProvider(mSurveyDetail.provider)
        }

        // The last item gets a bottom margin of the action bar's height
        if (position == itemCount - 1) {
            // With itemCount 5 this is position 4, the provider row, and the margin is set again
            // on every bind of that row.
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.instance.setMarginsDp(
                context, lp, 0, 0, 0, DisplayUtil.instance.getActionBarHeight(
                    context
                ),
                holder.itemView
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The header gets the survey, the flags and both listeners at creation, so
                // setListeners must have run before the first layout.
                SurveyViewHolder(parent.context, parent.inflateLayout(R.layout.vh_survey_detail_header), mDataManager, mSurveyDetail, contentType, takeEnabled, takeSurveyClickListener, criteria,playlistEnabled,addToPlaylistListener)
            }
            1 -> {
                // Types 1 and 3 share one layout, and the label string passed here is the only
                // difference; their text is bound later by position.
                DescriptionViewHolder(parent.context,parent.inflateLayout(R.layout.vh_information_textview),mDataManager,"DESCRIPTION")
            }
            2 -> {
                SurveyDetailViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_survey_detail_survey_sections),
                    mDataManager,
                    mSurveyDetail
                )
            }
            3 -> {
                DescriptionViewHolder(parent.context,parent.inflateLayout(R.layout.vh_information_textview),mDataManager,"CONTACT")
            }
            else -> {
                // Every type not matched above, which here is only 4, gets the provider row. It is
                // inflated without attaching to the parent.
                ProviderViewHolder(
                    parent.context,
                    LayoutInflater.from(parent.context).inflate(R.layout.vh_content_provider, parent, false),
                    mDataManager
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Each position maps to the view type with the same number, so positions 0 to 4 each get
        // their own holder type.
        when (position) {
            0 -> {
                return 0
            }
            1 -> {
                return 1
            }
            2 -> return 2
            3 -> return 3
            4 -> return 4
        }

        // With itemCount 5 the positions never reach this fallback.
        return 0
    }

    /**
     * The context must be an Activity, because the cast below throws ClassCastException otherwise.
     */
    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mSurveyDetail: Survey,
        contentType: String,
        takeEnabled: Boolean,
        criteria: Criteria?,
        playlistEnabled: Boolean
    ) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mSurveyDetail = mSurveyDetail
        this.contentType = contentType
        this.takeEnabled = takeEnabled
        this.criteria = criteria
        this.playlistEnabled=playlistEnabled
    }

    fun setListeners(takeSurveyClickListener: SurveyViewHolder.SurveyActionListener, addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener) {
        this.takeSurveyClickListener = takeSurveyClickListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    fun setActivity(activity: Activity) {

    }
}
