/*
 * Renders a collapsible description and a list of attached materials inside one recycler item, and
 * pauses that item's audio or video players when the bound lifecycle pauses. Either bind method
 * stores the description and slots, registers the holder on the given lifecycle, then calls
 * updateContent. That collapses the item to zero height when both are empty, or fills the views
 * and wires the see-more button. A pre-draw listener reveals the button once the text is
 * ellipsized, and the attachments list carries the media controllers built during population over
 * to onPause.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.general.attach

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.util.MaterialHintController
import com.talsazo.kha.R

class DescriptionAttachViewHolder(context: Context, itemView: View, mDataManager: DataManager)
    : RecyclerView.ViewHolder(itemView), LifecycleObserver {
    /**
     * True while the description is expanded; populateViews resets it to false on every bind and
     * onToggleClick flips it.
     */
    private var expanded: Boolean = false

    private var desc: String? = null
    private var materialList: List<Slot>? = null

    private var lifecycle: Lifecycle? = null
    private val dataManager: DataManager = mDataManager
    /**
     * Holds controllers for audio and video slots only, filled by populateViews so that onPause
     * can pause each one.
     */
    private val attachments: ArrayList<PlayerController> = arrayListOf()
    /**
     * Keeps a recycled holder from registering a second pre-draw listener each time it is bound
     * again.
     */
    private var preDrawListenerAdded: Boolean = false

    fun bindCheckList(mCheckList: CheckList, lifecycle: Lifecycle) {
        materialList = mCheckList.material_list
        desc = mCheckList.desc

        this.lifecycle = lifecycle
        this.lifecycle!!.addObserver(this)

        updateContent()
    }

    fun bindInformation(mInformation: Information, lifecycle: Lifecycle) {
        materialList = mInformation.material_list
        desc = mInformation.desc

        this.lifecycle = lifecycle
        this.lifecycle!!.addObserver(this)

        updateContent()
    }

    fun updateContent() {
        // Null counts as empty here, so a null description with a null list hides the item; the
        // else branch restores WRAP_CONTENT because a recycled holder may still carry the zero
        // height.
        if (desc.isNullOrEmpty() && materialList.isNullOrEmpty()) {
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            populateViews()
            setupClickListener()
        }
    }

    fun setupClickListener() {
        // The holder is passed in because onToggleClick lives in the companion and cannot reach
        // instance fields on its own.
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener { onToggleClick(this, itemView, it) }
    }

    fun populateViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.txtDescriptionTitle).text = dataManager.getDict("description")
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_more")
        // Resetting to collapsed at four lines stops a recycled holder from keeping a previous
        // item's expanded state.
        expanded = false
        itemView.findViewById<TextViewCustom>(ViewIds.txtDescription).maxLines = 4
        itemView.findViewById<TextViewCustom>(ViewIds.txtDescription).visibility =
            if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.txtDescription).text = desc
        if (!preDrawListenerAdded) {
            preDrawListenerAdded = true
            // Runs before each frame is drawn, so the ellipsis check sees text that has already
            // been laid out.
            itemView.findViewById<TextViewCustom>(ViewIds.txtDescription).viewTreeObserver.addOnPreDrawListener {
                showMoreIfEllipsized(itemView)
            }
        }
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColor(Color.parseColor(dataManager.primaryColor))

        if (!materialList.isNullOrEmpty()) {
            // Old views and controllers are dropped before rebuilding, so rebinding the same
            // holder does not duplicate materials.
            attachments.clear()
            itemView.findViewById<LinearLayout>(ViewIds.layoutMaterial).removeAllViews()

            materialList!!.forEach { material ->
                val materialView = LayoutInflater.from(itemView.context).inflate(R.layout.view_material, null, false)
                // The content type code picks the hint; a code outside these five adds no view,
                // and a slot with null content throws on the assertion. For example, a PDF slot
                // followed by a video slot yields two views in layoutMaterial and one controller
                // in attachments.
                when (material.content!!.content_type?.code) {
                    "material.pdf" -> {
                        MaterialHintController(itemView.context, dataManager)
                                .showDocumentHint(materialView, material.content)
                        itemView.findViewById<LinearLayout>(ViewIds.layoutMaterial).addView(materialView)
                    }
                    "material.image" -> {
                        MaterialHintController(itemView.context, dataManager)
                                .showImageHint(materialView, material.content!!.url)
                        itemView.findViewById<LinearLayout>(ViewIds.layoutMaterial).addView(materialView)
                    }
                    "material.weblink" -> {
                        MaterialHintController(itemView.context, dataManager)
                                .showWeblinkHint(materialView, material.content)
                        itemView.findViewById<LinearLayout>(ViewIds.layoutMaterial).addView(materialView)
                    }
                    "audio.audio", "video.video" -> {
                        // Each media slot gets its own controller, handed to showMediaHint and
                        // kept for onPause.
                        val attachment = PlayerController()
                        MaterialHintController(itemView.context, dataManager)
                                .showMediaHint(materialView, material.content!!.content_type?.code!!, material.content, attachment)
                        itemView.findViewById<LinearLayout>(ViewIds.layoutMaterial).addView(materialView)
                        attachments.add(attachment)
                    }
                }
            }

            itemView.findViewById<LinearLayout>(ViewIds.layoutMaterial).visibility = View.VISIBLE
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        if (attachments.isNotEmpty()) {
            attachments.forEach { it.pausePlayback() }
        }
    }

    companion object {
        private fun onToggleClick(holder: DescriptionAttachViewHolder, root: View, view: View) {
            // Expanding animates maxLines from its current value to 1000 over 100 ms and relabels
            // the button see_less; collapsing animates back to 4 lines and restores see_more.
            if (!holder.expanded) {
                holder.expanded = true
                ObjectAnimator.ofInt(root.findViewById<TextViewCustom>(ViewIds.txtDescription), "maxLines", 1000)
                        .setDuration((100).toLong()).start()
                root.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = holder.dataManager.getDict("see_less")
            } else {
                holder.expanded = false
                ObjectAnimator.ofInt(root.findViewById<TextViewCustom>(ViewIds.txtDescription), "maxLines", 4)
                        .setDuration((100).toLong()).start()
                root.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = holder.dataManager.getDict("see_more")
            }
        }

        // Shows the see-more button when the last line of the description is ellipsized.
        private fun showMoreIfEllipsized(root: View): Boolean {
            // The layout is null until the text has been measured, so nothing happens before then.
            val layout = root.findViewById<TextViewCustom>(ViewIds.txtDescription).layout
            if (layout != null) {
                val lines = layout.lineCount
                if (lines > 0) {
                    // Only the last visible line is checked: a cut line reports an ellipsis count
                    // above zero, which shows the button.
                    val ellipsisCount = layout.getEllipsisCount(lines - 1)
                    if (ellipsisCount > 0) {
                        root.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.VISIBLE
                    }
                }
            }
            // Returning true lets the pending draw go ahead.
            return true
        }
    }
}
