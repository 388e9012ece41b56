/*
 * A footer row whose bind only makes the row's enabled state follow the edit mode flag.
 */
package viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile

/** Footer row of MyProfileAdapter, shown below the personal detail. */
class MyProfileFooterViewHolder(
    val context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(baseMyProfile: BaseMyProfile, myProfileList: ArrayList<MyProfile>, editMode: Boolean) {
        // Setting the state on every bind keeps a reused holder in step with the current mode.
        itemView.isEnabled = editMode
    }
}
