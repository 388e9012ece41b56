/*
 * Shows the instructors for one checklist in a toolbar screen, as the view side of
 * InstructorPresenter. On creation it injects dependencies, attaches to the presenter, reads the
 * ids from the launching Intent and calls openInstructorList and showEmptyState on the presenter.
 * It then chooses one presenter load call based on which ids are non-zero. The presenter answers
 * through the InspectorView callbacks: setDataManager stores the DataManager and colours the
 * toolbar, showInstructors fills the adapter and reveals the list, and the loading and error
 * callbacks drive the empty view and alerts.
 */
package com.talsazo.hrd.ui.main.content.main.activity.inspector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import app.inspector.InspectorView
import app.inspector.InstructorAdapter
import app.inspector.InstructorPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger

class InspectorListActivity : BaseMvpActivity(), InspectorView {
    @Inject
    lateinit var presenter: InstructorPresenter


    @Inject
    lateinit var adapter: InstructorAdapter

    /**
     * Assigned only in setDataManager, while showEmptyState, showProgress and fetchInspectors all
     * read it, so the presenter must call setDataManager before any of them or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager

    /**
     * Ids taken from the launching Intent; each stays 0 when its extra is absent, and
     * fetchInspectors treats 0 as not set.
     */
    private var checklistId: Int = 0
    private var activityId: Int = 0
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var slotId: Int = 0


    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first, because presenter and adapter are lateinit fields filled by
        // the component.
        activityComponent.inject(this)
        presenter.attachView(this)


        // Extras are read before fetchInspectors because the branch it takes depends entirely on
        // these ids.
        readIntentExtras()

        loadInspectors()

