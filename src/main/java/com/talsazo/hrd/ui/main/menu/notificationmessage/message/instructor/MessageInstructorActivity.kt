/*
 * Shows the instructors of one chat room in a vertical list and opens a chat when the presenter
 * asks for one. The room id arrives as an Intent extra that start writes and onCreate reads before
 * the instructor request uses it. The injected presenter drives the screen: onCreate attaches it
 * and asks it for initial data and instructors, and it calls back into showInstructors, the
 * progress and empty-view methods, the error methods and openChat. A tap on a row goes from the
 * adapter listener to onInstructorClick and on to the presenter. mDataManager is read by the
 * toolbar, the adapter and the network check, so it must be set before any of them runs.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor

import messageinstructor.InstructorAdapter
import messageinstructor.MessageInstructorPresenter
import messageinstructor.MessageInstructorView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger

class MessageInstructorActivity : BaseMvpActivity(),
    MessageInstructorView, InstructorAdapter.PersonalDetailListener {

    @Inject
    lateinit var presenter: MessageInstructorPresenter

    @Inject
    lateinit var adapter: InstructorAdapter

    /**
     * Room whose instructors are fetched; it stays 0 when the Intent has no extras or lacks the
     * key, because Bundle.getInt returns 0 then.
     */
    private var roomId: Int = 0

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the list most recently passed to showInstructors; reading it before then throws, since
     * it is lateinit.
     */
    private lateinit var mInstructorList: ArrayList<Instructor>

    private lateinit var mDialogProgressCustom: ProgressDialog
    private lateinit var mDataManager: DataManager

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // The field is assigned before the tint because setupToolbar, setupAdapter and
        // requestInstructors all read it later.
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun setupToolbar() {
        setupToolbar(toolBar, mDataManager.getDict("menu_instructor"), mDataManager)
    }

    override fun loadInitialData() {
        presenter.loadFirstData()
        presenter.loadSecondData()
        presenter.loadThirdData()
    }

    override fun createProgressDialog() {
        mDialogProgressCustom = ProgressDialog(this)
    }

    fun readIntentExtras() {
        intent.extras?.let { roomId = it.getInt("EXTRAS_ROOM_ID") }
    }

    override fun showProgress() {
        mDialogProgressCustom.show()
    }

    override fun dismissProgress() {
        mDialogProgressCustom.dismiss()
    }

    override fun requestInstructors() {
        val isNetworkError = NetworkHelper
            .checkNetworkAvailable(this@MessageInstructorActivity, true, mDataManager)

        // The presenter is asked for instructors only when checkNetworkAvailable returns true; on
        // false nothing is requested here.
        if (isNetworkError) {
            presenter.fetchInstructors(roomId)
        }
    }

    override fun showInstructors(mInstructorList: ArrayList<Instructor>) {
        this.mInstructorList = mInstructorList

        // The adapter gets its list and listener before setupRecyclerView attaches it, so the
        // RecyclerView binds against the new data; each call also builds a fresh
        // LinearLayoutManager.
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter.setup(this, mDataManager, mInstructorList)
        adapter.setListener(this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        recyclerViewId.layoutManager = layoutManager
        recyclerViewId.adapter = adapter
        recyclerViewId.visibility = View.VISIBLE
        // Shows the list and hides the layout's other view.
        rvItem.visibility = View.GONE
    }

    override fun showError(error: Throwable) {
        // A Throwable with no message is logged and toasted as the text "null", because toString
        // is called on the nullable message.
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    override fun showAlertError(alertId: Int) {
        ServiceResult.onAlertError(this, alertId, mDataManager)
    }

    override fun showEmptyView() {
        emptyView?.showLoading()
    }

    override fun hideEmptyView() {
        emptyView?.showContent()
    }

    override fun openChat(mMesenger: Messenger) {
        // A null room, id or name makes the !! operators throw NullPointerException before the
        // chat opens.
        val roomId = mMesenger.room!!.id!!
        val title = mMesenger.room.name!!

        MessageChatActivity.start(this, roomId, title)
    }

    override fun onInstructorClick(instructorId: Int) {
        presenter.onInstructorSelected(instructorId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before attachView because presenter is lateinit, and extras are read
        // before requestInstructors so the fetch uses the passed room id.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        loadInitialData()
        requestInstructors()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> supportFinishAfterTransition()
        }
        // The item still goes to the superclass after Home, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(activity: Activity, roomId: Int) {
            val intent = Intent(activity, MessageInstructorActivity::class.java)
            // Uses the same key that readIntentExtras reads.
            intent.putExtra("EXTRAS_ROOM_ID", roomId)
            activity.startActivity(intent)
        }
    }

}
