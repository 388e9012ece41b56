/*
 * Fills a request-info row from a non-null PublicRequest: the content name as the title, an id
 * badge tinted with the content color, and a provider line. Binding runs once, in the constructor.
 * Each optional part hides itself when its source string is null or empty.
 */
package app.solvofen.ui2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex

class PublicRequestInfoViewHolder(private val context: Context, itemView: View, private val dataManager: DataManager, private val publicRequest: PublicRequest) : RecyclerView.ViewHolder(itemView) {

    init {
        val activity = context as Activity
        bindContent()
    }

    fun bindContent() {
        // A missing content or name leaves the title blank instead of showing "null".
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = publicRequest.content?.name ?: ""

        if (publicRequest.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        } else {
            // For example, with code A1 the badge reads the dictionary id entry, then " : A1".
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).text = String.format("%s : %s", dataManager.getDict("id"), publicRequest.code)
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColorHex(dataManager.getContentSolvoFenColor())
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).setStrokeHexWithFill(2,dataManager.getContentSolvoFenColor())
        }

        // The provider caption is set even when the provider layout is hidden below.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProviderTitle).text = String.format("%s : ", dataManager.getDict("content_provider"))

        // A null content counts as empty here, so the provider layout is hidden.
        if (publicRequest.content?.source.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutProvider).visibility = View.GONE
        } else {
            // VISIBLE is set explicitly so that a row with a provider always shows the layout.
            itemView.findViewById<LinearLayout>(ViewIds.layoutProvider).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = publicRequest.content?.source
        }
    }
}
