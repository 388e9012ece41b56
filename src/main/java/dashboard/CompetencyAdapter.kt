/*
 * Shows a list of competencies in a RecyclerView, each row giving the competency's name, its code
 * and a status badge with the score's short name, tinted with the DataManager's primary colour.
 * setup must run before the list is shown, because it stores the context, DataManager and list
 * that the inner view holder reads while binding, and it caches the row count that getItemCount
 * returns. Rows alternate between light grey and white backgrounds by adapter position.
 */
package dashboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.competency.OldFeatureCompetency
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.kha.R

class CompetencyAdapter : RecyclerView.Adapter<CompetencyAdapter.CompetencyViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    private var competencyList: ArrayList<OldFeatureCompetency>? = null
    /**
     * Size of the list as it was at setup time; it is not recomputed when the list changes, so a
     * changed list needs another setup call before the count is right.
     */
    private var itemCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompetencyViewHolder {
        return CompetencyViewHolder(parent.inflateLayout(R.layout.vh_dashboard_competency))
    }

    override fun onBindViewHolder(holder: CompetencyViewHolder, position: Int) {
        holder.bindData(competencyList!![position])
    }

    fun setup(c: Context, dm: DataManager, items: ArrayList<OldFeatureCompetency>?, onBoarding: Boolean) {
        context = c
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = c as Activity
        dataManager = dm
        competencyList = items
        // A null list gives a count of 0, so onBindViewHolder is never asked for a row and its
        // non-null assertion is not reached.
        this.itemCount = items?.size ?: 0
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Declared inner so bindData can read the adapter's dataManager.
     */
    open inner class CompetencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(competency: OldFeatureCompetency) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundColorHex(dataManager.primaryColor)

            // A null score leaves the badge text empty.
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = competency.score?.short_name

            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = competency.name
            itemView.findViewById<TextViewCustom>(ViewIds.tvCode).text = competency.code
            // alternate row background colours
            if (getAdapterPosition() % 2 == 0) {
                // Positions 0, 2, 4 get light grey and 1, 3, 5 white. Both branches set a colour
                // because view holders are recycled and would otherwise keep the background of the
                // row they last showed.
                itemView.findViewById<LinearLayout>(ViewIds.rootview).setBackgroundColorRes(R.color.gray_light)
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.rootview).setBackgroundColorRes(R.color.white)
            }
        }
    }
}
