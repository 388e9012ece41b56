/*
 * Shows one Obsaren record as a fixed two-row list: an image row, then a description row. Both
 * bind and setClickListener must be called before the RecyclerView creates holders, because
 * onCreateViewHolder reads their lateinit fields. Each holder gets its data through its
 * constructor, so onBindViewHolder only adjusts layout.
 */
package app.obsaren.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.viewholder.image.CertificateViewHolder
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.viewholder.image.CertificateViewHolder.CertificateClickListener
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import evredex.ObsaRenViewHolder

class ObsarenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context

    lateinit var activity: Activity

    private lateinit var clickListener: CertificateClickListener

    private lateinit var mObsaren: Obsaren

    private var bitmap: Bitmap? = null

    private lateinit var mDataManager: DataManager

    fun bind(context: Context, mDataManager: DataManager, mObsaren: Obsaren, bitmap: Bitmap?) {
        this.context = context
        // The cast throws ClassCastException when the given context is not an Activity.
        this.activity = context as Activity

        this.mDataManager = mDataManager
        this.mObsaren = mObsaren
        this.bitmap = bitmap
    }

    override fun getItemCount(): Int {
        // The count is fixed at 2 whatever the data holds: row 0 is the image and row 1 is the
        // description.
        return 2
    }

    // Position 0 shows the certificate image, position 1 its description.
    override fun getItemViewType(position: Int): Int = when (position) {
        1 -> 1
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            // Reading clickListener here throws UninitializedPropertyAccessException if
            // setClickListener has not run yet.
            CertificateViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_obsaren_image),
                mDataManager,
                mObsaren,
                bitmap,
                clickListener)
        }
        else -> {
            // The description holder receives no bitmap and no click listener.
            ObsaRenViewHolder(parent.context,
                parent.inflateLayout(R.layout.vh_obsaren_description),
                mDataManager,
                mObsaren)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only row 1 has its layout params changed: the action bar height goes in as the last
        // margin value. Row 0 is left as inflated.
        when (position) {
            1 -> (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                DisplayUtil.setMarginsDp(context, this, 0, 0, 0, DisplayUtil.getActionBarHeight(context), holder.itemView)
            }
        }
    }

    fun setClickListener(clickListener: CertificateClickListener) {
        this.clickListener = clickListener
    }
}
