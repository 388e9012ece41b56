/*
 * Shows one onboard's detail as a list and sends taps on its slots to course, exam or activity
 * detail screens. onCreate injects the presenter and adapter and attaches this view. It then reads
 * the onboard id from the extras, asks the presenter to prepare the loading view and obsaren data,
 * and requests the detail when the network check passes. The presenter answers through the
 * OnboardView callbacks: showOnboardData stores the results, binds the adapter and RecyclerView,
 * and rebuilds the menu so the inbox item follows the onboard's messenger flag.
 */
package com.talsazo.hrd.ui.main.content.main.onboard

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.material2.MaterialSlotAdapter
import app.onboard.OnboardAdapter
import app.onboard.OnboardPresenter
import app.onboard.OnboardView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import dialog.InfoDialog
import logging.Logger
import javax.inject.Inject

class OnboardActivity: BaseMvpActivity(), OnboardView, MaterialSlotAdapter.OnChildItemClickListener {

    companion object {

        /**
         * Extra key that carries the onboard id; readIntentExtras reads it back.
         */
        internal const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        /**
         * Request code used when launching this screen; onActivityResult checks the same value
         * before reloading.
         */
        private const val REQ_START_ONBOARD_DETAIL = 999

        /**
         * When a fragment is given, it starts the screen, so the result goes to that fragment's
         * onActivityResult; otherwise the activity receives it.
         */
        fun start(
            activity: Activity,
            mOnboardId: Int,
            mFragment: Fragment? = null
        ){
            Intent(activity, OnboardActivity::class.java).also { intent ->
                intent.putExtra(EXTRAS_ONBOARD_ID, mOnboardId)

                mFragment?.let {
                    mFragment.startActivityForResult(intent, REQ_START_ONBOARD_DETAIL)
                } ?: run {
                    activity.startActivityForResult(intent, REQ_START_ONBOARD_DETAIL)
                }
            }
        }

    }

    //========================================================================
    // Inject
    //========================================================================
    @Inject
    lateinit var presenter: OnboardPresenter

    @Inject
    lateinit var adapter: OnboardAdapter


    //========================================================================
    // Var
    //========================================================================
    private lateinit var mDataManager: DataManager
    /**
     * Assigned only in showOnboardData, and setupAdapter reads it, so the adapter can only be
     * bound after the presenter has delivered data.
     */
    private lateinit var mOnboard: Onboard
    /**
     * Created in onComplete; calling showError() or dismissProgress before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    private var criteria:Criteria? = null
    private var obsaren: Obsaren? = null
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * 0 stands for "no id found"; readIntentExtras uses it to decide whether to fall back to the
     * string extra.
     */
    private var onboardId: Int = 0

    //========================================================================
    // Lifecycle
    //========================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first because presenter and adapter are lateinit until the component
        // fills them.
        activityComponent.inject(this)
        presenter.attachView(this)

