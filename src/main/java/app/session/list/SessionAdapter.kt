/*
 * Binds a list of class sessions to card views in a RecyclerView. Each card's colours, icons,
 * labels and visible rows depend on the session's type, its live status and the enclosing class's
 * transaction state. initialize must run before the adapter is attached, because getItemCount and
 * every bind read its lateinit fields. setListeners can be called at any time. Clicks on a card or
 * its status row are forwarded to those listeners, which are read when the click happens.
 */
package app.session.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.MaterialCountBinder
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R

class SessionAdapter : RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {

    private lateinit var dataManager: DataManager
    /**
     * The sessions to render, in display order. It is kept as passed to initialize, so
     * getItemCount and binding read it directly.
     */
    private lateinit var sessionList: List<Session>
    /**
     * The activity is needed by ContextCompat.getColor in the live-session branch. It is public
     * and lateinit, so any read before initialize throws.
     */
    lateinit var activity: Activity
    /**
     * Only classes.transaction is read. It decides whether the QR status row and the check-in and
     * check-out rows are shown.
     */
    private lateinit var classes: Classes

    /**
     * Both listeners are nullable. While one is null, the matching click does nothing.
     */
    private var actionListener: ClassSessionCallback? = null
    private var clickListener: SessionClickListener? = null


    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        // Binding changes many views only in some branches, for example tvName's colour and
        // llStatus visibility. Marking the holder non-recyclable keeps a holder's earlier state
        // from leaking into a different session's card.
        holder.setIsRecyclable(false)
        holder.bindSession(sessionList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val view = parent.inflateLayout(R.layout.view_card_session)
        return SessionViewHolder(view)
    }

