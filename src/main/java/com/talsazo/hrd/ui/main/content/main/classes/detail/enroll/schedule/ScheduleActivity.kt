/*
 * Shows the session schedule for one class, which is passed in through the intent, with an enroll
 * bar at the bottom. In onCreate the dependencies are injected, the presenter is attached, the
 * class is read, the enroll state is applied, and the schedule is requested if the network is
 * available. The presenter reports back through the ScheduleView callbacks: setDataManager styles
 * the toolbar and button, and showScheduleList builds the adapter and list. Request codes 101 and
 * 102 are passed back to the calling screen, either at once or when the user leaves.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.schedule.SchedulePresenter
import app.schedule.ScheduleView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import scheduleitem.ScheduleItemEvents
import logging.Logger
import schedule.ScheduleAdapter

class ScheduleActivity : BaseMvpActivity(), ScheduleView, ScheduleItemEvents.Listener,
    ConfirmDialog2.ConfirmListener {

    @Inject
    lateinit var presenter: SchedulePresenter

    @Inject
    lateinit var adapter: ScheduleAdapter

    /**
     * This is lateinit and is read by loadSchedules and the UI callbacks, so the presenter must
     * supply it through setDataManager before those run. If it has not, Kotlin throws an
     * uninitialized-property error.
     */
    private lateinit var dataManager: DataManager
    private lateinit var classes: Classes
    private lateinit var scheduleList: ScheduleList
    /**
     * Holds a result from a child screen so that leaving by back can hand it to the caller instead
     * of a null intent.
     */
    private var pendingResult: Intent? = null

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar_bottom_click

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before onAttach, because presenter and adapter are lateinit fields
        // filled by the component.
        activityComponent.inject(this)
        presenter.onAttach(this)
        // Reading the extras must happen before updateEnrollState and loadSchedules, because both
        // read classes.
        readIntentExtras()
        updateEnrollState()

        // ===>> Schedule
        loadSchedules()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }

    override fun onBackPressed() {
        // Leaving by back, or by toolbar home, reports RESULT_OK with any result passed up earlier.
        setResult(Activity.RESULT_OK, pendingResult)
        super.onBackPressed()
    }

    // Toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // After handling home, the call still falls through to the default handling and returns
        // its result.
        return super.onOptionsItemSelected(item)
    }

    fun initAdapter() {
        adapter.init(this, dataManager, scheduleList)
        // Sets the adapter's view mode and registers this activity to receive item options.
        adapter.setViewMode(999)
        adapter.setClickListener(this)
    }

    /**
     * MVP Stuff
     */
    override fun applyToolbarTitle() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        setupToolbarNoScroll(toolbar, dataManager.getDict("schedule"), dataManager)
    }
    override fun showLoading() {
        findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }
    override fun hideLoading() {
        findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }
    override fun hideProgress() {}
    override fun showError(error: Throwable) {
        Logger.error("${error.message}")
        ServiceResult.onThrowableException(this, error)
    }
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager

        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        findViewById<ButtonCustom>(ViewIds.btnBottom).setBackgroundTintHex(dataManager.getPrimaryColor())
    }
    override fun onSessionLoaded(session: Session) {
        // NO IMPLEMENT
    }

    /**
     * Schedule View implement
     */
    override fun showEmptyState() {
        setupClassBottom(
            findViewById(ViewIds.layoutBottom),
            findViewById(ViewIds.tvNameBottom),
            findViewById(ViewIds.btnBottom),
            classes,
            dataManager,
            this
        )
    }
    /**
     * Every list delivery replaces the stored list, initialises the adapter again and reassigns
     * the layout manager and adapter.
     */
    override fun showScheduleList(scheduleList: ScheduleList) {
        this.scheduleList = scheduleList
        initAdapter()
        setupRecyclerView()
    }

    /**
     * Adapter Click Listener
     * adapter item click listener
     */
    override fun onOption(option: Int) {
        // Option 1 hands request code 101 back to the caller and closes this screen. Any other
        // option does nothing.
        if (option == 1) {
            val intent = Intent()
            intent.putExtra("requestCode", 101)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Helper Functions
     */
    fun readIntentExtras() {
        if (intent.extras == null) return

        // The caller must put the class under CLASSES_EXTRA_KEY. If the extras exist but that
        // entry does not, the !! throws.
        classes = intent.extras!!.getParcelable(CLASSES_EXTRA_KEY)!!
    }
    fun loadSchedules() {
        if(NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.getScheduleList(classes.id)
        }
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    /**
     * Enroll
     */
    fun updateEnrollState() {
        presenter.initEnrollState()
        presenter.initBottomView()

        // A transaction status of 0 counts as enrolled. A null transaction compares as null, which
        // is not 0, so the class shows as not enrolled.
        val enroll = classes.transaction?.status == 0

        if (enroll) presenter.showEnrolled()
        else presenter.showNotEnrolled()
    }

    override fun onOptionCancel() {

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the child screen started with request code 999 are handled here.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                // If data is null, the code is null and neither branch runs.
                val requestCode = data?.getIntExtra("requestCode", 999)
                when(requestCode) {
                    101 -> {
                        intent.putExtra("requestCode", 101)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    102 -> {
                        intent.putExtra("requestCode", 102)
                        // Code 102 keeps this screen open. Storing the intent lets onBackPressed
                        // send it again, instead of replacing it with a null result.
                        pendingResult = intent
                        setResult(Activity.RESULT_OK, intent)
                    }
                }
            }
        }
    }
    companion object {
        private const val CLASSES_EXTRA_KEY = "EXTRAS_CLASSES"
    }
}
