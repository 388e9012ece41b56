/*
 * Lists the rooms of a class passed in through the launch intent, using an injected presenter and
 * room adapter. onCreate injects dependencies, attaches the presenter, reads the extras, then
 * loadData chooses a pending or default state from the class's transaction status and fills the
 * list. Rooms are opened with request code 999. A room result carrying 101 is passed straight up
 * and closes the screen, while 102 is kept in pendingResult and returned when the user goes back.
 * The presenter drives the bottom bar through showBottomInfo and showBottomAction.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.kha.R
import javax.inject.Inject
import locationlist.ClassRoomAdapter
import locationlist.LocationListPresenter
import locationlist.LocationListView

class LocationListActivity : BaseMvpActivity(), LocationListView,
        ConfirmDialog2.ConfirmListener {

    companion object {

        fun start(activity: Activity, mClasses: Classes, is_from_schedule: Boolean, learningPathId: Int, learningPathSectionId: Int) {
            val mIntent = Intent(activity, LocationListActivity::class.java)
            mIntent.putExtra("EXTRAS_CLASSES", mClasses)
            mIntent.putExtra("EXTRAS_IS_FROM_SCHEDULE", is_from_schedule)
            mIntent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            mIntent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            // The caller receives this screen's result under request code 999.
            activity.startActivityForResult(mIntent, 999)
        }

    }

    @Inject
    lateinit var presenter: LocationListPresenter

    @Inject
    lateinit var adapter: ClassRoomAdapter

    /**
     * Assigned only in applyHeaderTheme; setupToolbar, loadRooms and both bottom-bar methods read
     * it and throw if it is still unset.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var mClasses: Classes
    private var isFromSchedule: Boolean = false
    private var learningPathId: Int = 0

    private var learningPathSectionId: Int = 0
    /**
     * Stays null until a room reports 102, so before that a back press returns OK with no data.
     */
    private var pendingResult: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, because the presenter is itself an injected
        // field.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Must run before loadData, which reads mClasses. A missing class extra makes the !! in
        // readIntentExtras throw. Missing extras altogether leave mClasses unset, and loadData
        // then throws.
        readIntentExtras()

        loadData()

        onDataLoaded()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    override fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        setupToolbarNoScroll(toolbar, "", mDataManager)
    }

    override fun applyHeaderTheme(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        toolbar.setBackgroundColorHex(mDataManager.getHeaderBackgroundColor())
    }

    fun loadData() {
        // Loading is shown and hidden at once, with no work in between.
        presenter.showLoading()

        // Hide Loading
        presenter.hideLoading()

        // Set default state or pending state
        if (mClasses.transaction?.status == 0) {
            presenter.setPendingState()
        } else {
            presenter.setDefaultState()
        }

        // Load
        loadRooms()
        // Rooms are put into the adapter before the adapter is attached to the list.
        setupRecyclerView()
    }

    fun readIntentExtras() {
        intent?.extras?.let {
            mClasses = it.getParcelable("EXTRAS_CLASSES")!!
            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
        }
    }

    override fun showBottomInfo() {
        val layoutBottom = findViewById<LinearLayout>(ViewIds.layoutBottom)
        val tvNameBottom = findViewById<TextViewCustom>(ViewIds.tvNameBottom)
        val btnBottom = findViewById<ButtonCustom>(ViewIds.btnBottom)

        setupClassCheckInBottom(layoutBottom, tvNameBottom, btnBottom, mClasses, mDataManager, isFromSchedule, learningPathId,learningPathSectionId)
    }

    override fun showBottomAction() {
        val layoutBottom = findViewById<LinearLayout>(ViewIds.layoutBottom)
        val tvNameBottom = findViewById<TextViewCustom>(ViewIds.tvNameBottom)
        val btnBottom = findViewById<ButtonCustom>(ViewIds.btnBottom)

        setupClassBottom(layoutBottom, tvNameBottom, btnBottom, mClasses, mDataManager, this)
    }

    override fun onOptionCancel() {
        // Do nothing
    }

    override fun onOption(option: Int) {
        // Only option 1 acts, returning the same 101 result a room can send. Other options leave
        // the screen open.
        if (option == 1) {
            val rsIntent = Intent()
            rsIntent.putExtra("requestCode", 101)
            setResult(Activity.RESULT_OK, rsIntent)
            finish()
        }
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    /**
     * Runs after loadData().
     */
    fun onDataLoaded() {
        // Do nothing
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Home triggers the back handling and is then still passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back returns OK with the 102 data passed up from a room, if any.
        setResult(Activity.RESULT_OK, pendingResult)
        super.onBackPressed()
    }

    fun loadRooms() {

        // Throws if the class has no room list.
        val data = mClasses.room_list!!
        adapter.initialize(this, mDataManager, data)
        // 999 matches the branch of onActivityResult that handles room results.
        adapter.setRequestCode(999)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val rsIntent = Intent()

                    // With a missing extra the value defaults to 999, and with null data it is
                    // null. Neither matches a branch, so the result is ignored.
                    val childRequestCode = data?.getIntExtra("requestCode", 999)
                    when (childRequestCode) {
                        101 -> {
                            rsIntent.putExtra("requestCode", 101)
                            setResult(Activity.RESULT_OK, rsIntent)
                            finish()

                        }
                        102 -> {
                            rsIntent.putExtra("requestCode", 102)
                            pendingResult = rsIntent
                            // Unlike 101, this does not finish. The result is stored for a later
                            // back press and also set now, so any later finish returns it.
                            setResult(Activity.RESULT_OK, rsIntent)
                        }
                    }
                }
            }
        }
    }

}
