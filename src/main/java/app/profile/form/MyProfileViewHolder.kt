/*
 * Fills one profile form row. bind stores the profile and its base record, then updateViews writes
 * the uppercase dictionary title, the active label and a relative last-update time. It finally
 * appends a red star to the title for required fields. The title text is reset before the star is
 * appended, so each bind ends with at most one star.
 */
package app.profile.form

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import java.util.Locale

/**
 * ViewHolder untuk MyProfile form items
 */
class MyProfileViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only by bind; updateViews and appendRequiredMark throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var myProfile: MyProfile
    private lateinit var baseMyProfile: BaseMyProfile

    fun bind(baseMyProfile: BaseMyProfile, myProfile: MyProfile, disabled: Boolean) {
        this.myProfile = myProfile
        this.baseMyProfile = baseMyProfile

        updateViews()
    }

    fun appendRequiredMark() {
        // Only an explicit false adds the star; a null is_optional counts as optional.
        if (myProfile.is_optional == false) {
            val requiredMark = SpannableString("*")
            // Color.parseColor throws IllegalArgumentException if redColor is not a color string
            // it can parse.
            requiredMark.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.redColor)),
                0,
                requiredMark.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // append adds to the current title text, so calling this twice without updateViews in
            // between gives two stars.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(requiredMark)
        }
    }


    fun updateViews() {
        // Setup title
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict(myProfile.name ?: "").uppercase(Locale.getDefault())

        // Prefixes the active label with a ● bullet.
        itemView.findViewById<TextViewCustom>(ViewIds.tvActive).text = String.format("\u25cf %s", dataManager.getDict("active"))
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorHex("#AFB1B4")

        // Update last updated date
        val formattedLastActive = DateTimeHelper.toUtcDateString(baseMyProfile.last_active)

        // An empty converted date shows the label followed by a dash instead of a time-ago string.
        if (formattedLastActive.isEmpty()) itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = String.format("%s -", dataManager.getDict("last_update"))
        else itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = "${dataManager.getDict("last_update")} ${DateTimeHelper.formatTimeAgo(dataManager, formattedLastActive)}"
        itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).setTextColorHex("#AFB1B4")
        itemView.findViewById<TextViewCustom>(ViewIds.tvActive).setTextColorRes(R.color.color_success)

        appendRequiredMark()
    }
}
