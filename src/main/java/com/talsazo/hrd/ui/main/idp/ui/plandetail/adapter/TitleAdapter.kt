/*
 * Shows section headers from a list of string keys, turning each known key into a dictionary
 * label. Items are compared by value for both identity and content, so two equal keys count as the
 * same item.
 */
package com.talsazo.hrd.ui.main.idp.ui.plandetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlanTitleItemBinding
import com.talsazo.core.base.BaseDiffListAdapter
import app.dictionary.Dictionary

class TitleAdapter (
    private val dict: Dictionary,
    private val onTvHistoryClicked: () -> Unit
) : BaseDiffListAdapter<String>(TitleDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PlanTitleItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TitleViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            getItemOrNull(position)?.let { holder.bindTitle(it) }
        }
    }

    private class TitleDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        /**
         * Strings carry no id, so the value itself is the identity, and a changed key is treated
         * as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return newItem == oldItem
        }
    }

    inner class TitleViewHolder(private val binding: PlanTitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Only "plan" and "idp_goal" set the text; any other key leaves the view's previous text,
         * which on a reused holder is an earlier title.
         */
        fun bindTitle(titleName:String){
            if (titleName == "plan"){
                binding.nameView.text = dict.getText("idp_plan_detail")
            }else if (titleName == "idp_goal"){
                binding.nameView.text = dict.getText("goal_detail")
            }
        }
    }
}
