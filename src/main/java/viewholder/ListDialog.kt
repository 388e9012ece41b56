/*
 * Binds the profile picture row and keeps the last bound profile, so setSubscribed can change its
 * is_subscribe flag later. The row is clickable only in edit mode, and a tap goes to the listener.
 */
package viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile

/** Profile picture row of MyProfileAdapter (vh_my_profile_picture); keeps the subscribe state of the profile. */
class ListDialog(
    val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formData: HashMap<String, Any>,
    private val listener: ListDialogListener
) : RecyclerView.ViewHolder(itemView) {

    /** Told when the profile picture row is clicked. */
    interface ListDialogListener {
        fun onProfilePictureClicked()
    }

    /**
     * Null until the first bind.
     */
    private var baseMyProfile: BaseMyProfile? = null

    fun bind(baseMyProfile: BaseMyProfile, myProfileList: ArrayList<MyProfile>, editMode: Boolean, errors: ArrayList<String>) {
        this.baseMyProfile = baseMyProfile
        // Passing null in view mode removes a listener left by an earlier bind in edit mode,
        // because holders are reused.
        itemView.setOnClickListener(if (editMode) View.OnClickListener { listener.onProfilePictureClicked() } else null)
    }

    fun setSubscribed(isSubscribed: Boolean) {
        // Does nothing before the first bind. After it, the change goes to the bound profile
        // object itself.
        baseMyProfile?.is_subscribe = isSubscribed
    }
}
