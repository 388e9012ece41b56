/*
 * Shows a read-only account row: an uppercased, localized title, a fixed masked password, a
 * reset-password button and a last-update line. bind stores both profile objects and then calls
 * renderProfile, which reads both lateinit fields, so renderProfile must not run before bind. All
 * labels come from mDataManager.getDict.
 */
package app.profile.form

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import java.util.Locale

class ProfileInfoViewHolder(private val context: Context,itemView: View,private val mDataManager: DataManager):RecyclerView.ViewHolder(itemView) {
    private lateinit var profile:MyProfile
    private lateinit var baseProfile:BaseMyProfile

    init {
        val activity = context as Activity
    }

    fun bind(mBaseMyProfile: BaseMyProfile, mMyProfile: MyProfile, showRequiredMark:Boolean){
        this.profile = mMyProfile
        this.baseProfile = mBaseMyProfile
        renderProfile()
    }

    fun renderProfile(){
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =(mDataManager.getDict(profile.name ?: "")).uppercase(Locale.getDefault())
        itemView.findViewById<TextViewCustom>(ViewIds.tvPassword).text = "● ● ● ● ● ● ● ●"
        itemView.findViewById<TextViewCustom>(ViewIds.btnEditPassword).apply {
            text = mDataManager.getDict("reset_password")
            // The button is shown only while getIsResetPassWord returns true; otherwise it is GONE
            // and takes no space.
            visibility = if(mDataManager.getIsResetPassWord()) View.VISIBLE else View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorHex("#AFB1B4")
        // An empty converted date makes the line show the label followed by "-"; otherwise the
        // converted string goes to formatTimeAgo.
        var lastupdate = DateTimeHelper.toUtcDateString(baseProfile.last_update)
        if(lastupdate.isEmpty()){
            itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = String.format("%s -", mDataManager.getDict("last_update"))
        }else{
            itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = String.format("%s %s", mDataManager.getDict("last_update"),
                DateTimeHelper.formatTimeAgo(mDataManager, lastupdate))
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).setTextColorHex("#AFB1B4")
        itemView.findViewById<TextViewCustom>(ViewIds.btnEditPassword).setTextColorHex(mDataManager.primaryColor)
        // The tint uses the same primaryColor as the button text, passed through
        // ColorShades.withAlpha with 10.
        itemView.findViewById<TextViewCustom>(ViewIds.btnEditPassword).setBackgroundTintHex(
            ColorShades.withAlpha(mDataManager.primaryColor, 10))
    }
}
