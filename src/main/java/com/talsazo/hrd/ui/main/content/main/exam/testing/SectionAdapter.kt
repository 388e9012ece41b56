/*
 * Shows an exam's sections as a RecyclerView list. Each row is numbered from one and shows a
 * dictionary label, the section name and a marker painted in the primary color on the selected row
 * only. setData must run before the list is measured, because the data manager and the sections
 * are lateinit and getItemCount reads the sections. setClickListener must run before any row is
 * tapped. A tap reports the section id and the row's adapter position, and setSelectedPosition
 * moves the marker by rebinding every row.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.kha.R
import java.util.ArrayList

class SectionAdapter : RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    private lateinit var dataManager: DataManager
    private lateinit var sections: ArrayList<Exam.Section>
    private lateinit var clickListener: OnSectionClickListener
    /**
     * Zero-based adapter position of the highlighted row, which starts as the first row.
     */
    private var selectedPosition = 0

    interface OnSectionClickListener {
        fun onSectionSelected(id: Int, position: Int)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // The holder gets a one-based number, so position 0 is labelled as section 1.
        holder.bind(sections[position], position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(parent.inflateLayout(R.layout.vh_testing_section_item))
    }

    fun setData(context: Context, dataManager: DataManager, sections: ArrayList<Exam.Section>) {
        context as Activity
        this.dataManager = dataManager
        this.sections = sections
    }

    fun setClickListener(clickListener: OnSectionClickListener) {
        this.clickListener = clickListener
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(section: Exam.Section, position: Int) {
            // If getDict("section") returned "Section", the row at index 2 would read "Section 3 :
            // ".
            itemView.findViewById<TextViewCustom>(ViewIds.tvSectionNumber).text = String.format("%s %d : ", dataManager.getDict("section"), position)
            itemView.findViewById<TextViewCustom>(ViewIds.tvSectionName).text = section.name

            val viewSection: View = itemView.findViewById<View>(ViewIds.viewSectionSelected)
            viewSection.setBackgroundColorHex(dataManager.getPrimaryColor())
            // This compares the live adapterPosition, not the one-based number passed in, against
            // the zero-based selectedPosition.
            if (adapterPosition == selectedPosition) {
                viewSection.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so rows keep their layout
                // when the selection moves.
                viewSection.visibility = View.INVISIBLE
            }

            itemView.setOnClickListener { clickListener.onSectionSelected(section.id, adapterPosition) }
        }
    }
}
