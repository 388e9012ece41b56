/*
 * Holds the banner row of a class session list and fills it with the class's picture when the
 * holder is constructed. The other constructor arguments are kept as fields for the holder's
 * lifetime.
 */
package banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.loadWithBlank

/**
 * The banner row of a class session page: the class's picture. Bound once, from the constructor.
 */
class BannerViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val classes: Classes,
    private val session: Session,
    private val listener: ClassSessionCallback
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Loading happens in init, so the row shows the Classes passed in at construction; showing
     * another class needs a new holder.
     */
    init {
        itemView.findViewById<ImageView>(ViewIds.imgBanner).loadWithBlank(classes.image)
    }
}
