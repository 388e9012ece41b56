/*
 * Builds the detail list for one SolvoFen: a header row, a progress row shown only for an open
 * transaction, and a description row. setup stores the data and fixes the row count,
 * getItemViewType maps each position to a row type from that count, and onCreateViewHolder builds
 * the holders. Header and progress holders receive the SolvoFen when they are created.
 * onBindViewHolder binds only the description and adds a bottom margin to the last row.
 */
package app.solvofen

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import progress.row.ProgressViewHolder2
import app.solvofen.ui.DescriptionViewHolder
import app.cydaro.SolvoFenViewHolder

/**
 * Shows a fixed list of two or three rows built from one SolvoFen. setup must run before the
 * adapter is used, because every field it reads is lateinit.
 */
class SolvoFenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_PROGRESS = 1
        private const val TYPE_DESCRIPTION = 2
    }

    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var solvoFen: SolvoFen
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    /**
     * Stays 0 until setup runs, so the list shows no rows before then; setup sets it to 2 or 3.
     */
    private var itemCount: Int = 0

    /**
     * Only the description row is bound here. The header and progress rows get the SolvoFen
     * when they are created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DescriptionViewHolder -> holder.bindText(solvoFen.desc, true)
        }

        // Only the last row gets a bottom margin equal to the action bar height, for example
        // position 2 when itemCount is 3.
        if (position == itemCount - 1) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(
                context,
                params,
                0,
                0,
                0,
                DisplayUtil.getActionBarHeight(context),
                holder.itemView
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Holders take the SolvoFen and listener stored by setup, so setup must have run
            // before the first layout pass.
            TYPE_HEADER -> {
                val v = parent.inflateLayout(R.layout.vh_public_learning_header)
                SolvoFenViewHolder(
                    parent.context,
                    v,
                    dataManager,
                    solvoFen,
                    addToPlaylistListener
                )
            }
            TYPE_PROGRESS -> {
                val v = parent.inflateLayout(R.layout.vh_enroll_progress)
                ProgressViewHolder2(parent.context, v, dataManager, solvoFen = solvoFen)
            }
            else -> {
                val v = parent.inflateLayout(R.layout.vh_information_textview)
                DescriptionViewHolder(parent.context, v, dataManager, "DESCRIPTION")
            }
        }
    }

    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mSolvoFen: SolvoFen,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    ) {
        this.context = context
        // Throws ClassCastException unless the context is an Activity, so callers must pass an
        // Activity.
        this.setActivity(context as Activity)
        this.dataManager = mDataManager
        this.solvoFen = mSolvoFen
        this.addToPlaylistListener = addToPlaylistListener
        // An open transaction adds the progress row, giving 3 rows; otherwise there are 2 rows
        // with no progress row.
        itemCount = if (EnrollmentStatusHelper.isTransactionOpen( mSolvoFen.transaction))
            3
        else
            2
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // With 2 rows, position 1 is the description. With 3 rows, progress takes position 1 and
        // the description moves to 2. Positions past the count fall back to the header but are
        // never asked for.
        when (itemCount) {
            2 -> {
                return when (position) {
                    0 -> TYPE_HEADER
                    1 -> TYPE_DESCRIPTION
                    else -> TYPE_HEADER
                }
            }
            else -> {
                return when (position) {
                    0 -> TYPE_HEADER
                    1 -> TYPE_PROGRESS
                    2 -> TYPE_DESCRIPTION
                    else -> TYPE_HEADER
                }
            }
        }
    }
}
