/*
 * Lays out one session as a fixed list of seven rows, mapping each position to a view type and
 * each view type to its own view holder. The caller first passes the session data through setup
 * and the listener setters. onCreateViewHolder then hands those stored objects to each holder's
 * constructor, so rows get their content when they are created rather than when they are bound.
 * onBindViewHolder only fills in the description text and, when the session has no materials, adds
 * a bottom margin to the last row.
 */
package app.classes.presenter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.live.LiveSessionViewHolder
import app.material2.MaterialSlotAdapter
import app.solvofen.ui.DescriptionViewHolder
import app.session.SessionViewHolder
import app.session2.SessionQrViewHolder
import banner.BannerViewHolder
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import slot.SlotViewHolder
import ui.session.LiveSessionViewHolder as ConferenceViewHolder

/**
 * Every session and listener field is lateinit, so setup and the listener setters must run before
 * the list creates rows. A row whose holder reads an unset field throws
 * UninitializedPropertyAccessException.
 */
@Suppress("UNREACHABLE_CODE")
class SessionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only onBindViewHolder uses this, to size the bottom margin. The holders receive
     * parent.context instead.
     */
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mClasses: Classes
    private lateinit var mSession: Session
    private lateinit var liveClickListener : LiveSessionViewHolder.LiveClickListener
    private lateinit var externalConferanceClickListener : ConferenceViewHolder.JoinClickListener
    private lateinit var qrcodeClickListener: ClassSessionCallback
    private lateinit var slotItemClickListener: MaterialSlotAdapter.OnChildItemClickListener
    /**
     * This and slotIndex are passed only to the slot-list row's holder.
     */
    private var isEditable = false
    private var slotIndex = 0

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mClasses: Classes,
        mSession: Session,
        isEditable: Boolean,
        slotIndex: Int
    ) {
        this.context = context
        // The cast throws ClassCastException if the caller passes a non-Activity context, such as
        // the application context.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mClasses = mClasses
        this.mSession = mSession
        this.isEditable = isEditable
        this.slotIndex = slotIndex
    }

    /**
     * Both listeners must be set before positions 2 and 3 are created, because their holders take
     * them in their constructors.
     */
    fun setConferenceClickListeners(
        externalConferanceClickListener : ConferenceViewHolder.JoinClickListener,
        liveClickListener: LiveSessionViewHolder.LiveClickListener
    ) {
        this.externalConferanceClickListener = externalConferanceClickListener
        this.liveClickListener = liveClickListener
    }

    fun setActivity(activity: Activity) {

    }

    /**
     * This listener goes to the banner row at position 1, not to the QR code row, whose holder
     * takes no listener.
     */
    fun setQrCodeClickListener(qrcodeClickListener: ClassSessionCallback) {
        this.qrcodeClickListener = qrcodeClickListener
    }

    /**
     * Required before position 6 is created, since the slot-list holder receives it.
     */
    fun setSlotItemClickListener(slotItemClickListener: MaterialSlotAdapter.OnChildItemClickListener) {
        this.slotItemClickListener = slotItemClickListener
    }

    /**
     * These values only need to be distinct. BANNER_VIEW also serves as the fallback type in
     * getItemViewType.
     */
    companion object {
        const val BANNER_VIEW = 0
        const val LIVE_SESSION_VIEW = 1
        const val JOIN_SESSION_VIEW = 2
        const val QR_CODE_VIEW = 3
        const val DESCRIPTION_VIEW = 4
        const val INFORMATION_RV_VIEW = 5
        const val SESSION_MATERIALS = 6
    }

    override fun getItemCount(): Int {
        // The count stays fixed whatever the session contains, and it must match positions 0 to 6
        // handled in getItemViewType.
        return 7
    }

    /**
     * Position 1 matches no branch and keeps the BANNER_VIEW default. Position 0 shows
     * SESSION_MATERIALS, and position 6 maps to INFORMATION_RV_VIEW.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = BANNER_VIEW
        when (position) {
            0 -> {
                viewType = SESSION_MATERIALS
            }
            2 -> {
                viewType = LIVE_SESSION_VIEW
            }
            3 -> {
                viewType = JOIN_SESSION_VIEW
            }
            4 -> {
                viewType = QR_CODE_VIEW
            }
            5 -> {
                viewType = DESCRIPTION_VIEW
            }
            6 -> {
                viewType = INFORMATION_RV_VIEW
            }
        }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // INFORMATION_RV_VIEW has no branch of its own, so it reaches the else case below.
        when (viewType) {
            BANNER_VIEW -> {
                holder = BannerViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.view_banner_session),
                    mDataManager,
                    mClasses,
                    mSession,
                    qrcodeClickListener
                )
            }
            QR_CODE_VIEW -> {
                holder = SessionQrViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_qr_code),
                    mDataManager,
                    mClasses,
                    mSession
                )
            }
            DESCRIPTION_VIEW -> {
                holder = DescriptionViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_information_textview),
                    mDataManager,
                    "DESCRIPTION"
                )
            }
            LIVE_SESSION_VIEW -> {
                holder = LiveSessionViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_live_card),
                    mDataManager,
                    mClasses,
                    mSession,
                    liveClickListener
                )
            }
            JOIN_SESSION_VIEW -> {
                holder = ConferenceViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_conference_card),
                    mDataManager,
                    mClasses,
                    mSession,
                    externalConferanceClickListener
                )
            }
            SESSION_MATERIALS -> {
                holder = SessionViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_session_date),
                    mDataManager,
                    mClasses,
                    mSession
                )
            }
            else -> {
                // For position 6, getItemViewType returns INFORMATION_RV_VIEW (5). No branch
                // matches that value, so the row is built here with the edit flag and slot index
                // from setup.
                holder = SlotViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_information_recyclerview),
                    mDataManager,
                    mClasses,
                    mSession,
                    isEditable,
                    slotIndex,
                    slotItemClickListener
                )
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the description row gets data here; the other rows use what their constructors
        // received. At position 6 a null mSession.material_data2 counts as having no materials.
        // The && checks position first, so other positions never read it.
        when (holder) {
            is DescriptionViewHolder -> {
                holder.bindText(mSession.desc)
            }
        }

        // Without any session materials, the last item gets a bottom margin of the action bar height
        if (position == 6 && mSession.material_data2?.session_all?.isEmpty() != false && mSession.material_data2?.session_list?.isEmpty() != false) {
            // For example, if session_all is an empty list and session_list is null, both checks
            // are true and the margin is applied. If session_list holds one item, isEmpty returns
            // false and the row keeps its layout margins.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val actionBarMargin = DisplayUtil.getActionBarHeight(context)
            // The action bar height goes in the bottom slot only, so the last row can scroll clear
            // of the bar.
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, actionBarMargin, holder.itemView)
        }
    }
}
