/*
 * Adapts the activity's learner list into RecyclerView rows. Position 0 is always a header that
 * shows the total, and position n shows learnerResults[n - 1]. A null entry in the list is drawn
 * as a loading row. setup must run before the RecyclerView asks for holders, because dataManager
 * is used both when creating the header holder and when binding rows.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.LearnerResult
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.kha.R

import de.hdodenhof.circleimageview.CircleImageView

class LearnerResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit, and assigned only in setup; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    private var total: Int = 0
    /**
     * Replaced by reference in both setup and updateResults, so it is the caller's list and not a
     * copy.
     */
    private var learnerResults = ArrayList<LearnerResult?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOTAL -> {
                val view = parent.inflateLayout(R.layout.view_total_new)
                return TotalViewHolder(parent.context, view, dataManager)
            }
            TYPE_ITEM -> {
                val view = parent.inflateLayout(R.layout.view_playlist_learner_result_item_list)
                return ParticipantViewHolder(view)
            }
            else -> {
                val view = parent.inflateLayout(R.layout.view_loading_item)
                return LoadingViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // LoadingViewHolder needs no binding, so it has no branch here.
        when(holder) {
            is TotalViewHolder -> holder.bind(total, dataManager.getDict("participants"))
            is ParticipantViewHolder -> holder.bind(learnerResults[position - 1]!!)
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still yields 1 row.
        return learnerResults.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_TOTAL
            // getOrNull also returns null past the end of the list, so both a placeholder entry
            // and an out-of-range position map to the loading type.
            learnerResults.getOrNull(position - 1) == null -> TYPE_LOADING
            else -> TYPE_ITEM
        }
    }

    fun updateResults(learnerResultList: ArrayList<LearnerResult?>) {
        learnerResults = learnerResultList
        notifyDataSetChanged()
    }

    fun setup(dataManager: DataManager, total: Int, learnerResultList: ArrayList<LearnerResult?>) {
        this.dataManager = dataManager
        this.total = total
        this.learnerResults = learnerResultList
    }

    inner class ParticipantViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(learnerResult: LearnerResult) {
            with(itemView) {
                findViewById<CircleImageView>(R.id.imgProfile).loadWithThumbFade(learnerResult.account?.image)
                findViewById<TextViewCustom>(R.id.textViewParticipantName).text = "%s %s".format(learnerResult.account?.firstName, learnerResult.account?.lastName)
                findViewById<TextViewCustom>(R.id.textViewOverallProgress).text = dataManager.getDict("overall_progress")
                // Shown as completed over total materials, for example 3 done out of 5 reads
                // "3/5".
                findViewById<TextViewCustom>(R.id.textViewParticipantProgressStatus).text = "%s/%s".format(learnerResult.countMaterialComplete.toString(), learnerResult.countMaterial.toString())

                // Layer 1 of the bar's LayerDrawable is tinted with the configured completion
                // colour, which Color.parseColor must be able to parse.
                with(findViewById<ProgressBar>(R.id.progressBar)?.progressDrawable as LayerDrawable) {
                    getDrawable(1).setColorFilter(Color.parseColor(dataManager.progressCompletedColor), PorterDuff.Mode.SRC_IN)
                }

                findViewById<ProgressBar>(R.id.progressBar).progress = learnerResult.percent
            }
        }
    }

    companion object {
        private const val TYPE_TOTAL = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2
    }
}
