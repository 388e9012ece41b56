package viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile

/** Personal detail row of MyProfileAdapter (vh_my_profile_detail); shares formData with the picture row. */
class BaseDialogCallbacks(
    val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formData: HashMap<String, Any>,
    private val listener: BaseDialogListener
) : RecyclerView.ViewHolder(itemView) {

    /** Listener of the personal detail row (no caller calls into it yet). */
    interface BaseDialogListener

    fun bind(baseMyProfile: BaseMyProfile, myProfileList: ArrayList<MyProfile>, editMode: Boolean, errors: ArrayList<String>) {
        itemView.isEnabled = editMode
    }
}
