/*
 * Shows summary header rows, where each Pair in points becomes one row with translated titles, the
 * formatted point total with its unit, and a translated activity count line. Callers fill points
 * directly. Rows are bound by index, and every row uses the same header layout.
 */
package gamification

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import app.dictionary.Dictionary

class SummaryAdapter(
    private val dictionary: Dictionary
) : RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder>() {

    // first: total points, second: number of activities
    var points: MutableList<Pair<Int, Int>> = mutableListOf()

    /**
     * It is inner so that bind can use the adapter's dictionary.
     */
    inner class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Pair<Int, Int>) {
            itemView.findViewById<TextViewCustom>(ViewIds.textMyPointsTitle).text = dictionary.translate("my_points")
            itemView.findViewById<TextViewCustom>(ViewIds.textMyPoints).text = String.format("%,d", item.first)
            // The unit text comes from PluralFormatter.pickChoice, given the translated point_unit
            // string and the point total.
            itemView.findViewById<TextViewCustom>(ViewIds.textPointUnit).text = PluralFormatter.pickChoice(dictionary.translate("point_unit"), item.first)
            itemView.findViewById<TextViewCustom>(ViewIds.textPointHistoryTitle).text = dictionary.translate("point_history")
            // For 1234 activities this builds the translated "total", then " 1,234 ", then the
            // unit text picked for 1234.
            itemView.findViewById<TextViewCustom>(ViewIds.textTotalActivity).text = dictionary.translate("total") + " ${String.format("%,d", item.second)} " +
                    PluralFormatter.pickChoice(dictionary.translate("activity_unit"), item.second)
        }
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        // Logs the whole list on every bind, not just the row being bound.
        Log.d("collection", points.toString())
        holder.bind(points[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vh_gamification_point_history_header, parent, false)
        return SummaryViewHolder(view)
    }

    /**
     * There is one header row per pair in points.
     */
    override fun getItemCount(): Int = points.size
}
