/*
 * Turns a list of strings into tappable "create playlist" cards. ListAdapter diffs each submitted
 * list with StringDiffCallback and rebinds only the rows that changed. Each holder fills its card
 * from the adapter's translator and palette and sends taps back through the listener given to the
 * constructor.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import org.koin.java.KoinJavaComponent.inject
import app.dictionary.Dictionary

class CreatePlaylistAdapter(val clickListener: OnCreatePlaylistClickListener) :
    ListAdapter<String, CreatePlaylistAdapter.CreatePlaylistViewHolder>(StringDiffCallback()) {

    /**
     * Both are Koin lazy delegates. They are resolved the first time a row binds, not when the
     * adapter is built, so Dictionary and Preferences must be registered with Koin before the
     * first bind.
     */
    private val translator: Dictionary by inject(Dictionary::class.java)
    private val palette: Preferences by inject(Preferences::class.java)

    override fun onBindViewHolder(holder: CreatePlaylistViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreatePlaylistViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's own width, height and margins take effect.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_create_new_playlist, parent, false)
        return CreatePlaylistViewHolder(view)
    }

    /**
     * The holder is inner so bind can read the adapter's translator, palette and clickListener.
     */
    inner class CreatePlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The title key comes from ContentUtils.normalizeContentType(item) and is then translated. The
         * description is the same for every item.
         */
        fun bind(item: String) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                translator.translate(ContentUtils.normalizeContentType(item))
            itemView.findViewById<TextViewCustom>(ViewIds.tvDesc).text =
                translator.translate("create_learning_playlist_desc")
            // All three colors come from the PINK semantic color: shade 500 for the title, 400 for
            // the description and 50 for the container tint. A change to that preference shows on
            // a card the next time it binds.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
                .setTextColorHex(
                    ColorShades.getShadedHex(
                        palette.getSemanticColor(SemanticColor.PINK),
                        ColorShade.SHADE_500
                    )
                )
            itemView.findViewById<TextViewCustom>(ViewIds.tvDesc)
                .setTextColorHex(
                    ColorShades.getShadedHex(
                        palette.getSemanticColor(SemanticColor.PINK),
                        ColorShade.SHADE_400
                    )
                )
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutContainer)
                .backgroundTintList = ColorStateList.valueOf(
                ColorShades.getShadedColorInt(
                    palette.getSemanticColor(SemanticColor.PINK),
                    ColorShade.SHADE_50
                )
            )
            itemView.findViewById<ImageView>(ViewIds.imgIcon)
                .setImageResource(R.drawable.ic_music_library_2)
            // The listener is replaced on every bind, so a recycled holder reports the item it now
            // shows. It passes the raw item string, not the normalized key used for the title.
            itemView.setOnClickListener {
                clickListener.onItemSelected(item)
            }
        }
    }

    interface OnCreatePlaylistClickListener {
        fun onItemSelected(item: String)
    }
}
