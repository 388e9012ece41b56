/*
 * Shows a list of challenges in a RecyclerView, and every row is built and bound by
 * ChallengeViewHolder under one view type. setData has to run before the adapter is attached,
 * because getItemCount reads the lateinit challengeList. The data manager and listener that
 * setData stores go to each holder when it is created and to each bind call. setData casts its
 * context to Activity, so the caller must pass an Activity.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gamification.GamificationDashboardViewHolder
import app.listitem.ChallengeViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByContent
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class ChallengeAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataManager: DataManager? = null

    private var listener: GamificationDashboardViewHolder.OnDashboardActionListener? = null

    /**
     * Assigned only by setData, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var challengeList: List<ChallengeByContent.ContentChallenge>

    fun setData(
        context: Context,
        dataManager: DataManager? = null,
        challengeList: List<ChallengeByContent.ContentChallenge>,
        listener: GamificationDashboardViewHolder.OnDashboardActionListener? = null
    ) {
        setContext(context)
        // Throws ClassCastException if the context is not an Activity.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.challengeList = challengeList
        this.listener = listener
    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity: Activity) {

    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The data manager is taken when the holder is created, so holders made before a later
        // setData keep the earlier value.
        return ChallengeViewHolder(parent.context, parent.inflateLayout(R.layout.vh_challenge_item), dataManager)
    }

    override fun getItemCount(): Int {
        return challengeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is ChallengeViewHolder -> {
                holder.bindChallenge(challengeList[position], listener)
            }
        }
    }

    companion object {
    }
}
