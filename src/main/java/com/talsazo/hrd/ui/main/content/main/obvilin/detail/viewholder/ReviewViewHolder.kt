/*
 * Shows an ObviLin's reviews in a nested list when the response has reviews enabled, and otherwise
 * collapses the row to zero height and margins. The response's results become ReviewMessage
 * objects by being written out with JSONArray and parsed back with Gson. They are then passed,
 * with the review score and the user's own review, to ReviewAdapter2. setupAdapter must run before
 * setupRecyclerView because the adapter is lateinit.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DisplayUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import app.ui.review.ReviewAdapter2

class ReviewViewHolder (
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val obviLin: ObviLin,
    private val baseResponse: BaseResponseList?,
    private val dialogReviewClickListener: ReviewDialog.ReviewClickListener
) : RecyclerView.ViewHolder(itemView) {

    private var reviews = ArrayList<Any>()
    private lateinit var adapter: ReviewAdapter2

    init {
        // the holder only works inside an Activity
        context as Activity
        bind()
    }

    fun bind(){
        // A null response, null review or null is_review all count as false.
        val isReview = baseResponse?.review?.is_review == true
        if (isReview) {
            setupAdapter()
            setupRecyclerView()
            setupEmpty()
        } else {
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, layoutParams, 0, 0, 0, 0, itemView)
            itemView.layoutParams.height = 0
        }
    }

    fun setupAdapter() {
        val reviewMessages = ArrayList<ReviewMessage?>()
        // Null results become an empty list, which serializes to "[]" and yields no messages.
        val results = baseResponse?.results ?: ArrayList()
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ReviewMessage objects.
        val type = object : TypeToken<Collection<ReviewMessage>>() {}.type
        reviewMessages.addAll(
            gson.fromJson<Collection<ReviewMessage>>(
                JSONArray(results).toString(),
                type
            )
        )
        val reviewScore = baseResponse?.review

        adapter = ReviewAdapter2()
        // True only when a transaction exists and its progress is non-null.
        val hasProgress = obviLin.transaction?.progress != null
        adapter.bindItems(
            context, dataManager,
            reviewMessages,
            reviewScore,
            baseResponse!!.user_review,
            false,
            hasProgress,
            isShowOnlyReview = false
        )
        adapter.setClickListener(dialogReviewClickListener)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun setupEmpty() {}
}
