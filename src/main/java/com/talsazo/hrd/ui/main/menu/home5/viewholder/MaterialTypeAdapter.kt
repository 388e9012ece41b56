/*
 * Lists material type strings as cards with a translated title, a description and an icon, and
 * reports the tapped string to a MaterialTypeClickListener. Each bind builds translation keys from
 * the text after the first dot and colours both lines from violet shades of the theme. Only the
 * first row shows the section heading.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import kotlin.text.substringAfter
import org.koin.java.KoinJavaComponent.inject
import app.dictionary.Dictionary

class MaterialTypeAdapter(val clickListener: MaterialTypeClickListener) :
    ListAdapter<String, MaterialTypeAdapter.MaterialTypeViewHolder>(MaterialTypeDiffCallback()) {
    private val translations: Dictionary by inject(Dictionary::class.java)
    private val themeManager: Preferences by inject(Preferences::class.java)

    private var title = ""

    override fun onBindViewHolder(holder: MaterialTypeViewHolder, position: Int) {
        holder.bind(getItem(position), position, title)
    }

    inner class MaterialTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: String, position: Int, title: String) {
            // Position 0 gets the material_type heading and every other row hides it, so a
            // recycled first-row view loses the heading.
            if (position == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSectionTitle).apply {
                    visibility = View.VISIBLE
                    text = translations.getText("material_type")
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSectionTitle).visibility = View.GONE
            }

            // substringAfter takes the text after the first dot, or the whole string when there is
            // none: group.video gives create_video, and video also gives create_video.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                translations.getText("create_${item.substringAfter(".")}")
            // Both lines use the same violet base colour, shade 500 for the title and 400 for the
            // description.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorHex(
                ColorShades.getShadedHex(themeManager.getColor(SemanticColor.VIOLET), ColorShade.SHADE_500)
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvDesc).text =
                translations.getText("create_${item.substringAfter(".")}_desc")
            itemView.findViewById<TextViewCustom>(ViewIds.tvDesc).setTextColorHex(
                ColorShades.getShadedHex(themeManager.getColor(SemanticColor.VIOLET), ColorShade.SHADE_400)
            )
            // The icon lookup and the click both use the full string, including the prefix.
            itemView.findViewById<ImageView>(ViewIds.imgIcon)
                .setImageResource(ContentUtils.getCardIconRes(item))
            itemView.setOnClickListener { clickListener.onTypeClick(item) }
        }
    }

    /**
     * Inflated unattached; RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialTypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_create_material_type, parent, false)
        return MaterialTypeViewHolder(view)
    }

    /**
     * This call only stores the value and does not rebind any row.
     */
    fun updateTitle(title: String) {
        this.title = title
    }

    interface MaterialTypeClickListener {
        fun onTypeClick(type: String)
    }

}
