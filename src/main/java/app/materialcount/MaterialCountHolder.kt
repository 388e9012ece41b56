package app.materialcount

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * How many materials of each type a class or course has: one row holding a horizontal list of
 * count/name pairs. A null or empty list collapses the row.
 */
class MaterialCountHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val materialCounts: List<MaterialCount>?
) : RecyclerView.ViewHolder(itemView) {

    init {
        if (materialCounts.isNullOrEmpty()) {
            itemView.visibility = View.GONE
        } else {
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = CountAdapter(materialCounts)
        }
    }

    private inner class CountAdapter(private val counts: List<MaterialCount>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(parent.inflateLayout(R.layout.count_name)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val count = counts[position]
            holder.itemView.findViewById<TextViewCustom>(ViewIds.tvCount).text = count.count.toString()
            // The type's name as the server sends it, else the dictionary entry for its code.
            holder.itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
                count.content_type_name ?: dataManager.getDict(count.code ?: "")
        }

        override fun getItemCount(): Int = counts.size
    }
}
