/*
 * Binds one Obsaren item into a list row, with all binding done once in the constructor. The init
 * block first hides the description block when the text is empty, then fills the labels from the
 * DataManager dictionary and tints the download button with the primary color. The download button
 * is then hidden when the item is not approved, and dimmed and disabled when its download period
 * is inactive.
 */
package evredex

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.extension.setBackgroundTintHex

class ObsaRenViewHolder(context: Context, itemView: View, private val mDataManager: DataManager, private val mObsaren: Obsaren) : RecyclerView.ViewHolder(itemView) {
    init {
        hideEmptyDescription()
        bindViews()
    }

    fun hideEmptyDescription() {
        if (mObsaren.desc.isNullOrEmpty()) {
            // A null description counts as empty too, so the whole description layout, title
            // included, is removed rather than left showing a blank body.
            itemView.findViewById<LinearLayout>(ViewIds.layoutDescription).visibility = View.GONE
        }
    }

    fun bindViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescriptionTitle).text = mDataManager.getDict("description")
        itemView.findViewById<ButtonCustom>(ViewIds.btnDownload).text = mDataManager.getDict("download")
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mObsaren.desc
        itemView.findViewById<ButtonCustom>(ViewIds.btnDownload).setBackgroundTintHex(mDataManager.getPrimaryColor())

        if (mObsaren.is_approve.not()) {
            itemView.findViewById<ButtonCustom>(ViewIds.btnDownload).visibility = View.GONE
        }

        // The `!!` throws a NullPointerException if is_active is null. This check is separate from
        // the approval check above, so an unapproved button is both gone and possibly dimmed.
        if (mObsaren.content_period_download.is_active!!.not()) {
            itemView.findViewById<ButtonCustom>(ViewIds.btnDownload).alpha = .5f
            itemView.findViewById<ButtonCustom>(ViewIds.btnDownload).isEnabled = false
        }
    }
}
