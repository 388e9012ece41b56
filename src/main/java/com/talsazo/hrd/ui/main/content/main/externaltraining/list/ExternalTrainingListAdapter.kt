/*
 * Shows paged external training items as list rows. Each row gets its own inflated binding, and
 * bindItem passes the row's item to the view holder. The holder fills the text from the item and
 * from dictionary lookups, turns the date string into grouped text, loads the image and sends taps
 * to the listener. The diff callback tells paging which rows hold the same item (matched by id)
 * and which rows need a rebind (matched by equality).
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.ExternalTrainingListBinding
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingResponse
import com.talsazo.hrd.extension.getContext
import com.talsazo.hrd.helper.getRequestManager
import com.talsazo.hrd.util.DateTimeHelper
import java.util.ArrayList
import java.util.Calendar

class ExternalTrainingListAdapter(
    private val dictionary: Dictionary,
    private val listener: ExternalTrainingListView
) : BasePagingAdapter<ExternalTrainingResponse>(ExternalTrainingDiffCallback()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ExternalTrainingListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ExternalTrainingViewHolder(
            binding = binding,
            dictionary = dictionary,
            listener = listener
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ExternalTrainingViewHolder) return
        // getItem returns a nullable value, and a row whose item is null is not bound, so it keeps
        // whatever the holder last showed.
        val data = getItem(position) ?: return
        holder.bind(data)
    }

    class ExternalTrainingViewHolder(
        private val binding: ExternalTrainingListBinding,
        private val dictionary: Dictionary,
        private val listener: ExternalTrainingListView
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ExternalTrainingResponse) {
            binding.type.text = dictionary["external_training"]
            binding.name.text = item.name ?: ""
            binding.provider.text = item.provider?.name ?: ""
            // contentPeriodDate is a comma-separated list of dates
            binding.time.text = item.contentPeriodDate?.let { dateContent ->
                val dateList = ArrayList<Calendar>()
                // Each piece is parsed on its own and pieces that fail to parse are skipped. For
                // "a,b", where only b parses, just b's calendar is grouped, and if none parse the
                // grouping gets an empty list.
                dateContent.split(",").forEach { date ->
                    val calendar = DateTimeHelper.parseToCalendar(date)
                    if (calendar != null) dateList.add(calendar)
                }
                DateTimeHelper.groupDatesByYearMonth(dateList, "MMM")
            } ?: ""
            // The dictionary text is lowercased, so the label reads "by" in the middle of the row
            // whatever case the entry uses.
            binding.providerBy.text = dictionary["by"].lowercase()
            // A new listener is set on every bind, so it always points at the current item. An
            // item with a null id ignores taps.
            binding.root.setOnThrottledClickListener {
                item.id?.let { id ->
                    listener.showItemDetail(id.toInt())
                }
            }

            // The image is loaded again on every bind, so a recycled row shows the new item's
            // picture instead of the old one.
            getRequestManager(getContext())
                .load(item.image)
                .into(binding.image)

        }

    }

    class ExternalTrainingDiffCallback : DiffUtil.ItemCallback<ExternalTrainingResponse>() {
        override fun areItemsTheSame(
            oldItem: ExternalTrainingResponse,
            newItem: ExternalTrainingResponse
        ): Boolean {
            // Rows count as the same item when their ids match, and two items with null ids also
            // match.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ExternalTrainingResponse,
            newItem: ExternalTrainingResponse
        ): Boolean {
            // This relies on the response model's equals to decide whether a row must be rebound.
            return oldItem == newItem
        }

    }

}
