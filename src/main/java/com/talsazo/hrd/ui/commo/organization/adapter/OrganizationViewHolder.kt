/*
 * Binds one OrganizationModel into a row with two layouts: a detailed user card with a send
 * button, or a compact entry that is tapped as a whole. isShowDetail picks the layout. Each branch
 * sets the visibility of both layouts and its own click handling, because a recycled holder would
 * otherwise keep the previous row's state. Both paths report taps through onItemSelected, so the
 * owning adapter decides what a tap means. create inflates the binding without attaching it to the
 * parent, since RecyclerView adds the view itself.
 */
package com.talsazo.hrd.ui.commo.organization.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.OrganizationChartItemBinding
import com.talsazo.core.utils.extension.formatPhoneNumber
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.kha.R

class OrganizationViewHolder(
    private val binding: OrganizationChartItemBinding,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val onItemSelected: (item: OrganizationModel) -> Unit
) : RecyclerView.ViewHolder(binding.root)  {

    fun bind(
        selfId: Int,
        data: OrganizationModel
    ) {
        if(data.isShowDetail){
            binding.layoutBtn.visibility = if(preferences.isShowSendButton()){ View.VISIBLE } else { View.GONE }
            binding.layoutManager.visibility = View.GONE
            binding.layoutUser.visibility = View.VISIBLE
            // The row's click listener is cleared and clickability switched off, so a holder last
            // used for a compact row does not keep firing onItemSelected; in this layout only
            // btnSend reports selection.
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            binding.imgProfileUser.loadUrl(
                data.image,
                data.key,
                R.drawable.thumb_user,
                R.drawable.thumb_user
            )
            // Missing department, position and phone values show as "-".
            binding.tvDepartmentName.text = data.departmentName ?: "-"
            binding.tvPositionUser.text = data.positionName ?: "-"
            binding.tvNameUser.text = data.name
            binding.tvEmail.text = data.email
            binding.tvPhoneNumber.text = data.phoneNumber?.formatPhoneNumber() ?: "-"
            binding.btnSend.setBackgroundColorHex(preferences.getButtonColor())
            binding.btnSend.setOnDelayClickListener {
                onItemSelected.invoke(data)
            }
            // The button label depends on whether the row is the current user: selfId equal to
            // data.id picks organization_button_self.
            binding.btnSend.text = if(selfId == data.id){
                dictionary.getText("organization_button_self")
            } else {
                dictionary.getText("organization_button_other")
            }

            // The subordinate count badge appears only for a non-null, non-zero childCount, e.g. 4
            // shows "4" while 0 or null hides it.
            if(data.childCount != null && data.childCount != 0){
                binding.layoutManagerCountUser.visibility = View.VISIBLE
                binding.tvManagerCountUser.text = data.childCount.toString()
            } else {
                binding.layoutManagerCountUser.visibility = View.GONE
            }
        } else {
            // The whole row reports the selection here, unlike the detail layout where only the
            // button does.
            itemView.setOnDelayClickListener {
                onItemSelected.invoke(data)
            }
            binding.layoutManager.visibility = View.VISIBLE
            binding.layoutUser.visibility = View.GONE

            binding.tvName.text = data.name

            binding.imgProfile.loadUrl(
                data.image,
                data.key,
                R.drawable.thumb_user,
                R.drawable.thumb_user
            )
            binding.tvPosition.text = data.positionName ?: "-"


            // Same badge rule as the detail layout, applied to the compact layout's own views.
            if(data.childCount != null && data.childCount != 0){
                binding.layoutManagerCount.visibility = View.VISIBLE
                binding.tvManagerCount.text = data.childCount.toString()
            } else {
                binding.layoutManagerCount.visibility = View.GONE
            }
        }

    }

    companion object{
        fun create(
            parent: ViewGroup,
            preferences: Preferences,
            dictionary: Dictionary,
            onItemSelected: (item: OrganizationModel) -> Unit
        ): OrganizationViewHolder {
            val binding = OrganizationChartItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return OrganizationViewHolder(
                binding =  binding,
                preferences = preferences,
                dictionary = dictionary,
                onItemSelected = onItemSelected
            )
        }
    }


}
