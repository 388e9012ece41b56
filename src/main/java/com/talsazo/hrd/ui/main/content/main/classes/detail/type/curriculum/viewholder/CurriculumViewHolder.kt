/*
 * Binds one curriculum card in a class-detail list: with no sessions the card is collapsed to zero
 * height, otherwise its header is themed, its buttons are wired and a nested list of sessions is
 * attached. All binding runs once from init, so the holder keeps the data it was constructed with.
 * Session taps in the nested list come back through onSessionSelected and open the session detail
 * screen. QR taps go to the shared ClassSessionCallback, and the change-session link opens
 * enrollment.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.build
import com.talsazo.hrd.helper.underline
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity
import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity
import app.session.list.CurriculumAdapter
import app.session.list.SessionAdapter

class CurriculumViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val mClasses: Classes,
    private val mSessionList: List<Curriculum.DateList>,
    private val showQrcode: Boolean,
    private val mQrcodeListener: ClassSessionCallback,
    private val sectionId: Int,
    private val allowEnroll: Boolean,
    private val learningPathId: Int,
    private val learningPathType: Int,
    private val enrollSourceId: Int
) : RecyclerView.ViewHolder(itemView), SessionAdapter.SessionClickListener {

    /**
     * Assigned only in setupAdapter and read in setupRecyclerView; when the session list is empty
     * it is never assigned.
     */
    private lateinit var adapter: CurriculumAdapter

    /**
     * Both screen launches need an Activity, so building this holder with a non-Activity context
     * throws ClassCastException at construction.
     */
    private val activity: Activity = context as Activity

    // ============================================================
    // INIT
    // ============================================================

    init {
        bindViews()
    }

    /** Hide the card entirely when there are no sessions to show. */
    fun bindViews() {
        if (mSessionList.isEmpty()) {
            // In this branch no header, listeners or adapter are set up, so the card keeps its
            // slot in the outer list but takes no space.
            itemView.layoutParams.height = 0
        } else {
            bindHeader()
            setupClickListeners()
            // setupAdapter must run before this call, because setupRecyclerView reads the lateinit
            // adapter and would throw if it were unset.
            setupAdapter()
            setupRecyclerView()
        }
    }

    // ============================================================
    // VIEW EVENTS
    // ============================================================

    /** QR code button click. */
    private fun onQrcodeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The QR code button asks the listener for the class's QR code. The clicked view is
        // ignored.
        mQrcodeListener.onQrCodeClicked()
    }

    /** Enroll / change-session button click. */
    private fun onEnrollClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Any nonzero type counts as coming from a learning path: 0 gives false, 2 gives true.
        val isFromLearningPath = (learningPathType != 0)

        // A null class name is passed on as an empty string. Unlike onSessionSelected,
        // learningPathId is not passed here.
        EnrollSessionActivity.start(
            activity,
            allowEnroll,
            learningPathType,
            enrollSourceId,
            mClasses.id,
            mClasses.name ?: "",
            true,
            isFromLearningPath
        )
    }

    // ============================================================
    // SESSION CLICK
    // ============================================================

    override fun onSessionSelected(mSession: Session) {
        // Only the tapped session's id is forwarded, together with the whole class and the
        // learning path values this holder was built with.
        SessionDetailActivity.startSession(
            activity,
            mClasses,
            mSession.id,
            allowEnroll,
            learningPathId,
            learningPathType,
            enrollSourceId
        )
    }

    // ============================================================
    // RECYCLER / ADAPTER
    // ============================================================

    fun setupAdapter() {
        adapter = CurriculumAdapter()
        adapter.initialize(
            context,
            mDataManager,
            mSessionList,
            mClasses,
            sectionId
        )
        // Registering this holder as the session listener is what routes taps in the nested list
        // to onSessionSelected. The QR listener is shared with the card's own QR button.
        adapter.setListeners(mQrcodeListener, this)
    }

    fun setupClickListeners() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutQrcode)
            .setOnClickListener { onQrcodeClick(it) }

        itemView.findViewById<TextViewCustom>(ViewIds.tvChangeSession)
            .setOnClickListener { onEnrollClick(it) }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter       = this@CurriculumViewHolder.adapter
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            isNestedScrollingEnabled = false
        }
    }

    // ============================================================
    // HEADER  (DataManager → Views)
    // ============================================================

    fun bindHeader() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvSchedule)
            .text = mDataManager.getDict("schedule")

        // The dictionary text for the change-session link is wrapped in an underline span before
        // it is set.
        val changeString = build { underline(mDataManager.getDict("change_session")) }
        itemView.findViewById<TextViewCustom>(ViewIds.tvChangeSession).text = changeString

        itemView.findViewById<ImageView>(ViewIds.iconQrcode)
            .setImageTintHex(mDataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvQrcode)
            .setTextColorHex(mDataManager.primaryColor)
        // The QR box gets a stroke of width 2 in the same primary colour as its icon and label.
        itemView.findViewById<LinearLayout>(ViewIds.layoutQrcode)
            .setStrokeHex(2, mDataManager.primaryColor)

        // Visibility is set in both branches, so the QR box always follows showQrcode.
        if (showQrcode) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutQrcode).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutQrcode).visibility = View.GONE
        }

        // Only a value of exactly true shows the link. On null or false the visibility is left
        // untouched, so the layout's own default applies.
        if (mClasses.is_allow_reserve == true) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvChangeSession).visibility = View.VISIBLE
        }

        // The enroll button is always hidden here.
        itemView.findViewById<ButtonCustom>(ViewIds.btnEnroll).visibility = View.GONE
        // The see-more button is hidden as well.
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.GONE
        // The titles other holders of this layout fill stay empty here.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvReviewTitle).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.textTitle).visibility = View.GONE
    }
}
