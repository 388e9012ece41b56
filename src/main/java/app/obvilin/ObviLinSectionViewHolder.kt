/*
 * View holder for one horizontal section row. It shows a titled list of ObviLin items in a nested
 * RecyclerView and collapses when the list is empty. bind stores the section's state and calls
 * refresh, which runs bindTitle, applyColors, setupSeeMore, setupAdapter and setupRecyclerView in
 * that order; setupAdapter must come before setupRecyclerView, which reads the adapter field. The
 * holder is also the adapter's click listener, opening an article or generic detail screen, and it
 * forwards see-more taps to the ShareActionListener.
 */
package app.obvilin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R

class ObviLinSectionViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val clickListener: ShareActionListener
) :
    RecyclerView.ViewHolder(itemView), ObviLinAdapter.ClickListener {

    /**
     * Cast once at construction, because launching the detail screens needs an Activity.
     */
    private val activity: Activity = context as Activity
    private lateinit var adapter: ObviLinAdapter
    private lateinit var mObviLinList: List<ObviLin>
    private var compact: Boolean = false
    private var typeName: String = ""
    private var filter: String = ""

    fun bind(
        typeName: String,
        mObviLinList: List<ObviLin>,
        filter: String = "",
        compact: Boolean = false
    ) {
        this.typeName = typeName
        this.mObviLinList = mObviLinList
        this.compact = compact
        this.filter = filter
        refresh()
    }

    /**
     * Items whose content type code is material.article open the article screen. Any other item
     * opens the generic detail screen with its content type code and its type, or 1 when the type
     * is null.
     */
    override fun onItemClick(mObviLin: ObviLin) {
        if (mObviLin.content_type?.code == "material.article") {
            ObviLinArticleDetailActivity.launchFrom(activity, mObviLin.id)
        } else {
            ObviLinDetailActivity.newInstance(
                activity,
                mObviLin.id,
                mObviLin.content_type?.code!!,
                mObviLin.type ?: 1
            )
        }

    }

    fun refresh() {
        // An empty list collapses the row: all margins are set to 0 and the row's height to 0, so
        // the section takes no space. A non-empty list sets the height back to wrap_content.
        if (mObviLinList.isEmpty()) {
            // hide everything
            DisplayUtil.setMarginsDp(
                context,
                itemView.layoutParams as RecyclerView.LayoutParams,
                0,
                0,
                0,
                0,
                itemView
            )
            itemView.layoutParams.height = 0
        } else {
            // Restores the height that an earlier empty bind may have set to 0, since recycled
            // holders keep their layout params.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            // set item title
            bindTitle()

            // set default colors
            applyColors()

            // setup see more button
            setupSeeMore()

            // setup the adapter
            setupAdapter()

            // setup recyclerview
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        // A new adapter is built on every refresh, so each bind replaces the previous list and
        // click wiring.
        adapter = ObviLinAdapter()
        adapter.setData(context, mDataManager, mObviLinList)
        adapter.setClickListener(this)
    }

    fun setupSeeMore() {
        with(itemView.findViewById(ViewIds.layoutSeeMore) as LinearLayout) {
            setOnClickListener(this@ObviLinSectionViewHolder::onSeeMoreClicked)
        }
    }

    fun setupRecyclerView() {
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.rvObviLin)
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun bindTitle() {
        if (compact) {
            // In compact mode the see-more row is hidden and its label text is left as it was.
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).visibility = View.VISIBLE
            // The label text comes from the dictionary: view_all when dynamic cards are on,
            // see_more otherwise.
            if (mDataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                    mDataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                    mDataManager.getDict("see_more")
            }
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = typeName.uppercase()
    }

    fun applyColors() {
        // With dynamic cards on, only the label turns gray and the icon keeps its tint. Otherwise
        // both the label and the icon take notificationColor, which Color.parseColor must accept,
        // such as #RRGGBB.
        if (mDataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore)
                .setTextColorHex(mDataManager.notificationColor)
            itemView.findViewById<ImageView>(ViewIds.ivSeeMore)
                .setColorFilter(Color.parseColor(mDataManager.notificationColor))
        }
    }

    private fun onSeeMoreClicked(view: View) {
        // The filter is the one given to bind, or empty when bind was called without one.
        clickListener.onTagAdded(typeName, filter)
    }
}
