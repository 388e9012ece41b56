/*
 * Renders one directory result with name, formatted phone, position and a profile image loaded
 * with its cache key, and shows "-" for empty text fields. Each bind replaces the click listener,
 * so a tap always reports the model currently shown rather than one from before recycling.
 */
package app.ui.teams

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PeopleDirectoryItemBinding
import com.talsazo.core.utils.extension.formatPhoneNumber
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.ResultModel
import com.talsazo.kha.R

class ResultViewHolder(
    private val binding: PeopleDirectoryItemBinding,
    private val onItemSelected: (ResultModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup, onItemSelected: (ResultModel) -> Unit): ResultViewHolder {
            val binding = PeopleDirectoryItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ResultViewHolder(binding, onItemSelected)
        }
    }

    fun bind(data: ResultModel) = with(binding) {
        itemView.setOnClickListener { onItemSelected(data) }

        tvName.text = data.name.ifEmpty { "-" }
        // An empty phone, or one that is already "-", skips formatting and shows "-" directly, so
        // formatPhoneNumber only receives real values.
        tvPhone.text = if (data.phone.isNotEmpty() && data.phone != "-") {
            data.phone.formatPhoneNumber()
        } else {
            "-"
        }
        tvPosition.text = data.position.ifEmpty { "-" }
        // Both the placeholder and the error image are the default user thumbnail.
        imgProfile.loadUrl(
            url = data.image,
            cacheKey = data.key,
            placeholder = R.drawable.thumb_user,
            error = R.drawable.thumb_user
        )
    }
}
