/*
 * Shows an exam after an attempt and lets the user try it again, using the route fields read from
 * its arguments. onCreate injects the presenter, attaches it and reads the arguments.
 * onViewCreated then finds the host activity's bottom bar, has the presenter hand the DataManager
 * back through setDataManager, and lets startContent pick a detail call by contentType. The
 * presenter answers through PostExamView, mainly showExam, which fills the adapter and wires the
 * bottom button. That button and the adapter's callbacks lead to the passcode dialog, the
 * prerequisites, presenter.startExam and finally TestingActivity through showExamStart.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.post

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.ExamCallbacks
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.PassScoreDialog
import com.talsazo.hrd.custom.dialog.custom.PasscodeDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.SessionMaterial
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.main.exam.detail.viewholder.ExamViewHolder
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.view_recyclerview_match.*
import logging.Logger
import java.util.ArrayList

/**
 * The exam detail after an attempt (ExamDetailActivity, or ExamPreFragment on status 405): the
 * same exam rows as before plus its post-exam condition and submission summary
 * (PostExamDetailAdapter), and the bottom button to test again. Loading, starting and the
 * passcode follow ExamPreFragment route by route (standalone course, onboard, learning path; event;
 * exam; learning path; onboard); the summary opens the pass-score popup.
 */
class ExamDetailPostFragment : BaseMvpFragment(), PostExamView,
    ExamViewHolder.StartTestClickListener, ExamCallbacks.ExamAdapterListener, PasscodeDialog.PasscodeListener {

    companion object {
        /**
         * Every value is stored under a string key that readArguments reads back, so the keys must
         * match exactly. A missing key reads back as 0, false or null. courseSections and
         * classSection default to null.
         */
        fun newInstance(
            examId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            courseId: Int,
            courseSectionId: Int,
            classesId: Int,
            slotId: Int,
            contentType: String,
            isFromSchedule: Boolean,
            schedulePathList: ArrayList<SchedulePath>,
            criteria: Criteria?,
            competencies: ArrayList<NewCompetency>?,
            courseSections: ArrayList<Material>? = null,
            classSection: SessionMaterial? = null
        ): ExamDetailPostFragment {
            val fragment = ExamDetailPostFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_EXAM_ID", examId)
            bundle.putInt("ARGS_ONBOARD_ID", onboardId)
            bundle.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            bundle.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            bundle.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            bundle.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            bundle.putInt("ARGS_COURSE_ID", courseId)
            bundle.putInt("ARGS_COURSE_SECTION_ID", courseSectionId)
            bundle.putInt("ARGS_CLASSES_ID", classesId)
            bundle.putInt("ARGS_SLOT_ID", slotId)
            bundle.putString("ARGS_CONTENT_TYPE", contentType)
            bundle.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            bundle.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePathList)
            bundle.putParcelable("ARGS_CRITERIA", criteria)
            bundle.putParcelableArrayList("ARGS_COMPETENCY", competencies)
            bundle.putParcelableArrayList("ARGS_COURSE_SECTION", courseSections)
            bundle.putParcelable("ARGS_CLASS_SECTION", classSection)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned by fragmentComponent.inject in onCreate. Being lateinit, any use before that
     * throws.
     */
    lateinit var presenter: ExamDetailPostPresenter

    /**
     * Must hold an adapter before showExam, which binds it and sets it on the list.
     */
    lateinit var adapter: PostExamDetailAdapter

    /**
     * Assigned only in setDataManager. startContent, the dialogs, the network check and the error
     * alerts all read it, so presenter.syncDataManager has to run first.
     */
    private lateinit var dataManager: DataManager
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    /**
     * Set by showExam. The bottom button, onDependencyBlocked and onSummaryClick read it, so they
     * only work after a detail load has succeeded.
     */
    private lateinit var myExam: Exam
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    /**
     * Route ids where 0 means the level is absent. startContent and onPasscodeEntered choose their
     * endpoint by testing these ids against 0.
     */
    private var examId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var courseId = 0
    private var courseSectionId = 0
    private var classesId = 0
    private var slotId = 0
    /**
     * Holds one of the five type strings matched in startContent and onPasscodeEntered. Any other
     * value, including the empty default, loads and submits nothing.
     */
    private var contentType = ""
    private var isFromSchedule = false
    private var schedulePaths: ArrayList<SchedulePath> = ArrayList()
    /**
     * The bottom bar views belong to the host activity's layout, not to this fragment's, and are
     * looked up in onViewCreated.
     */
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var imgIconBottom: ImageView
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var layoutBottomSchedule: LinearLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement AddToPlaylistListener, or this cast throws ClassCastException on
        // attach. The listener is later given to the adapter in showExam.
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is lateinit until then.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        // Arguments are read here, before onViewCreated, so startContent already sees the route
        // fields.
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    override fun getLayoutId(): Int = R.layout.view_recyclerview_match

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These lookups must come before syncDataManager, because setDataManager tints
        // imgIconBottom and btnBottom.
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        imgIconBottom = hostActivity.findViewById(R.id.imgIconBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)
        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        // Runs before startContent, which needs dataManager already set through setDataManager.
        presenter.syncDataManager()
        startContent()
    }

    // region PostExamView
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // primaryColor is parsed as a color string. Color.parseColor throws
        // IllegalArgumentException if it is not one.
        imgIconBottom.setColorFilter(Color.parseColor(dataManager.primaryColor), PorterDuff.Mode.SRC_IN)
        btnBottom.setBackgroundTintHex(dataManager.primaryColor)
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    /**
     * Receives an error status code and lets ServiceResult.onAlertError show the alert for it.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

    override fun showError(throwable: Throwable) {
        // A null message becomes the text "null" through toString, in both the log and the toast.
        Logger.instance.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
    }

    override fun showExam(exam: Exam) {
        myExam = exam
        // The last argument is true only when contentType is exam.exam.
        adapter.bind(hostActivity, dataManager, exam, classesId, criteria, competencies, contentType == "exam.exam")
        adapter.setListeners(this, this, addToPlaylistListener)
        rvItem.layoutManager = LinearLayoutManager(hostActivity)
        // The decoration is added only once. showExam runs again on every reload (showResultPage,
        // loadContent), and each extra add would stack another spacing of 16.
        if (rvItem.itemDecorationCount == 0) rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter
        // After an attempt, the schedule bar stays hidden and only the plain bottom bar can show.
        layoutBottomSchedule.visibility = View.GONE
        // The bottom button offers another attempt only while the exam still allows testing.
        layoutBottom.visibility = if (exam.progress.is_allow_test) View.VISIBLE else View.GONE
        imgIconBottom.visibility = View.GONE
        tvNameBottom.text = ""
        // The label is the dictionary lookup of the progress status label, so it follows the
        // exam's current state.
        btnBottom.text = dataManager.getDict(exam.progress.status_label)
        // Each showExam replaces the previous listener. The handler reads myExam when clicked, so
        // it acts on the latest loaded exam.
        btnBottom.setOnClickListener { onBottomButtonClick() }
    }

    /** A passcode check: accepted starts the attempt, refused asks again (with the error shown). */
    override fun setSubmitEnabled(isSelected: Boolean) {
        if (isSelected) {
            // An accepted passcode starts the attempt through the same presenter.startExam call
            // the bottom button uses.
            onDependencyBlocked()
        } else {
            // Reopens the dialog with true, whereas onPasscodeRequired opens the first prompt with
            // false.
            PasscodeDialog(hostActivity, dataManager).show(true, this)
        }
    }

    override fun showPassScoreStatus(passScoreStatus: PassScoreStatus?, attempt: Int, attemptExceeded: Boolean) {
        passScoreStatus ?: return
        // The status carries no per-section rows and no round limit, so the popup shows the
        // totals with an unlimited round count.
        PassScoreDialog(hostActivity, dataManager).showDialog(attempt, 0, passScoreStatus, !attemptExceeded, emptyList())
    }

    override fun showExamStart(examStart: ExamStart, isEnabled: Boolean) {
        // The isEnabled flag is passed on as an int: true becomes 0 and false becomes 1.
        TestingActivity.launcher.startForSlot(hostActivity,
            myExam,
            onboardId,
            onboardSectionId,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            courseId,
            courseSectionId,
            classesId,
            contentType,
            if (isEnabled) 0 else 1,
            slotId,
            isFromSchedule,
            examStart)
    }

    /** A new attempt was refused (400): the detail is loaded again to show the current result. */
    override fun showResultPage() {
        startContent()
    }

    override fun loadContent() {
        startContent()
    }
    // endregion

    // region StartTestClickListener / ExamAdapterListener / PasscodeListener
    override fun onStartTest() {
        // A learning path exam opens its prerequisites with the full path context and schedule
        // paths. Every other type opens them by exam id alone.
        if (contentType == "learning_path.learningpath") {
            PrerequisiteActivity.launcher.launch(hostActivity,
                learningPathId, learningPathSectionId, examId,
                learningPathType = learningPathType,
                contentType = "exam.exam", slotId = slotId, schedulePathList = schedulePaths)
        } else {
            PrerequisiteActivity.launcher.launchContent(hostActivity, examId, "exam.exam")
        }
    }

    override fun onDependencyBlocked() {
        // Starts a new attempt with every route id read from the arguments. The exam id comes from
        // the loaded exam, not from the argument.
        presenter.startExam(myExam.id,
            onboardId,
            onboardSectionId,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            courseId,
            courseSectionId,
            classesId,
            contentType,
            slotId,
            isFromSchedule, true)
    }

    override fun onPasscodeRequired() {
        PasscodeDialog(hostActivity, dataManager).show(false, this)
    }

    override fun onSummaryClick() {
        // progress_exam is a string, so "80" becomes 80, while "80.5" or null becomes 0. A null
        // count_attempt is sent as 0, and attemptExceeded is true exactly when is_allow_test is
        // false.
        presenter.loadPassScoreStatus(
            myExam.id,
            myExam.progress.progress_exam?.toIntOrNull() ?: 0,
            myExam.progress.count_attempt ?: 0,
            !myExam.progress.is_allow_test
        )
    }

    override fun onPasscodeEntered(passcode: String) {
        // Nothing is submitted when the network check fails.
        if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) return
        when (contentType) {
            "course.course" -> when {
                // A course with neither an onboard id nor a path id is standalone. An onboard id
                // wins over a path id, so onboardId 3 with learningPathId 7 takes the onboard
                // call. Only a path id without an onboard id gives the learning path call.
                onboardId == 0 && learningPathId == 0 ->
                    presenter.submitPasscodeCourseSectionSlot(courseId, courseSectionId, slotId, examId, passcode)
                onboardId != 0 ->
                    presenter.submitPasscodeLearningPathOnboardExam(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId, passcode)
                else ->
                    presenter.submitLearningPathCourseSectionExamPasscode(learningPathId, learningPathSectionId, courseId, courseSectionId, slotId, examId, passcode)
            }
            "event.event" -> {
                // An event outside a learning path uses the class passcode call. A non-zero
                // learningPathId switches to the path variant.
                if (learningPathId == 0) {
                    presenter.submitPasscodeClasses(classesId, slotId, examId, passcode)
                } else {
                    presenter.submitLearningPathClassExamPasscode(learningPathId, learningPathSectionId, classesId, slotId, examId, passcode)
                }
            }
            "exam.exam" -> presenter.submitPasscode(examId, passcode)
            "learning_path.learningpath" -> presenter.submitPasscodeLearningPathExam(learningPathId, learningPathSectionId, slotId, examId, passcode)
            "onboard.onboard" -> presenter.submitOnboardExamPasscode(onboardId, onboardSectionId, slotId, examId, passcode)
        }
    }
    // endregion

    private fun readArguments() {
        // Without arguments every field keeps its default, so contentType stays empty and
        // startContent loads nothing.
        arguments?.let {
            examId = it.getInt("ARGS_EXAM_ID")
            onboardId = it.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = it.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            learningPathType = it.getInt("ARGS_LEARNINGPATH_TYPE")
            courseId = it.getInt("ARGS_COURSE_ID")
            courseSectionId = it.getInt("ARGS_COURSE_SECTION_ID")
            classesId = it.getInt("ARGS_CLASSES_ID")
            slotId = it.getInt("ARGS_SLOT_ID")
            // getString may return null, and orEmpty keeps contentType non-null.
            contentType = it.getString("ARGS_CONTENT_TYPE").orEmpty()
            isFromSchedule = it.getBoolean("ARGS_IS_FROM_SCHEDULE")
            // A missing schedule list falls back to an empty list, so onStartTest never passes
            // null.
            schedulePaths = it.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
            criteria = it.getParcelable("ARGS_CRITERIA")
            competencies = it.getParcelableArrayList("ARGS_COMPETENCY")
        }
    }

    /** Same routes, in the same order, as ExamPreFragment.startContent. */
    private fun startContent() {
        if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) return
        // Uses the same branches and the same order of precedence as onPasscodeEntered, with
        // onboard ahead of learning path for courses.
        when (contentType) {
            "course.course" -> when {
                onboardId == 0 && learningPathId == 0 ->
                    presenter.loadCourseExamDetail(courseId, courseSectionId, slotId, examId)
                onboardId != 0 ->
                    presenter.loadOnboardSectionCourseSectionExamDetail(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId)
                else ->
                    presenter.loadLearningPathCourseSectionExamDetail(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, slotId, examId)
            }
            "event.event" -> presenter.loadClassesExamDetail(classesId, slotId, examId, isFromSchedule, learningPathId, learningPathSectionId)
            "exam.exam" -> presenter.loadExamDetail(examId)
            "learning_path.learningpath" -> presenter.loadLearningPathSectionExamDetail(learningPathId, learningPathSectionId, learningPathType, slotId, examId)
            "onboard.onboard" -> presenter.loadOnboardSectionExamDetail(onboardId, onboardSectionId, slotId, examId)
        }
    }

    /** As before the attempt: a passcode exam asks for it first, a dependency opens its prerequisites. */
    private fun onBottomButtonClick() {
        // Both flags are nullable and the passcode check comes first. Only true asks for a
        // passcode, and only false for is_dependency starts the exam directly. A true or null
        // dependency opens the prerequisites.
        if (myExam.is_passcode == true) {
            onPasscodeRequired()
        } else if (myExam.is_dependency == false) {
            onDependencyBlocked()
        } else {
            onStartTest()
        }
    }
}
