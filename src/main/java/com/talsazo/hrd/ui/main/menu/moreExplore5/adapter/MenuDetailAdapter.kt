/*
 * Shows MenuDetail rows from the vh_home5_more layout, diffed by MenuDetailDiffCallback, and sends
 * taps to the listener passed in. bind picks one of two forms based on content_type. When it is
 * set, the row shows a translated title, a translated description and an icon chosen by the
 * content code. When it is null, the raw title is shown and the icon and description are hidden.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.MenuDetail
import com.talsazo.kha.R
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

class MenuDetailAdapter(
    var clickListener: OnMenuDetailClickListener,
) : ListAdapter<MenuDetail,MenuDetailAdapter.MenuDetailViewHolder>(MenuDetailDiffCallback()) {

    private val localizer: Dictionary by inject(Dictionary::class.java)
    private val themeProvider: Preferences by inject(Preferences::class.java)

    override fun onBindViewHolder(holder: MenuDetailViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MenuDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_home5_more, parent, false)
        return MenuDetailViewHolder(view)
    }

    inner class MenuDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: MenuDetail){
            val tvTitle = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
            val ivIcon = itemView.findViewById<ImageView>(ViewIds.ivIcon)
            val tvDesk = itemView.findViewById<TextViewCustom>(ViewIds.tvDesc)
            // Inside this block, it refers to content_type, so the description key and the icon
            // come from its code, while the title key comes from item.title.
            item.content_type?.let {
                tvTitle.text = localizer.translate("submenu_"+item.title)
                // Visibility is restored here because the null branch hides these views, and a
                // recycled holder may still have them hidden.
                ivIcon.visibility = View.VISIBLE
                tvDesk.visibility = View.VISIBLE
                // The key uses the code up to the first dot, so "public_learning.solvofen"
                // gives "submenu_public_learning_desc". A code with no dot is used whole.
                tvDesk.text = localizer.translate("submenu_"+it.code.substringBefore(".")+"_desc")
                when(it.code){
                    "survey.survey" -> {
                        // Overrides the default key. For "survey.survey", the line above would
                        // give "submenu_survey_desc", but this row uses "submenu_surveys_desc"
                        // instead.
                        tvDesk.text = localizer.translate("submenu_surveys_desc")
                        ivIcon.setImageResource(R.drawable.ic_more_survey)
                    }
                    "public_learning.solvofen" -> {
                        ivIcon.setImageResource(R.drawable.ic_more_learning_req)
                    }
                    else -> {
                        ivIcon.setImageResource(R.drawable.ic_more_custom_menu)
                    }
                }
            } ?: kotlin.run {

                // No content type, so the title is shown as given, without a submenu_ key or
                // translation.
                tvTitle.text = item.title
                ivIcon.visibility = View.GONE
                tvDesk.visibility = View.GONE

            }

            itemView.setOnDelayClickListener {
                clickListener.onMenuDetailClick(item)
            }
        }
    }


    interface OnMenuDetailClickListener {
        fun onMenuDetailClick(item: MenuDetail)
    }


}
