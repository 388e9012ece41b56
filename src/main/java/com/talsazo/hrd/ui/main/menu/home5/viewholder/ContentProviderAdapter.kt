/*
 * Shows content providers as RecyclerView rows, each with an image, a name, and pluralised
 * instructor and content counts. Tapping a row hands its model to the
 * OnContentProviderClickListener given at construction. Lists arrive through ListAdapter's
 * submitList, and ContentProviderDiffCallback diffs them. onCreateViewHolder inflates one layout
 * for every row, and onBindViewHolder fills it from getItem.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider
import com.talsazo.hrd.extension.loadWithPlaceholderFade
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import app.dictionary.Dictionary
import app.config2.Preferences
import org.koin.java.KoinJavaComponent.inject

class ContentProviderAdapter(val clickListener: OnContentProviderClickListener) :
    ListAdapter<HomeContentProvider, ContentProviderAdapter.ContentProviderViewHolder>(
        ContentProviderDiffCallback()
    ) {

    /**
     * Resolved lazily from the global Koin container on first access; supplies the translated
     * patterns that PluralFormatter fills with counts.
     */
    private val translator by inject<Dictionary>(Dictionary::class.java)
    private val colorPalette by inject<Preferences>(Preferences::class.java)

    override fun onBindViewHolder(holder: ContentProviderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentProviderViewHolder =
        ContentProviderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.vh_home5_content_provider,
                parent,
                false
            )
        )

    inner class ContentProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(homeContentProvider: HomeContentProvider) {

            // Reassigned on every bind because holders are recycled, so the lambda captures the
            // item now shown rather than an earlier one.
            itemView.setOnClickListener { clickListener.onContentProviderClick(homeContentProvider) }

            itemView.findViewById<ShapeableImageView>(ViewIds.imgContentProvider).loadWithPlaceholderFade(
                homeContentProvider.image,
                R.drawable.thumb_user
            )
            itemView.findViewById<TextViewCustom>(ViewIds.txtProviderName).text = homeContentProvider.name

            // A count of 0 hides the label with INVISIBLE, which keeps its layout space. The else
            // branch must set VISIBLE again, because a recycled holder may still be hidden from a
            // zero-count item. For a count of 3, the translated instructors pattern and 3 go to
            // formatChoice.
            if (homeContentProvider.instructor_count == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.txtInstructorCount).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.txtInstructorCount).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.txtInstructorCount).text =
                    PluralFormatter.formatChoice(
                        translator.translate("instructors"),
                        homeContentProvider.instructor_count
                    )
            }

            // Same rule for contents: only exactly 0 hides the label, and any other value,
            // negatives included, is shown and formatted.
            if (homeContentProvider.content_count == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.txtProviderContentCount).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.txtProviderContentCount).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.txtProviderContentCount).text =
                    PluralFormatter.formatChoice(
                        translator.translate("contents"),
                        homeContentProvider.content_count
                    )
            }
        }
    }

    interface OnContentProviderClickListener {
        fun onContentProviderClick(provider: HomeContentProvider)
    }
}
