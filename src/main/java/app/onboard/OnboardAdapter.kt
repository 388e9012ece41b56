/*
 * Presents an onboarding detail screen as a fixed list of six rows, each with its own view holder:
 * a header, progress, a slot list, and three rows built on the footer layout for actions,
 * information and obsaren data. setData and setSlotItemClickListener must both run before the list
 * creates its rows, because onCreateViewHolder reads the lateinit fields they fill and Kotlin
 * throws on an unset lateinit. Every holder gets its data through its constructor, so
 * onBindViewHolder does no rebinding and only adjusts the last row's margins.
 */
package app.onboard

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.material2.MaterialSlotAdapter
import app.survey2.ActionViewHolder
import app.viewholder.onboard.OnboardViewHolder
import app.viewholder.slot.SlotViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.inflateLayout
import ui.information.holder.InformationViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import obsaren.ObsarenViewHolder
import progress.row.ProgressViewHolder

class OnboardAdapter  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by setData and passed to every row holder, so creating any row before setData throws.
     */
    private lateinit var mOnboard: Onboard
    private var criteria: Criteria? =null
    /**
     * Nullable and handed unchanged to the information row; it stays null when the presenter did
     * not fill it.
     */
    private var competencyList: ArrayList<NewCompetency>? = null
    private var obsaRen: Obsaren? = null
    /**
     * Set only through setSlotItemClickListener and read only when row type 2 is built.
     */
    private lateinit var slotItemClickListener: MaterialSlotAdapter.OnChildItemClickListener
    private lateinit var mDataManager: DataManager
    lateinit var context: Context

    companion object {
        /**
         * Fixes both the row count and the index of the last row (5), which is the only row given
         * a margin.
         */
        private const val ITEM_COUNT = 6
    }

    /**
     * Only position ITEM_COUNT - 1 is touched: its layout params get the value from
     * getActionBarHeight as the last margin argument of setMarginsDp, with the other three set to
     * 0. Positions 0 to 4 pass through with no change.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            ITEM_COUNT - 1 -> {
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                DisplayUtil.instance.setMarginsDp(context, params, 0, 0, 0, DisplayUtil.instance.getActionBarHeight(context), holder.itemView)
            }
        }
    }

    /**
     * Each of the six positions maps to the type with the same number, so position 3 gives type 3
     * and an ActionViewHolder; any other position would fall back to type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> 0
        }
    }

    /**
     * Types 3, 4 and 5 all inflate vh_enroll_footer but wrap it in different holders. The else
     * branch repeats type 5 and is never reached, since getItemViewType only returns 0 to 5.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflateLayout(R.layout.vh_onboard_header)
                OnboardViewHolder(parent.context, view, mDataManager, mOnboard, criteria)
            }
            1 -> {
                val view = parent.inflateLayout(R.layout.vh_new_progress)
                // The progress row gets only the onboard's transaction, plus a fixed key string.
                ProgressViewHolder(parent.context, view, mDataManager, mOnboard.transaction, "onboard.onboard")
            }
            2 -> {
                val view = parent.inflateLayout(R.layout.vh_information_recyclerview)
                SlotViewHolder(parent.context, view, mDataManager, mOnboard, slotItemClickListener)
            }
            3 -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                // Most constructor slots get null; only the data manager and the onboard are
                // supplied.
                ActionViewHolder(parent.context, view, mDataManager, null, null,
                    null, mOnboard, null, null, null)
            }
            4 -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                InformationViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    false,
                    null,
                    null,
                    mOnboard,
                    null,
                    null,
                    null,
                    null,
                    competencyList
                )
            }
            5 -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                ObsarenViewHolder(parent.context, view, mDataManager, null, null,
                    mOnboard, null, obsaRen)
            }
            else -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                ObsarenViewHolder(parent.context, view, mDataManager, null, null,
                    mOnboard, null, obsaRen)
            }
        }
    }

    /**
     * Stores everything the rows read. The context must be an Activity, because the cast on the
     * next line throws ClassCastException otherwise. It has to be called before the list builds
     * rows, so that each holder is constructed with this data.
     */
    fun setData(context: Context, mDataManager: DataManager, mOnboard: Onboard, obsaRen: Obsaren?, criteria: Criteria?, competencyList: ArrayList<NewCompetency>?) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mOnboard = mOnboard
        this.obsaRen = obsaRen
        this.criteria = criteria
        this.competencyList = competencyList
    }

    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }

    override fun getItemCount(): Int {
        return ITEM_COUNT
    }

    /**
     * Must be called before row type 2 is created, because that holder is constructed with this
     * listener.
     */
    fun setSlotItemClickListener(slotItemClickListener: MaterialSlotAdapter.OnChildItemClickListener) {
        this.slotItemClickListener = slotItemClickListener
    }
}
