/*
 * Fills a playlist progress row with a dictionary label, a completed-out-of-total count and a
 * percentage. For a positive or negative percent it also shows the value, tints the text and one
 * progress bar layer in shade 700 of the semantic green, and sets the bar's progress. A null or
 * zero percent only sets the text to "0%".
 */
package contentcard

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.config2.SemanticColor
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades

class LearningProgressViewHolder(context: Context, itemView: View,private val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    fun bindProgress(playlistProgress: BasePlaylistProgressContent) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvLearningProgress).text = dataManager.getDict("learning_progress")
        // Null counts print as 0. For example, 3 done out of 10 with the "out_of" entry gives "(3
        // <out_of> 10)".
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgressCount).text = String.format("(%s %s %s)",
                playlistProgress.contentCompleteCount
                        ?: 0, dataManager.getDict("out_of"), playlistProgress.contentCount ?: 0)
        // Null and zero both take the else branch, so no tint or progress value is applied for
        // them.
        if (playlistProgress.percent != null && playlistProgress.percent != 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).text = String.format("%d%%", playlistProgress.percent)
            itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).setTextColorHex(
                    ColorShades.getShadedHex(dataManager.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_700)
            )
            // The cast throws if the bar is missing or its progress drawable is not a
            // LayerDrawable. Only the layer at index 1 is recoloured below.
            val drawable = itemView.findViewById<ProgressBar>(ViewIds.progressBar)?.progressDrawable as LayerDrawable
            val progressDrawable = drawable.getDrawable(1)
            // SRC_IN keeps the layer's own shape and replaces its colour with the shaded green.
            progressDrawable.setColorFilter(Color.parseColor(ColorShades
                    .getShadedHex(dataManager.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_700)), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<ProgressBar>(ViewIds.progressBar).progress = playlistProgress.percent!!
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).text = "0%"
        }
    }
}
