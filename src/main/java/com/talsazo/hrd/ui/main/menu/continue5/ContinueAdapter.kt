/*
 * Shows paged continue-learning items in a RecyclerView. The PagingDataAdapter diffs incoming
 * pages with ContinueResultDiffCallback, and onCreateViewHolder inflates vh_continue5 for each
 * row. onBindViewHolder hands the item at that position to its holder, which fills in the name, a
 * translated type label, the progress text and bar tinted with the yellow semantic color, and the
 * image. Taps go to the listener passed to the constructor. The Dictionary and Preferences
 * instances come from Koin on first use.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.response.home5.ContinueResult
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import kotlinx.android.synthetic.main.vh_continue5.view.*
import org.koin.java.KoinJavaComponent.inject
import app.dictionary.Dictionary

/**
 * Each row's tap passes that row's ContinueResult to clickListener.
 */
class ContinueAdapter(val clickListener: ContinueClickListener) : PagingDataAdapter<ContinueResult, ContinueAdapter.ContinueViewHolder>(ContinueResultDiffCallback()) {

    interface ContinueClickListener {
        fun onContinueSelected(result: ContinueResult)
    }

    /**
     * Lazy Koin lookups, resolved the first time a row is bound.
     */
    private val translator by inject<Dictionary>(Dictionary::class.java)
    private val colors by inject<Preferences> (Preferences::class.java)

    override fun onBindViewHolder(holder: ContinueViewHolder, position: Int) {
        return holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinueViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_continue5, parent, false)
        return ContinueViewHolder(view)
    }

    inner class ContinueViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * getItem returns null for a placeholder that has not loaded yet. In that case nothing is
         * set and the row's views keep what they showed before.
         */
        fun bind(result: ContinueResult?) {
            result?.let {
                itemView.tv_name.text = it.name
                // Picks the dictionary key for the type label. For example, code "video.video"
                // with external_code "a.external_video" gives "external_video", code
                // "learning_path.learningpath" gives "pathway", and any other code is used as the
                // key itself.
                if (it.content_type.code == "video.video") {
                    //EXTERNAL VIDEO SHOULD HAVE SPECIAL ENTREE TO DICTIONARY
                    if (it.content_type.external_code.substringAfterLast(".") == "external_video") {
                        itemView.tv_type.text = translator.translate("external_video")
                    } else {
                        itemView.tv_type.text = translator.translate(it.content_type.code)
                    }
                } else if (it.content_type.code == "learning_path.learningpath") {
                    itemView.tv_type.text = translator.translate("pathway")
                } else {
                    itemView.tv_type.text = translator.translate(it.content_type.code)
                }
                itemView.tv_in_progress.text = translator.translate("in_progress")
                // A percent of 40 is shown as " 40%", with the leading space separating it from
                // the in-progress label.
                itemView.tv_progress.text = " ${it.progress.percent}%"
                // getColor returns a color string, which Color.parseColor turns into an int.
                // parseColor throws IllegalArgumentException on a string it cannot read.
                itemView.tv_progress.setTextColor(Color.parseColor(colors.getColor(SemanticColor.YELLOW)))
                itemView.progress_bar.progress = it.progress.percent
                itemView.progress_bar.progressTintList = ColorStateList.valueOf(Color.parseColor(colors.getColor(SemanticColor.YELLOW)))
                itemView.imgPicture.loadWithBlank(it.image)

                // The lambda captures the item bound now, and each rebind replaces the listener,
                // so a recycled row reports its current item.
                itemView.setOnClickListener { view ->
                    clickListener.onContinueSelected(it)
                }
            }
        }
    }

}
