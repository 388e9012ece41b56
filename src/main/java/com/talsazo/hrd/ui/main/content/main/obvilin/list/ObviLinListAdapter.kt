/*
 * Drives a RecyclerView of learning materials in one of three layouts, chosen by hasHeader and
 * listType. Header mode puts a total row before materials. Tag mode (no header, listType "tag")
 * puts a learning-content tag row before tagMaterials. Otherwise materials are shown alone. Null
 * entries become loading rows (type 2). getItemCount, getItemViewType and onBindViewHolder must
 * apply the same one-row offset rules. setupWithTags or setupWithContent, plus setListeners, must
 * run before views are created, since onCreateViewHolder reads lateinit fields.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinViewHolder2
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R

class ObviLinListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private var hasHeader: Boolean
    /**
     * Row count for tag mode: tagMaterials.size + 1 for the tag row, so 5 tag materials give 6
     * rows.
     */
    private var tagItemCount: Int
    private var isContentOnly:Boolean
    private lateinit var dataManager: DataManager

    /**
     * Set only by setupWithTags and dereferenced with !! when the tag row at position 0 is bound.
     */
    private var learningContent: com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent? = null

    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var tagClickListener: TagViewHelper.OnLearningTagClickListener
    private lateinit var filterClickListener: LearningContentViewHolder.OnFilterClickListener

    /**
     * Passed to TotalViewHolder when the header row is bound.
     */
    private  var contentPosition = 0
    private var listType = ""

    private var materials: ArrayList<out com.talsazo.hrd.data.model.response.success.obvilin.ObviLin?> =
        arrayListOf()

    private var tagMaterials: ArrayList<out com.talsazo.hrd.data.model.response.success.obvilin.ObviLin?> =
        arrayListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> {
                // Content-only lists use bindContentTotal, and others use bind with the
                // "learning_content" key.
                if (!isContentOnly) holder.bind(contentPosition, "learning_content") else holder.bindContentTotal(contentPosition)
            }
            is LearningContentViewHolder -> {
                holder.bind(learningContent!!)
            }
            is ObviLinViewHolder2 -> {
                // Header row at position 0 shifts items by one, e.g. position 3 binds
                // materials[2].
                if (hasHeader) {
                    val item = materials[position - 1]
                    holder.bind(item!!)
                } else if (!hasHeader && listType == "tag") {
                    val item = tagMaterials[position - 1]
                    holder.bind(item!!)
                }
                else {
                    // Without a header or tag row, positions map straight onto materials.
                    holder.bind(materials[position]!!)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Dynamic cards select the new total layout, and the other layout goes unused.
        val enable = dataManager.dynamicCardIsEnable
        val total = parent.inflateLayout(R.layout.view_total)
        val totalNew = parent.inflateLayout(R.layout.view_total_new)

        return when (viewType) {
            0 -> TotalViewHolder(parent.context, (if(enable)totalNew else total),dataManager)
            // Types 1 and 4 build identical item holders, and 4 marks tag-mode rows.
            1 -> ObviLinViewHolder2(parent.context, parent.inflateLayout(R.layout.view_card_learning_material_list), dataManager, itemListener = multiContentListener, hideProvider = true)
            3 -> LearningContentViewHolder(parent.context,parent.inflateLayout(R.layout.vh_tag_material),dataManager, tagClickListener, filterClickListener)
            4 -> ObviLinViewHolder2(parent.context, parent.inflateLayout(R.layout.view_card_learning_material_list), dataManager, itemListener = multiContentListener, hideProvider = true)
            else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        }
    }

    /**
     * Defaults describe a plain list with no header, no tag rows and full totals.
     */
    init {
        hasHeader = false
        tagItemCount = 0
        isContentOnly = false
    }

    /**
     * Replaces materials and redraws everything, while tagMaterials and tagItemCount are left
     * unchanged.
     */
    fun setMaterials(materials: ArrayList<out com.talsazo.hrd.data.model.response.success.obvilin.ObviLin?>) {
        this.materials = materials
        notifyDataSetChanged()
    }

    /**
     * Tag mode applies only when hasHeader is false and listType is "tag", because a true
     * hasHeader switches to header mode instead. No notify is issued here.
     */
    fun setupWithTags(
        context: Context,
        dataManager: DataManager,
        materials: ArrayList<out com.talsazo.hrd.data.model.response.success.obvilin.ObviLin?>,
        x: Int,
        hasHeader: Boolean,
        listType: String,
        tagMaterials: ArrayList<out com.talsazo.hrd.data.model.response.success.obvilin.ObviLin?>,
        learningContent: com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
    ) {
        this.setContext(context)
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        this.materials = materials
        this.contentPosition = x
        this.listType = listType
        this.hasHeader = hasHeader
        this.tagMaterials = tagMaterials
        this.learningContent = learningContent
        this.tagItemCount = tagMaterials.size + 1
    }

    /**
     * Leaves tagMaterials, learningContent and tagItemCount as they were, so a "tag" listType
     * without header keeps the previous tag row count (0 if never set).
     */
    fun setupWithContent(
        context: Context,
        dataManager: DataManager,
        materials: ArrayList<out com.talsazo.hrd.data.model.response.success.obvilin.ObviLin?>,
        x: Int,
        hasHeader: Boolean,
        listType: String,
        isContentOnly: Boolean

    ) {
        this.setContext(context)
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        this.materials = materials
        this.contentPosition = x
        this.listType = listType
        this.hasHeader = hasHeader
        this.isContentOnly = isContentOnly
    }

    /**
     * Must be called before the first item or tag row is created, or the lateinit listeners throw.
     */
    fun setListeners(multiContentListener: MultiTypeItemClickListener, tagClickListener: TagViewHelper.OnLearningTagClickListener, filterClickListener: LearningContentViewHolder.OnFilterClickListener) {
        this.multiContentListener = multiContentListener
        this.tagClickListener = tagClickListener
        this.filterClickListener = filterClickListener
    }

    // The activity is not stored.
    fun setActivity(activity: Activity) {
    }

    // The context is not stored.
    fun setContext(context: Context) {
    }

    /**
     * Example: 4 materials with a header give 5 rows, and without a header or tag mode they give
     * 4.
     */
    override fun getItemCount() = if(hasHeader) {
        materials.size + 1
    } else if (!hasHeader && listType == "tag") {
        tagItemCount
    }else {
        materials.size
    }



    /**
     * Type 0 is the total row, 3 the tag row, 1 and 4 item rows, and 2 a null entry shown as
     * loading.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasHeader) {
            if (position==0) 0
            else if (materials[position -1]==null) 2
            else 1
        } else if(!hasHeader && listType=="tag") {
            when {
                position==0 -> 3
                tagMaterials[position-1]==null -> 2
                else -> 4
            }
        }  else {
            if (materials[position]==null) 2 else 1
        }
    }

}