        // 1. Intent Extras..
        readIntentExtras()
        // 2. Fetch Data First
        fetchData()
        // 3. Request Data onboard
        requestOnboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after destruction keeps the presenter from calling back into a finished
        // screen.
        presenter.detachView()
    }


    //========================================================================
    // Override
    //========================================================================
    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar


    //========================================================================
    // View
    //========================================================================
    override fun showLoading(){
        // Loading and content are two states of the same EmptyView, so hideLoading simply switches
        // it back to content.
        findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }

    override fun hideLoading(){
        findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }

    /**
     * The message is logged and toasted, and the throwable is then passed to ServiceResult for
     * app-wide handling; a null message prints as "null".
     */
    override fun showError(error: Throwable){
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessenger(mMessenger: Messenger) {
        // Each !! throws NullPointerException if the messenger lacks a room, or the room lacks an
        // id or name.
        MessageChatActivity.start(this, mMessenger.room!!.id!!, mMessenger.room!!.name!!, true )
    }

    override fun showOnboardData(
            onboard: Onboard,
            mObsaren: Obsaren?,
            mCriteria: Criteria?,
            mCompetencies: ArrayList<NewCompetency>? ) {
        mOnboard = onboard

        obsaren = mObsaren
        criteria = mCriteria

        competencies = mCompetencies

        setupAdapter()
        setupRecyclerView()

        // A null flag counts as false; invalidateOptionsMenu makes onCreateOptionsMenu run again
        // with the new value.
        isMessenger = onboard.is_messenger == true
        invalidateOptionsMenu()
    }

    /**
     * mDataManager is lateinit and is read by requestOnboard, initToolbar, showProgress and the
     * menu, so this callback must arrive before any of them.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        findViewById<Toolbar>(ViewIds.toolBar)
            .setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun initToolbar() {
        setupToolbar(findViewById<Toolbar>(ViewIds.toolBar), " ", mDataManager)
    }

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, mDataManager)
    }

    override fun showError() { mDialogProgressCustom.show() }

    override fun dismissProgress() { mDialogProgressCustom.dismiss() }

    /**
     * Creates the dialog that showError() and dismissProgress later show and hide.
     */
    override fun onComplete() { mDialogProgressCustom = ProgressDialog(this) }


    //========================================================================
    // Fun
    //========================================================================
    fun readIntentExtras() {
        // With no extras at all, onboardId stays 0.
        intent.extras?.apply {
            onboardId = getInt(EXTRAS_ONBOARD_ID)
            // If the int extra is missing or 0, the string "content_id" is tried instead: "42"
            // becomes 42, while a non-numeric string throws NumberFormatException.
            if (onboardId == 0) {
                getString("content_id")?.also { mContentId ->
                    onboardId = mContentId.toInt()
                }
            }
        }
    }

    /**
     * Three presenter steps run in this order, before the onboard request.
     */
    fun fetchData() {
        presenter.apply {
            showLoadingView()
            hideLoadingView()
            showObsaren()
        }
    }

    fun requestOnboard() {
        // The detail is requested only when the helper reports a connection; otherwise nothing is
        // loaded.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadOnboardDetail(onboardId)
        }
    }

    fun setupRecyclerView(){
        // The main list gets the injected adapter and is shown, while the secondary rvItem list is
        // hidden.
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@OnboardActivity)
            adapter = this@OnboardActivity.adapter
            visibility = View.VISIBLE
        }
        findViewById<RecyclerView>(ViewIds.rvItem).visibility = View.GONE
    }

    /**
     * Hands every loaded piece to the adapter and registers this activity, so slot taps arrive in
     * onChildItemClicked.
     */
    private fun setupAdapter() {
        adapter.setData(
                this,
                mDataManager,
                mOnboard,
                obsaren,
                criteria,
                competencies)
        adapter.setSlotItemClickListener(this)
    }

    /**
     * Starts false, so the first menu build hides the inbox item until showOnboardData sets the
     * flag.
     */
    private var isMessenger = false


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)

        // Without messenger, every inflated item is hidden rather than removed.
        if(!isMessenger) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = false
            }
        }
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val drawable = item.icon
            if (drawable != null) {
                // Mutating first keeps the tint from spreading to other users of the same drawable
                // resource.
                drawable.mutate()
            }
            if (drawable != null) {
                // Color.parseColor throws IllegalArgumentException if headerTextColor is not a
                // valid color string.
                drawable.setColorFilter(Color.parseColor(mDataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_inbox -> {
                // The presenter answers through showMessenger, which opens the chat room.
                presenter.loadMessenger(onboardId)
            }
        }

        // The result of the superclass is returned even for handled items.
        return super.onOptionsItemSelected(item)
    }

    override fun onChildItemClicked(
            mClasses: Classes?,
            mCourse: Course?,
            mOnboard: Onboard?,
            mMaterial: Material,
            mSlot: Slot,
            b: Boolean?
    ) {
        // When buildDependencyNames returns an empty string, the slot opens; any other text is
        // shown to the user in the else branch.
        if("" == SlotContentHelper.buildDependencyNames(mSlot, "onboard.onboard")) {
            // The slot's content type code picks the screen; codes outside these three do nothing,
            // and a null content or content_type throws.
            when (mSlot.content?.content_type!!.code) {
                "course.course" -> {
                    CourseDetailActivity.launchSchedule(
                            this,
                            mSlot.content.id,
                            mOnboard!!.id,
                            mMaterial.id,
                            0,
                            0)
                }
                "exam.exam" -> {
                    // An exam opens only when the onboard has a transaction whose is_allow_start
                    // is true; in every other case the tap is ignored.
                    if (mOnboard!!.transaction != null) {
                        if (mOnboard.transaction!!.is_allow_start == true){
                            ExamDetailActivity.startForSchedule(
                                    this,
                                    mOnboard.id,
                                    mMaterial.id,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    mSlot.content.id,
                                    mSlot.id,
                                    "onboard.onboard")
                        }
                    }
                }
                "activity.activity" -> {
                    ActivityDetailActivity.startFromSchedule(
                            this,
                            mSlot.content.id,
                            0,
                            0,
                            mOnboard!!.id,
                            mMaterial.id,
                            0,
                            0,
                            0,
                            onboardSlotId = mSlot.id)
                }
            }
        } else {
            // The same dependency text is built again for the message, under a title taken from
            // the "prerequisite" dictionary entry.
            val info : InfoDialog = InfoDialog(this)
            info.show(
                    title = mDataManager.getDict("prerequisite"),
                    message = SlotContentHelper.buildDependencyNames(mSlot, "onboard.onboard"),
                    isBan = false
            )
        }
    }

    override fun onActivityResult(
            requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, leaves the current data in
        // place.
        if (requestCode == REQ_START_ONBOARD_DETAIL && resultCode == Activity.RESULT_OK){
            requestOnboard()
        }
    }
}
