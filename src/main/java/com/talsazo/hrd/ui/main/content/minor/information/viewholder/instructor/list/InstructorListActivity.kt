/*
 * Shows the instructors passed in the launching intent as a two-column grid and opens a detail
 * screen on tap. onCreate injects the presenter and adapter, attaches this view, reads the list
 * from the extras, then initialize asks the presenter to load. The view callbacks showData and
 * hideContent store the DataManager and style and title the toolbar. The adapter is then filled
 * and set on the grid, and the presenter is detached in onDestroy.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListAdapter
import com.talsazo.kha.R
import app.survey3.InstructorListPresenter
import app.survey3.InstructorListView
import javax.inject.Inject

class InstructorListActivity : BaseMvpActivity(), InstructorListView, InstructorListAdapter.InstructorAdapterListener {
    @Inject lateinit var presenter: InstructorListPresenter
    @Inject lateinit var adapter: InstructorListAdapter

    private lateinit var instructorList: ArrayList<Instructor>
    private lateinit var dataManager: DataManager

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview_toolbar

    /**
     * Callers open this screen through start, which stores the list as a Serializable extra under
     * extrasKey for readIntentExtras to read back.
     */
    companion object Launcher {
        private const val INSTRUCTOR_LIST_EXTRA = "EXTRAS_INSTRUCTOR_LIST"
        val extrasKey: String
            get() = INSTRUCTOR_LIST_EXTRA

        fun start(activity: Activity, mInstructorList: ArrayList<Instructor>) {
            val launcher = Intent(activity, InstructorListActivity::class.java)
            launcher.putExtra(extrasKey, mInstructorList)
            activity.startActivity(launcher)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // Extras must be read before initialize, because loadInstructors uses the lateinit
        // instructorList, which throws if it is still unset.
        readIntentExtras()
        initialize()

        onPostInit()
    }

    fun initialize() {
        presenter.loadData()
        presenter.hideContent()

        // loadInstructors reads the lateinit dataManager, so showData must have assigned it before
        // this point.
        loadInstructors()
        setupRecyclerView()
    }

    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            // The cast is unchecked; when there are no extras the list stays unassigned.
            instructorList = extras.getSerializable(extrasKey) as ArrayList<Instructor>
        }
    }

    fun onPostInit() {}

    override fun showData(mDataManager: DataManager) {
        dataManager = mDataManager
        setBackgroundColorHex(findViewById<Toolbar>(ViewIds.toolBar), dataManager.headerBackgroundColor)
    }

    override fun hideContent() {
        // Titles the toolbar with the menu_instructor dictionary entry, which needs dataManager
        // already set by showData.
        setupToolbarNoScroll(findViewById<Toolbar>(ViewIds.toolBar), dataManager.getDict("menu_instructor"), dataManager)
    }

    fun loadInstructors() {
        adapter.initData(this, dataManager, instructorList, 0,
                false, false)
        // Registering this activity routes item taps to onInstructorClick.
        adapter.setListener(this)
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = GridLayoutManager(this@InstructorListActivity, 2)
            // Inside apply, a bare adapter refers to the RecyclerView's own property, so the
            // injected adapter needs the qualified this.
            adapter = this@InstructorListActivity.adapter
            visibility = View.VISIBLE
        }
        // The layout's second list is hidden so that only the grid shows.
        findViewById<RecyclerView>(ViewIds.rvItem).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button acts as back, and the item still reaches super afterward.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onInstructorClick(mInstructor: Instructor, imgInstructor: View) {
        // Only the instructor's id is handed to the detail screen.
        InstructorDetailActivity.start(this, mInstructor.id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super ends the presenter's hold on this view.
        presenter.detachView()
    }
}
