/*
 * Shows a session's QR code in a list row, or collapses the row to zero height. The choice is made
 * once at construction from the class transaction and the session's check-in flags; showQrCode
 * shows or hides the image depending on whether a code exists.
 */
package app.session2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.loadBitmapWithBlank
import com.talsazo.hrd.util.EnrollmentStatusHelper

class SessionQrViewHolder(
    private val context: Context,
    itemView: View,
    dataManager: DataManager,
    private val classes : Classes,
    private val session : Session
) : RecyclerView.ViewHolder(itemView) {

    init {
        // The holder expects to be created from an Activity.
        context as Activity
        updateQrVisibility()
    }

    fun updateQrVisibility() {
        val isCheckIn = session.is_display_qr_code == false
        // When is_check_in is null, isCheckIn decides. is_display_qr_code false gives true, and
        // true or null gives false. So an open transaction, a null is_check_in and a false
        // is_display_qr_code collapse the row.
        if (EnrollmentStatusHelper.isTransactionOpen(classes.transaction) && (session.is_check_in ?: isCheckIn)) {
            itemView.layoutParams.height = 0
        } else {
            showQrCode()
        }
    }

    fun showQrCode() {
        session.session_qr_code?.qr_code?.let { qrCode ->
            itemView.findViewById<ImageView>(ViewIds.imgQrCode)
                    .apply {
                        visibility = View.VISIBLE
                        loadBitmapWithBlank(qrCode)
                    }
        } ?: kotlin.run {
            itemView.findViewById<ImageView>(ViewIds.imgQrCode)
                    .visibility = View.GONE
        }
    }

}