        fetchInspectors()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate, releasing this view from the presenter.
        presenter.detachView()
    }

    fun loadInspectors() {
        presenter.openInstructorList()
        presenter.showEmptyState()
    }

    override fun showLoading() {
        // The safe call makes this a no-op when viewEmpty is null.
        viewEmpty?.showLoading()
    }

    override fun hideLoading() {
        viewEmpty?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.instance.log(error.message.toString())
        showToast(error.message.toString())
        // The raw message is logged and toasted first, then the throwable is passed to
        // ServiceResult for its own handling.
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(message: Int) {

        // message is a string resource id, passed unchanged together with the DataManager.
        ServiceResult.onAlertError(this, message, dataManager)

    }

    override fun showInstructors(inspectorList: MutableList<Instructor>) {
        // The list must be stored before populateAdapter, which reads this lateinit field.
        this.inspectorList = inspectorList

        populateAdapter()
        setupRecyclerView()
    }


    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager

        val toolbar: Toolbar = toolBar
        toolbar.setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    override fun showEmptyState() {
        val toolbar: Toolbar = toolBar
        // The toolbar title is looked up in the DataManager dictionary under the inspector_list
        // key.
        val title = dataManager.getDict("inspector_list")
        setupToolbarNoScroll(toolbar, title, dataManager)
    }


    fun fetchInspectors() {

        // When the network check fails, no load is started.
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager)) {

            // With no course, onboard or learning-path id, only the activity checklist is loaded;
            // every launch through Launcher.start ends up here, because it sets none of those ids.
            if (courseId == 0 && onboardId == 0 && learningPathId == 0)
                presenter.loadActivityChecklist(activityId, checklistId)
            else {
                // Example: onboardId=7 with courseId=0 lands here, while onboardId=7 with
                // courseId=3 takes the next branch. Onboard ids are tested before learning-path
                // ids, so the onboard calls win when both are set.
                if (onboardId != 0 && courseId == 0)
                    presenter.loadOnboardSectionChecklist(
                        onboardId,
                        onboardSectionId,
                        slotId,
                        activityId,
                        checklistId
                    )
                else if (onboardId != 0 && courseId != 0)
                    presenter.loadOnboardSectionCourseSectionChecklist(
                        onboardId, onboardSectionId,
                        courseId, courseSectionId,
                        slotId,
                        activityId, checklistId
                    )
                else if (learningPathId != 0 && courseId != 0)
                    presenter.loadLearningPathSectionCourseSectionChecklist(
                        learningPathId,
                        learningPathSectionId,
                        courseId,
                        courseSectionId,
                        slotId,
                        activityId,
                        checklistId
                    )
                else
                    if (learningPathId != 0 && courseId == 0)
                    // The final else below is reached only when courseId is non-zero and both
                    // onboardId and learningPathId are 0.
                    presenter.loadLearningPathSectionChecklist(
                        learningPathId,
                        learningPathSectionId,
                        slotId,
                        activityId,
                        checklistId
                    )
                else
                    presenter.loadCourseSectionChecklist(
                        learningPathId,
                        learningPathSectionId,
                        slotId,
                        activityId,
                        checklistId
                    )
            }

        }
    }

    fun populateAdapter() {
        // The activity itself is passed as the adapter's context.
        adapter.setData(this, dataManager, inspectorList)
    }



    fun setupRecyclerView() {

        // A fresh layout manager is installed on each call; the RecyclerView is then shown and
        // rvItem hidden.
        rvRecycler.layoutManager = LinearLayoutManager(this)
        rvRecycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvRecycler.adapter = adapter
        rvRecycler.visibility = View.VISIBLE
        rvItem.visibility = View.GONE

    }

    private lateinit var inspectorList: MutableList<Instructor>


    fun readIntentExtras() {
        // Without extras every id keeps its default 0, and Bundle.getInt also returns 0 for any
        // missing key.
        intent.extras?.let {
            activityId = it.getInt(EXTRAS_ACTIVITY_ID)
            checklistId = it.getInt(EXTRAS_CHECKLIST_ID)
            courseId = it.getInt(EXTRAS_COURSE_ID)
            courseSectionId = it.getInt(EXTRAS_COURSE_SECTION_ID)
            onboardId = it.getInt(EXTRAS_ONBOARD_ID)
            onboardSectionId = it.getInt(EXTRAS_ONBOARD_SECTION_ID)
            learningPathId = it.getInt(EXTRAS_LEARNING_PATH_ID)
            learningPathSectionId = it.getInt(EXTRAS_LEARNING_PATH_SECTION_ID)
            slotId = it.getInt(EXTRAS_SLOT_ID)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button

            android.R.id.home -> onBackPressed()
        }

        // After handling Home the call still falls through to super, and super's result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * start and readIntentExtras must use the same key constants, or the value arrives as 0.
     */
    companion object Launcher {
        private const val EXTRAS_ACTIVITY_ID = "EXTRAS_ACTIVITY_ID"
        private const val EXTRAS_CHECKLIST_ID = "EXTRAS_CHECKLIST_ID"
        private const val EXTRAS_COURSE_ID = "EXTRAS_COURSE_ID"
        private const val EXTRAS_COURSE_SECTION_ID = "EXTRAS_COURSE_SECTION_ID"
        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val EXTRAS_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        private const val EXTRAS_LEARNING_PATH_ID = "EXTRAS_LEARNING_PATH_ID"
        private const val EXTRAS_LEARNING_PATH_SECTION_ID = "EXTRAS_LEARNING_PATH_SECTION_ID"
        private const val EXTRAS_SLOT_ID = "EXTRAS_SLOT_ID"
        /**
         * Only the activity, checklist and slot ids are sent, so a screen started here takes the
         * plain activity-checklist branch in fetchInspectors.
         */
        fun start(activity: Activity, activityId: Int, checklistId: Int, slotID: Int) {
            val intent = Intent(activity, InspectorListActivity::class.java).apply {
                putExtra(EXTRAS_ACTIVITY_ID, activityId)
                putExtra(EXTRAS_CHECKLIST_ID, checklistId)
                putExtra(EXTRAS_SLOT_ID, slotID)
            }

            activity.startActivity(intent)
        }
    }

}
