/*
 * Drives a fixed four-row profile form. Rows 0 to 2 are ProfileFieldViewHolder instances for
 * email, phone and company, and row 3 is a ProfileExperienceViewHolder. setup and
 * setPictureListener must both run before the first row is created, because onCreateViewHolder and
 * onBindViewHolder read their lateinit fields. Each bind looks up the row's profile by key and
 * sets the row's margin from the editable flag.
 */
package app.profile.form2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import sc.ListDialog

class ProfileFormAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count stays at 4 whatever profileList holds. A profile missing from the list reaches
     * its holder as null.
     */
    private var itemCount = 4
    private lateinit var context: Context
    private var editable: Boolean = false
    private lateinit var profileList: ArrayList<MyProfile>
    private lateinit var dataManager: DataManager
    private lateinit var pictureListener: ListDialog.ListDialogListener
    /**
     * Holders keep the references that exist when they are created, so maps or lists swapped in by
     * a later setup call do not reach holders that already exist.
     */
    private var formAnswers = HashMap<String, Any?>()
    private var errorList = arrayListOf<String>()

    companion object;

    fun setup(context: Context, dataManager: DataManager, profileList: ArrayList<MyProfile>,
              editable: Boolean, formAnswers: HashMap<String, Any?>, errorList: ArrayList<String>) {
        this.context = context
        // context must be an Activity, since this cast throws otherwise.
        val activity = context as Activity
        this.dataManager = dataManager
        this.editable = editable
        this.profileList = profileList
        this.formAnswers = formAnswers
        this.errorList = errorList
    }

    fun setPictureListener(profilePictureListener: ListDialog.ListDialogListener) {
        this.pictureListener = profilePictureListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * The view type equals the position for the first three rows, and every later position shares
     * type 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 3
        }
    }

    /**
     * All three field types inflate the same layout and differ only in the key string, which
     * selects their input type, icon and phone-specific validation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ProfileFieldViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_item_my_profile_icon),
                    "email",
                    dataManager,
                    formAnswers,
                    errorList,
                    pictureListener
                )
            }

            1 -> {
                ProfileFieldViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_item_my_profile_icon),
                    "phone",
                    dataManager,
                    formAnswers,
                    errorList,
                    pictureListener
                )
            }

            2 -> {
                ProfileFieldViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_item_my_profile_icon),
                    "company",
                    dataManager,
                    formAnswers,
                    errorList,
                    pictureListener
                )
            }
            else -> ProfileExperienceViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_item_my_profile_icon_spinner),
                dataManager,
                formAnswers,
                pictureListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileFieldViewHolder -> {
                when (position) {
                    0 -> {
                        // lastOrNull takes the last profile with the key, so when keys repeat the
                        // later entry wins, and when nothing matches the holder is bound with
                        // null.
                        holder.bind(profileList.lastOrNull { it.key == "email" }, editable)
                    }
                    1 -> {
                        holder.bind(profileList.lastOrNull { it.key == "phone" }, editable)
                    }
                    2 -> {
                        holder.bind(profileList.lastOrNull { it.key == "company" }, editable)
                    }
                }
            }
            is ProfileExperienceViewHolder -> {
                holder.bindProfile(profileList.lastOrNull { it.key == "count_experience" }, editable)
            }
        }

        with(holder.itemView.layoutParams as RecyclerView.LayoutParams) {
            val displayUtil = DisplayUtil
            val context = this@ProfileFormAdapter.context

            // setMarginsDp receives 8 as its last margin value in editable mode and 16 in
            // read-only mode.
            if (editable) {
                displayUtil.setMarginsDp(context, this, 0, 0, 0, 8, holder.itemView)
            } else {
                displayUtil.setMarginsDp(context, this, 0, 0, 0, 16, holder.itemView)
            }
        }
    }
}
