package app.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ProgressStatusHelper
import numerics.PercentUtils

/**
 * [ProgressViewHolder] represent to Recycler view item
 *
 * [itemView] View use for storing object of inflated view
 * [dataManager] DataManager use for abstracting data store
 * [progress] SyncProgress use for fallback title when item has no parent content name
 * [listener] Selection event listener implementation
 */
class ProgressViewHolder(
        itemView: View,
        private val dataManager: DataManager,
        private val progress: SyncProgress?,
        private var listener: ProgressClickListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * ProgressClickListener is interface
     * for selecting a group of SyncProgress
     * [onProgressSelected] return SyncProgress
     */
    interface ProgressClickListener {
        /**
         * Receives the bound item itself, not an id.
         */
        fun onProgressSelected(progress: SyncProgress.Progress)
    }

    /**
     * bindProgress are usage for bind data response to grid view holder
     * @param mProgress SyncProgress use for measuring the group item
     */
    fun bindProgress(mProgress: SyncProgress.Progress) {
        // When the item has no parent content name, the title falls back to the holder-wide
        // progress name. If that is also null, the text is null.
        val title = mProgress.parent_content?.name
        if (title == null) {
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).text =
                    progress?.name
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).text =
                    mProgress.parent_content?.name ?: ""
        }

        // A null percent is treated as 0. The result feeds both the %d label and
        // ProgressBar.progress, so it is an integer.
        val percentProgress = PercentUtils.toPercent(mProgress.percent ?: 0f)
        // A null status is looked up as status 0.
        val hex = ProgressStatusHelper.resolveStatusColor(dataManager, mProgress.status ?: 0)

        // "%%" prints a literal percent sign, e.g. "<translated label> 45%". A null status_label
        // is looked up as an empty key.
        itemView.findViewById<TextView>(R.id.tvStatus).text =
                String.format("%s %d%%", dataManager.getDict(mProgress.status_label ?: ""), percentProgress)
        itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColorHex(hex)

        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
        // This cast throws if the bar is missing or its drawable is not a LayerDrawable. Only the
        // layer at index 1 is tinted, so the drawable needs at least two layers. Color.parseColor
        // throws on an invalid hex string.
        val layerDrawable = progressBar?.progressDrawable as LayerDrawable
        layerDrawable
                .getDrawable(1)
                .setColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_IN)

        itemView.findViewById<ProgressBar>(R.id.progressBar).progress = percentProgress

        // Set on each bind so the click carries the current item.
        itemView.setOnClickListener { onProgressClick(mProgress, it) }
    }

    /**
     * onProgressClick use for callback function when user press SyncProgress item
     * @param mProgress mProgress use for measuring the group item
     */
    private fun onProgressClick(mProgress: SyncProgress.Progress, view: View) {
        listener?.onProgressSelected(mProgress)
    }
}
