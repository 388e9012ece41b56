/*
 * Shows HomeInstructor cards in a ListAdapter diffed by InstructorDiffCallback. Each card loads
 * the instructor's image, sets the name and a pluralised content count, and passes the instructor
 * to the OnInstructorClickListener on tap.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeInstructor
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import app.config2.Preferences
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

class InstructorAdapter(val clickListener: OnInstructorClickListener) :
    ListAdapter<HomeInstructor, InstructorAdapter.InstructorViewHolder>(
        InstructorDiffCallback()
    ) {

    interface OnInstructorClickListener {
        fun onInstructorClick(instructor: HomeInstructor)
    }

    private val stringProvider: Lazy<Dictionary> = inject(Dictionary::class.java)
    /**
     * Resolves the injected Dictionary lazily; it is first needed when a card with a non-zero
     * count binds.
     */
    private fun getStringProvider() = stringProvider.value
    private val themeHelper: Lazy<Preferences> = inject(Preferences::class.java)

    inner class InstructorViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindInstructor(homeInstructor: HomeInstructor) {
            // The listener is reset on each bind, so a recycled card reports its current
            // instructor.
            itemView.setOnClickListener {
                clickListener.onInstructorClick(homeInstructor)
            }

            itemView.findViewById<ShapeableImageView>(ViewIds.imgInstructor)
                .loadWithThumbFade(homeInstructor.image)

            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorName).text = homeInstructor.name

            // A zero count hides the label with INVISIBLE, which keeps its space in the layout.
            // Both branches set visibility because holders are recycled and may carry the other
            // state.
            if (homeInstructor.content_count == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentCount).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentCount).visibility =
                    View.VISIBLE
                // The 'contents' string from Dictionary and the count go to
                // PluralFormatter.formatChoice to build the label text.
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentCount).text =
                    PluralFormatter.formatChoice(
                        getStringProvider().get("contents"),
                        homeInstructor.content_count
                    )
            }
        }
    }

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        holder.bindInstructor(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        // attachToRoot is false, leaving RecyclerView to add the card.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vh_home5_instructor, parent, false
        )
        return InstructorViewHolder(view)
    }
}
