/*
 * Shows the material list of either a class or a course, and which one depends on the Parcelable
 * extra the Launcher put in the intent. onCreate injects the presenters, reads the extras into
 * fields, sets up the enroll bar and asks LearningPathPresenter for data. The results come back
 * through showSlots or showMaterials, which fill LearningAdapter and reveal the list. Item taps
 * reach onChildItemClicked, which either opens slot content through SlotContentHelper or shows a
 * prerequisite dialog. Results from children started with request code 999 are passed up to the
 * caller, held in pendingResult until back is pressed, or trigger a reload.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import dialog.InfoDialog
import download.ActivityCallbacks
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import app.learning2.LearningAdapter
import app.learningpath3.LearningPathPresenter
import app.learningpath3.MaterialView
import logging.Logger
import app.material2.MaterialSlotAdapter

class MaterialActivity : BaseMvpActivity(), MaterialView, MaterialSlotAdapter.OnChildItemClickListener,
        ActivityCallbacks, ConfirmDialog2.ConfirmListener {
    /**
     * When non-null, this selects the class branch in updateAdapter, openContent,
     * onChildItemClicked and loadData.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    /**
     * Set by showSlots. updateAdapter and onChildItemClicked read it on the class branch, and
     * either one throws UninitializedPropertyAccessException if it runs before showSlots.
     */
    private lateinit var mSlotList: SlotList
    /**
     * Set by showMaterials and read by updateAdapter on the course branch.
     */
    private lateinit var mSectionList: ArrayList<Material>
    /**
     * Zero means no onboarding context. loadData uses these zero checks to pick which course
     * request to send.
     */
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var isFromSchedule = false
    /**
     * Null until a child returns 102. onBackPressed hands it to the caller.
     */
    private var pendingResult: Intent? = null

    @Inject lateinit var presenter: LearningPathPresenter
    @Inject internal lateinit var adapter: LearningAdapter
    @Inject lateinit var presenterFile: MaterialFileListener
    /**
     * Filled only through setDataManager, and any use before that throws.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Always asks the presenter to open the calendar and the learning path. For a course, the
     * waitlist test runs before the enrollable test, so a condition that passes both goes to
     * openSchedule, and one that passes neither hides the bottom bar. It throws if the course's
     * enroll_condition is null.
     */
    override fun updateEnrollButton() {
        presenter.openCalendar()
        presenter.openLearningPath()
        if (course != null) {
            if (EnrollmentStatusHelper.isWaitlistCondition(course!!.enroll_condition!!)) {
                presenter.openSchedule()
            } else if (EnrollmentStatusHelper.isEnrollable(course!!.enroll_condition!!)) {
                presenter.openCourseList()
            } else {
                layoutBottom.visibility = View.GONE
            }
        }
    }

    override fun showLearningPath() {
        val dict = mDataManager.getDict("material")
        setupToolbarNoScroll(toolBar, dict, mDataManager)
    }

    /**
     * Dereferences course, so it is only valid on the course path.
     */
    override fun showSchedule() {
        setupCourseBottom(layoutBottom, tvNameBottom, btnBottom, course!!, mDataManager, this)
    }
    /**
     * Passes the stored onboarding and learning path ids along with the course, and throws if
     * course is null.
     */
    override fun showMaterialList() {
        setupCourseEnrollBottom(
                layoutBottom,
                tvNameBottom,
                btnBottom,
                course!!,
                mDataManager,
                onboardId, onboardSectionId,
                learningPathId, learningPathSectionId, learningPathType, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependency injection
        activityComponent.inject(this)
        // Attached before any data is requested, so presenter callbacks have a view to reach.
        presenter.attachView(this)
        presenterFile.attach(this, lifecycle)

        // Must come before updateEnrollButton and loadData, because both branch on the fields it
        // fills.
        readIntentExtras()
        updateEnrollButton()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Runs after every data update. It shows the lowercase recyclerview that holds the adapter and
     * hides the view named recyclerView.
     */
    fun setupRecyclerView() {
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        recyclerview.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    /**
     * On the class path, sessions with no slots are dropped from both lists. One row is used when
     * both lists are then empty, otherwise two, and only the first remaining session of
     * session_all is passed. Example: session_all has three sessions, only the second has slots,
     * and session_list has none, so itemCount is 2 and that second session is sent. The course
     * path always uses three rows.
     */
    fun updateAdapter() {
        var itemCount = 1
        if (classes != null) {
            val listAll = mSlotList.material_data2.session_all.filter { it.slot_list.isNotEmpty() }
            val listUpcoming = mSlotList.material_data2.session_list.filter { it.slot_list.isNotEmpty() }

            if (listAll.isEmpty() && listUpcoming.isEmpty()) {
                itemCount = 1
            } else {
                itemCount = 2
            }

            if (listAll.isNotEmpty()) {
                adapter.setClassData(
                        this,
                        mDataManager,
                        classes!!,
                        mSlotList.material_count_list,
                        listAll[0],
                        listUpcoming,
                        true, isFromSchedule, learningPathType)
            } else {
                adapter.setClassData(
                        this,
                        mDataManager,
                        classes!!,
                        mSlotList.material_count_list,
                        null,
                        listUpcoming,
                        true, isFromSchedule, learningPathType)
            }
            adapter.setItemCount(itemCount)
        }
        if (course != null) {
            adapter.setCourseData(
                    this, mDataManager,
                    course!!, mSectionList,
                    true, isFromSchedule, learningPathType)
            adapter.setItemCount(3)
        }
        adapter.setClickListener(this)
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar_bottom_click

    override fun showLoading() {
        empty_view.showLoading()
    }

    override fun hideLoading() {
        empty_view.showContent()
    }

    override fun showProgress(file_progress: Int) {
        // The value goes to ServiceResult.onAlertError, not to a progress view.
        ServiceResult.onAlertError(this, file_progress, mDataManager)
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text null through toString, in both the log and the toast.
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showSlots(mSlotList: SlotList) {
        // The parameter shadows the field, so this is needed. The field must be set before
        // updateAdapter reads it.
        this.mSlotList = mSlotList
        updateAdapter()
        setupRecyclerView()
    }

    override fun showMaterials(mSectionList: ArrayList<Material>) {
        this.mSectionList = mSectionList
        updateAdapter()
        setupRecyclerView()
    }

    /**
     * The course path passes 1 first, with every id and the slot list, and false in place of
     * isFromSchedule. The class path passes 0 first, with only the learning path and session ids,
     * zeros elsewhere and no list.
     */
    override fun openContent(onboard_id: Int, onboard_section_id: Int,
                                   learning_path_id: Int, learning_path_section_id: Int, learning_path_type: Int,
                                   unit_id: Int, session_id: Int,
                                   slot_id: Int,
                                   slot_list: java.util.ArrayList<Material>?) {
        if (course != null) {
            presenterFile.setParams(1,
                    onboard_id, onboard_section_id,
                    learning_path_id, learning_path_section_id, learning_path_type, unit_id, session_id,
                    slot_id, false, slot_list)
        }
        if (classes != null) {
            presenterFile.setParams(0,
                    0, 0,
                    learning_path_id, learning_path_section_id, learning_path_type, 0, session_id,
                    0, isFromSchedule, null)
        }
    }

    override fun onChildItemClicked(
            mClasses: Classes?, mCourse: Course?, mOnboard: Onboard?,
            mMaterial: Material, mSlot: Slot, preview2: Boolean?) {

        if (mClasses != null) {
            // Needs mSlotList, so a tap before showSlots has run would throw.
            SlotContentHelper.openSlotContent(this,
                    mClasses!!,
                    mMaterial,
                    mSlot,
                    this,
                    isFromSchedule, learningPathId, learningPathSectionId,
                    false,
                    mSlotList.material_data2)
        }

        if (mCourse != null) {

            if (SlotContentHelper.buildDependencyNames(mSlot, "course.course") == "") { // No unmet prerequisites

                // The slot opens when the transaction is not locked. When it is locked, only a
                // preview slot whose content type is not exam.exam opens, and any other tap does
                // nothing. The content and is_preview non-null checks run only in the locked case,
                // and is_preview only for non-exam content.
                if ((!EnrollmentStatusHelper.isTransactionLocked(mCourse.transaction))
                        || (mSlot.content!!.content_type?.code != "exam.exam"
                        && mSlot.is_preview!!)) {
                    openMaterial(mCourse!!, mMaterial, mSlot)
                }
            } else {
                // The dialog shows the same dependency names that failed the check above.
                InfoDialog(this)
                        .show(mDataManager.getDict("prerequisite"), SlotContentHelper.buildDependencyNames(mSlot, "course.course"), false);
            }
        }
    }

    /**
     * Fills in the onboarding and learning path ids from the fields, so the slot opens in the
     * context this screen was started with.
     */
    private fun openMaterial(course: Course, material: Material, slot: Slot) {
        SlotContentHelper.openCourseSlot(this, course!!, material, slot,
                onboardId, onboardSectionId,
                learningPathId, learningPathSectionId, learningPathType,
                "course.course",
                this)
    }

    /**
     * The classes extra wins: when it is present the course extras are never read, so only one of
     * classes and course is set. On the classes path learningPathType stays 0.
     */
    fun readIntentExtras() {
        // With no extras, both classes and course stay null, so loadData requests nothing and
        // updateAdapter sets no data.
        if (intent.extras == null) return
        if (intent.extras!!.getParcelable<Parcelable>("EXTRAS_CLASSES") != null) {
            classes = intent.extras!!.getParcelable("EXTRAS_CLASSES")
            // Bundle.getInt yields 0 for a missing key, which loadData reads as no context.
            learningPathId = intent.extras!!.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = intent.extras!!.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = intent.extras!!.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
        } else {
            course = intent.extras!!.getParcelable("EXTRAS_COURSE")
            onboardId = intent.extras!!.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = intent.extras!!.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = intent.extras!!.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = intent.extras!!.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            learningPathType = intent.extras!!.getInt("EXTRAS_LEARNINGPATH_TYPE")
            isFromSchedule = intent.extras!!.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
        }
    }

    override fun loadData() {
        // Nothing is requested when NetworkHelper reports no network. The call needs mDataManager
        // already set.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            if (classes != null) {
                // Example: coming from the schedule with learning path 5 but section 0 falls back
                // to loadClassesSlots.
                if (isFromSchedule
                        && (learningPathId != 0)
                        && (learningPathSectionId != 0)) {
                    presenter.loadScheduleSlotClasses(
                            learningPathId,
                            learningPathSectionId,
                            classes!!.id)
                } else {
                    presenter.loadClassesSlots(classes!!.id)
                }
            }
            if (course != null) {
                // Onboarding wins over learning path. Example: onboardId 3 with learningPathId 7
                // loads onboard section courses, and the learning path branch runs only when
                // onboardId is 0 and learningPathId is not.
                if (onboardId == 0 && learningPathId == 0) {
                    presenter.loadCourseSections(course!!.id)
                } else if (onboardId != 0) { //Onboard
                    presenter.loadOnboardSectionCourses(onboardId, onboardSectionId, course!!.id)
                } else { //Learning path
                    presenter.loadLearningPathSectionCourses(
                            learningPathId, learningPathSectionId, learningPathType, course!!.id)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only children launched with 999 are handled. That is the same code Launcher uses, so a
        // nested MaterialActivity reports back here.
        if (requestCode == 999
                && resultCode == Activity.RESULT_OK) {

            val resultIntent = Intent()
            // A missing extra becomes 999 and missing data becomes null, and both fall to the
            // reload branch.
            val childRequestCode = data?.getIntExtra("requestCode", 999)

            if (childRequestCode == null ||
                    childRequestCode != 101) {
                if (childRequestCode == null || childRequestCode != 102) {
                    // The bar starts hidden before updateEnrollButton and loadData redo the enroll
                    // state and the data.
                    layoutBottom.visibility = View.GONE
                    updateEnrollButton()
                    loadData()
                } else {
                    resultIntent.putExtra("requestCode", 102)
                    // The screen stays open for 102, and the result is kept so it is still
                    // delivered when the user goes back.
                    pendingResult = resultIntent
                    setResult(Activity.RESULT_OK, resultIntent)
                }
            } else {
                // 101 is passed straight up and this screen closes, so a chain of these activities
                // unwinds together.
                resultIntent.putExtra("requestCode", 101)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    override fun onOption(type: Int) {
        // Type 1 ends the screen with the same 101 result a child can send. Other types are
        // ignored.
        if (type == 1) {
            val resultIntent = Intent()
            resultIntent.putExtra("requestCode", 101)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * RESULT_OK is sent with the 102 data passed up from a child, if any. Without it there is no
     * data, and a handler like onActivityResult here treats that as the reload case.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, pendingResult);
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through onBackPressed so pendingResult is sent just as with the back key,
            // and the base handling still runs afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super<BaseMvpActivity>.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded to the file presenter after the base handling.
        presenterFile.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onOptionCancel() {

    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // Also recolors the toolbar with the data manager's header color.
        setBackgroundColorHex(toolBar, mDataManager.getHeaderBackgroundColor())
    }

    /**
     * Both launchers use request code 999, which onActivityResult checks.
     */
    companion object Launcher {
        /**
         * The presence of EXTRAS_CLASSES is what makes the new screen take the class path.
         */
        fun startForClasses(activity: Activity, mClasses: Classes, isFromSchedule: Boolean,
                            learningPathId: Int,
                            learningPathSectionId: Int) {
            val intent = Intent(activity, MaterialActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", mClasses)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Passing 0 for both onboardId and learningPathId loads plain course sections. A non-zero
         * onboardId takes priority in loadData.
         */
        fun startForCourse(activity: Activity, mCourse: Course,
                           onboardId: Int, onboardSectionId: Int,
                           learningPathId: Int,
                           learningPathSectionId: Int,
                           learningPathType: Int,
                           isFromSchedule: Boolean) {
            val intent = Intent(activity, MaterialActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }
    }
}
