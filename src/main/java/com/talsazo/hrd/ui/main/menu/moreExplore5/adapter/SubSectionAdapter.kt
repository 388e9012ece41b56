/*
 * Binds SubSectionX entries into rows whose text, icon and click depend on the type given at
 * construction, either "learn" by default or "grow". Labels come from the Dictionary by keys built
 * from the item's codes, and icons are tinted grey. Taps go to onSubSectionClick for learn rows
 * and onPlanClick for grow rows, while for any other type bindSubSection sets nothing. Diffing
 * uses SubSectionDiffCallback, which matches items by content type id.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.config2.Preferences
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.response.home5.SubSectionX
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.vh_home5_more.view.*
import org.koin.java.KoinJavaComponent.inject

class SubSectionAdapter(
        val clickListener: SubSectionClickListener,
        val type: String = "learn"
) : ListAdapter<SubSectionX, SubSectionAdapter.SubSectionViewHolder>(SubSectionDiffCallback()) {

    private val localizer: Dictionary by inject(Dictionary::class.java)
    private val themeProvider: Preferences by inject(Preferences::class.java)

    override fun onBindViewHolder(holder: SubSectionViewHolder, position: Int) {
        holder.bindSubSection(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubSectionViewHolder {
        return SubSectionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.vh_home5_more, parent, false
                ))
    }

    interface SubSectionClickListener {
        fun onSubSectionClick(item: SubSectionX)
        fun onPlanClick(item: SubSectionX)
    }

    inner class SubSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindSubSection(item: SubSectionX) = itemView.run {
            // Keys use the item code, so code "abc" gives "submenu_abc" and "submenu_abc_desc";
            // the icon comes from the content type code.
            if (type == "learn") {
                tvTitle.text = localizer.translate("submenu_${item.code}")
                // Visibility is set on every bind so a recycled row does not keep an earlier
                // state.
                imgLogo.visibility = View.VISIBLE
                imgLogo.setImageResource(
                        ContentUtils.getContentIconRes(item.content_type.code)
                )
                imgLogo.setImageTintRes(R.color.global_color_neutral_grey_500)
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = localizer.translate("submenu_${item.code}_desc")
                setOnDelayClickListener { clickListener.onSubSectionClick(item) }
            } else if (type == "grow") {
                // Grow rows key on the content type code instead: "my_idp" gives title key
                // "my_idp" and description key "my_idp_desc".
                tvTitle.text = localizer.translate(item.content_type.code)
                imgLogo.visibility = View.VISIBLE
                // Only "my_idp" and "team_idp" set an image; other codes keep whatever the image
                // view already held.
                when (item.content_type.code) {
                    "my_idp" ->
                        this.imgLogo.setImageResource(R.drawable.ic_my_plans)
                    "team_idp" ->
                        this.imgLogo.setImageResource(R.drawable.ic_teams_plans)
                }
                imgLogo.setImageTintRes(R.color.global_color_neutral_grey_500)
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = localizer.translate("${item.content_type.code}_desc")
                setOnDelayClickListener { clickListener.onPlanClick(item) }
            }
        }
    }
}
