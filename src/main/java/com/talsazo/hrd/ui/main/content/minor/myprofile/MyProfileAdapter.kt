/*
 * Shows a three-row profile screen in a RecyclerView: a picture row, a personal-detail row and a
 * footer row, chosen only by position. The picture and detail holders are built with the same
 * formData map and data manager, each with its own listener, so edits from either land in one map.
 * Edit mode and the error list live here and are passed into the holders on each bind, which is
 * why setEditMode and setErrors redraw every row. The lateinit profile data and listeners must be
 * set before the first layout pass, since creating and binding holders reads them.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import viewholder.BaseDialogCallbacks
import viewholder.ListDialog
import viewholder.MyProfileFooterViewHolder

class MyProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mMyProfileList: ArrayList<MyProfile>
    private lateinit var mBaseMyProfile: BaseMyProfile
    private lateinit var onProfilePictureClicked: ListDialog.ListDialogListener
    private lateinit var personalDetailListener: BaseDialogCallbacks.BaseDialogListener
    /**
     * Kept so updateSubscribed can reach the picture row directly; it is only assigned when row 0
     * is created, so calling updateSubscribed before that throws.
     */
    private lateinit var profilePictureViewHolder: ListDialog
    private var personalDetailViewHolder: BaseDialogCallbacks? = null
    private var editMode = false
    /**
     * Replaced as a whole by setErrors and emptied by setEditMode; handed to the picture and
     * detail rows on each bind.
     */
    private var errors = arrayListOf<String>()
    private var formData = HashMap<String, Any>()
    /**
     * Fixed at three, matching positions 0, 1 and 2 in getItemViewType.
     */
    private var itemCount = 3

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ListDialog -> holder.bind(mBaseMyProfile, mMyProfileList, editMode, errors)
            is BaseDialogCallbacks -> holder.bind(mBaseMyProfile, mMyProfileList, editMode, errors)
            is MyProfileFooterViewHolder -> holder.bind(mBaseMyProfile, mMyProfileList, editMode)
        }

        // Margins are set again on every bind so recycled views get them too; the cast assumes the
        // item view's layout params come from this RecyclerView.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DisplayUtil.setMarginsDp(context, layoutParams, 16, 0, 16, 8, holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_MY_PROFILE_PICTURE -> {
                val itemView = parent.inflateLayout(R.layout.vh_my_profile_picture)
                profilePictureViewHolder =
                    ListDialog(parent.context, itemView, mDataManager, formData, onProfilePictureClicked)
                profilePictureViewHolder
            }
            ITEM_MY_PROFILE_DETAIL -> {
                val itemView = parent.inflateLayout(R.layout.vh_my_profile_detail)
                personalDetailViewHolder =
                    BaseDialogCallbacks(parent.context, itemView, mDataManager, formData, personalDetailListener)
                personalDetailViewHolder!!
            }
            else -> {
                // Any type other than 0 or 1, which here means position 2, gets the footer holder;
                // it reuses the detail layout but takes no form map or listener.
                val itemView = parent.inflateLayout(R.layout.vh_my_profile_detail)
                MyProfileFooterViewHolder(parent.context, itemView, mDataManager)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_MY_PROFILE_PICTURE
            1 -> ITEM_MY_PROFILE_DETAIL
            else -> ITEM_BUTTON_EDIT
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setEditMode(editModeIn: Boolean) {
        editMode = editModeIn
        // Errors from the previous mode are dropped before the rows redraw.
        errors.clear()
        notifyDataSetChanged()
    }

    fun updateSubscribed(isSubscribed: Boolean) {
        mBaseMyProfile.is_subscribe = isSubscribed
        profilePictureViewHolder.setSubscribed(isSubscribed)
    }

    fun setErrors(errorList: ArrayList<String>) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it show on the next bind.
        errors = errorList
        notifyDataSetChanged()
    }

    private companion object {
        private const val ITEM_MY_PROFILE_PICTURE = 0
        private const val ITEM_MY_PROFILE_DETAIL = 1
        private const val ITEM_BUTTON_EDIT = 2
    }
}