    /**
     * Must be called before the adapter is attached. The cast to Activity throws
     * ClassCastException if the given context is not an Activity.
     */
    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mSessionList: List<Session>,
        mClasses: Classes
    ) {
        setContext(context)
        activity = context as Activity
        dataManager = mDataManager
        sessionList = mSessionList
        classes = mClasses
    }

    /**
     * Replaces both listeners at once. Passing null for one disables that click without affecting
     * the other.
     */
    fun setListeners(callback: ClassSessionCallback?, listener: SessionClickListener?) {
        this.actionListener = callback
        this.clickListener = listener
    }

    /**
     * Throws UninitializedPropertyAccessException if called before initialize has set sessionList.
     */
    override fun getItemCount(): Int {
        return sessionList.size
    }

    inner class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Steps run in a fixed order, and later steps overwrite earlier ones. The type switch
         * resets tvType, llLocation and tvInstructor after they are first set. The transaction
         * checks can show llCheckOut again after the type switch hid it. Reordering these blocks
         * changes what a card shows.
         */
        fun bindSession(mSession: Session) {
            val startDate = DateTimeHelper.toUtcDateString(mSession.datetime_start)
            val endDate = DateTimeHelper.toUtcDateString(mSession.datetime_end)

            // Types 1 (live) and 2 (conference) never show the location row here
            if (mSession.type != 1 &&
                mSession.type != 2 && !mSession.location.isNullOrBlank() && !mSession.room.isNullOrEmpty()
            ) {
                itemView.findViewById<LinearLayout>(R.id.llLocation).visibility = View.VISIBLE

                itemView.findViewById<TextViewCustom>(R.id.tvLocation)
                    .setTextColorRes(R.color.white)
                itemView.findViewById<ImageView>(R.id.iconLocation)
                    .setImageTintRes(R.color.white)

                val locationText = String.format("%s, %s", mSession.room.orEmpty(), mSession.location.orEmpty())
                itemView.findViewById<TextView>(R.id.tvLocation).text =
                    locationText
            } else {
                // INVISIBLE keeps the row's space in the layout, so cards without a location keep
                // the same height.
                itemView.findViewById<LinearLayout>(R.id.llLocation).visibility = View.INVISIBLE
            }

            // Only a null list hides the row. An empty list shows the row with an empty string.
            if (mSession.instructor_list == null) {
                itemView.findViewById<TextViewCustom>(R.id.tvInstructor).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvInstructor).visibility = View.VISIBLE

                // Names are joined with ", ". For example, names A, B and C give "A, B, C". A null
                // name becomes empty, so A, null, C gives "A, , C".
                var instructor = ""
                var i = 0
                for (item in mSession.instructor_list!!) {
                    if (i == 0) {
                        instructor = item.name.orEmpty()
                    } else {
                        instructor = instructor + String.format(", %s", item.name.orEmpty())
                    }
                    i++
                }

                itemView.findViewById<TextViewCustom>(R.id.tvInstructor).text = instructor
            }

            // For every type except 5, type_display must be non-null, or the !! throws. Type 1
            // overwrites this text again below.
            if (mSession.type != 5) {
                itemView.findViewById<TextView>(R.id.tvType).text =
                    dataManager.getDict(mSession.type_display!!)
            } else {
                itemView.findViewById<TextView>(R.id.tvType).text =
                    dataManager.getDict("external_conference")
            }

            // Session types: 1 live, 2 conference, 3 classroom, 5 external conference
            when (mSession.type) {
                1 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundColorRes(R.color.session_live)
                    itemView.findViewById<ImageView>(R.id.imgType).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgType)
                        .setImageFromResource(R.drawable.ic_v3_content_live)
                    itemView.findViewById<ImageView>(R.id.imgType).setImageTintRes(R.color.white)
                    itemView.findViewById<TextView>(R.id.tvType).text =
                        dataManager.getDict("live")

                    // Live status 1 and 2 show the red dot, 5 is a rerun
                    if (mSession.live?.status == 1 || mSession.live?.status == 2) {
                        itemView.findViewById<ImageView>(R.id.imgType)
                            .setImageFromResource(R.drawable.circle_red_8_8)
                        // The colour filter is needed because the red-dot drawable is recoloured
                        // to the live-status colour.
                        itemView.findViewById<ImageView>(R.id.imgType)
                            .setColorFilter(ContextCompat.getColor(activity, R.color.status_live))
                    } else if (mSession.live?.status == 5) {
                        // A rerun drops the icon and replaces the "live" label with "rerun".
                        itemView.findViewById<ImageView>(R.id.imgType).visibility = View.GONE
                        itemView.findViewById<TextView>(R.id.tvType).text =
                            dataManager.getDict("rerun")
                    } else {
                        itemView.findViewById<ImageView>(R.id.imgType)
                            .setColorFilter(ContextCompat.getColor(activity, R.color.gray))
                    }

                    itemView.findViewById<LinearLayout>(R.id.llCheckIn).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llCheckOut).visibility = View.GONE
                }
                2 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundColorRes(R.color.session_conference)
                    itemView.findViewById<ImageView>(R.id.imgType).visibility = View.GONE

                    itemView.findViewById<LinearLayout>(R.id.llCheckIn).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llCheckOut).visibility = View.GONE
                }
                // Types 4 and 0 use a white stroked card. That is why the name and location switch
                // to dark and grey colours here. The location row is forced visible even when the
                // earlier check had hidden it.
                4, 0 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem)
                        .setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_3)

                    itemView.findViewById<ImageView>(R.id.imgType).visibility = View.GONE
                    itemView.findViewById<TextViewCustom>(R.id.tvName)
                        .setTextColorRes(R.color.black)

                    itemView.findViewById<LinearLayout>(R.id.llLocation).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(R.id.tvLocation)
                        .setTextColorRes(R.color.gray)
                    itemView.findViewById<ImageView>(R.id.iconLocation)
                        .setImageTintRes(R.color.gray)

                    // llStatus can still be made visible later if the transaction is pending and
                    // is_display_qr_code is true.
                    itemView.findViewById<LinearLayout>(R.id.llStatus).visibility = View.GONE
                    itemView.findViewById<TextViewCustom>(R.id.tvTime).setBackgroundTintRes(R.color.gray)
                    itemView.findViewById<TextViewCustom>(R.id.tvTime)
                        .setTextColorRes(R.color.black)

                    itemView.findViewById<LinearLayout>(R.id.llDetail).visibility = View.GONE

                    itemView.findViewById<TextViewCustom>(R.id.tvInstructor).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.layoutMaterialCount).visibility = View.GONE
                }
                3 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem)
                        .setBackgroundColorRes(R.color.session_classroom)
                    itemView.findViewById<ImageView>(R.id.imgType).visibility = View.GONE
                }
                5 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem)
                        .setBackgroundColorRes(R.color.session_conference_external)
                    itemView.findViewById<ImageView>(R.id.imgType).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgType)
                        .setImageFromResource(R.drawable.ic_zoom_app)
                    itemView.findViewById<ImageView>(R.id.imgType).setImageTintRes(R.color.white)

                    itemView.findViewById<LinearLayout>(R.id.llLocation).visibility = View.INVISIBLE
                    itemView.findViewById<LinearLayout>(R.id.llCheckIn).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.llCheckOut).visibility = View.GONE
                }
            }

            // Both ends go through formatHourMinute and are joined with " - ".
            val sessionTimeText = String.format(
                "%s - %s",
                DateTimeHelper.formatHourMinute(startDate),
                DateTimeHelper.formatHourMinute(endDate)
            )
            itemView.findViewById<TextView>(R.id.tvTime).text = sessionTimeText
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = mSession.name

            // The material row's views are passed individually, so MaterialCountBinder fills them
            // from material_count_list without looking them up itself.
            MaterialCountBinder.bindMaterials(
                context = itemView.context,
                dataManager = dataManager,
                layoutMaterialCount = itemView.findViewById(R.id.layoutMaterialCount),
                imgMaterial1 = itemView.findViewById(R.id.imgMaterial1),
                tvMaterial1 = itemView.findViewById(R.id.tvMaterial1),
                layoutMaterial2 = itemView.findViewById(R.id.layoutMaterial2),
                imgMaterial2 = itemView.findViewById(R.id.imgMaterial2),
                tvMaterial2 = itemView.findViewById(R.id.tvMaterial2),
                imgMaterialAdd = itemView.findViewById(R.id.imgAdd),
                mMaterialCountList = mSession.material_count_list
            )

            // For a pending transaction, is_display_qr_code must be non-null, or the !! throws. If
            // it is false, llStatus keeps its earlier visibility.
            if (EnrollmentStatusHelper.isTransactionPending(classes.transaction)) {
                if (mSession.is_display_qr_code!!) {
                    itemView.findViewById<LinearLayout>(R.id.llStatus).visibility =
                        View.VISIBLE
                }
            }

            // An open transaction shows the check-out row only when is_enable_check_out is true.
            // This overrides the GONE that types 1, 2 and 5 set above.
            if (EnrollmentStatusHelper.isTransactionOpen(classes.transaction)) {
                if (mSession.is_enable_check_out == true) {
                    itemView.findViewById<LinearLayout>(R.id.llCheckOut).visibility = View.VISIBLE

                    itemView.findViewById<TextView>(R.id.tvCheckout).text =
                        dataManager.getDict("checkout")
                } else {
                    itemView.findViewById<LinearLayout>(R.id.llCheckOut).visibility = View.GONE
                }

                itemView.findViewById<TextView>(R.id.tvCheckIn).text =
                    dataManager.getDict("check_in")
                itemView.findViewById<TextView>(R.id.tvCheckout).text =
                    dataManager.getDict("checkout")

                // A completed check-in uses the success colour. Otherwise types 4 and 0 use
                // text_75 and all other types use text_25, matching the lighter or darker card
                // backgrounds.
                if (mSession.is_check_in == true) {
                    itemView.findViewById<TextViewCustom>(R.id.tvCheckIn)
                        .setTextColorRes(R.color.status_success)
                    itemView.findViewById<ImageView>(R.id.imgCheckin)
                        .setImageTintRes(R.color.status_success)
                } else {
                    if (mSession.type == 4 || mSession.type == 0) {
                        itemView.findViewById<TextViewCustom>(R.id.tvCheckIn)
                            .setTextColorRes(R.color.text_75)
                        itemView.findViewById<ImageView>(R.id.imgCheckin)
                            .setImageTintRes(R.color.text_75)
                    } else {
                        itemView.findViewById<TextViewCustom>(R.id.tvCheckIn)
                            .setTextColorRes(R.color.text_25)
                        itemView.findViewById<ImageView>(R.id.imgCheckin)
                            .setImageTintRes(R.color.text_25)
                    }
                }

                // The check-out colours follow the same rule as check-in, driven by is_check_out.
                if (mSession.is_check_out == true) {
                    itemView.findViewById<TextViewCustom>(R.id.tvCheckout)
                        .setTextColorRes(R.color.status_success)
                    itemView.findViewById<ImageView>(R.id.imgCheckout)
                        .setImageTintRes(R.color.status_success)
                } else {
                    if (mSession.type == 4 || mSession.type == 0) {
                        itemView.findViewById<TextViewCustom>(R.id.tvCheckout)
                            .setTextColorRes(R.color.text_75)
                        itemView.findViewById<ImageView>(R.id.imgCheckout)
                            .setImageTintRes(R.color.text_75)
                    } else {
                        itemView.findViewById<TextViewCustom>(R.id.tvCheckout)
                            .setTextColorRes(R.color.text_25)
                        itemView.findViewById<ImageView>(R.id.imgCheckout)
                            .setImageTintRes(R.color.text_25)
                    }
                }

            } else {
                // A transaction that is not open always hides both rows, whatever the type branch
                // did.
                itemView.findViewById<LinearLayout>(R.id.llCheckIn).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llCheckOut).visibility = View.GONE
            }

            // actionListener is read when the click happens, so a listener set after binding still
            // receives the session.
            itemView.findViewById<LinearLayout>(R.id.llStatus).setOnClickListener {
                actionListener?.onSessionLoaded(mSession)
            }

            // A click anywhere on the card reports the bound session to the click listener.
            itemView.setOnClickListener {
                clickListener?.onSessionSelected(mSession)
            }

        }
    }

    /**
     * This callback fires for taps on a whole session card. Taps on the status row go to
     * ClassSessionCallback instead.
     */
    interface SessionClickListener {
        fun onSessionSelected(session: Session)
    }

    /**
     * Called by initialize. Its body is empty.
     */
    fun setContext(context: Context) {
        // The context is not kept by this adapter
    }

}
