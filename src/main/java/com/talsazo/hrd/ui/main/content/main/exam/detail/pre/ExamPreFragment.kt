/*
 * Shows an exam's details before it is taken and sends the user on to take it. newInstance packs
 * the arguments, and onCreate reads them back. onViewCreated finds the host activity's bottom bar,
 * asks the presenter for the DataManager, and then loads the exam detail through a presenter call
 * chosen by contentType and by which parent ids are nonzero. The presenter replies through the
 * view callbacks. showExam stores the exam and builds the list and the bottom bar. The bottom
 * button then opens a passcode dialog, starts the exam through presenter.startExam, or opens the
 * prerequisite screen.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.pre

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.PasscodeDialog
import com.talsazo.hrd.custom.dialog.custom.WarningDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.main.exam.detail.post.ExamDetailPostFragment
import com.talsazo.hrd.ui.main.content.main.exam.detail.viewholder.ExamViewHolder
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import navigation.ActivityHost
import kotlinx.android.synthetic.main.view_recyclerview_match.*
import logging.Logger
import java.util.ArrayList
import javax.inject.Inject

/**
 * Acts as the presenter's view, the adapter's start-test listener and the passcode dialog's
 * listener, so all three report back to this class.
 */
class ExamPreFragment : BaseMvpFragment(), PreExamView,
    ExamViewHolder.StartTestClickListener, PasscodeDialog.PasscodeListener {

    companion object {
        /**
         * Each value goes under a key that readArguments reads back, so renaming a key here means
         * renaming it there too. criteria and list may be null and are then read back as null. An
         * id of 0 is later treated as no such parent: contentType "course.course" with onboardId 0
         * and learningPathId 0 loads the plain course exam.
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
            list: ArrayList<NewCompetency>?
        ): ExamPreFragment {
            val fragment = ExamPreFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_EXAM_ID", examId)
            bundle.putInt("ARGS_COURSE_ID", courseId)
            bundle.putInt("ARGS_COURSE_SECTION_ID", courseSectionId)
            bundle.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            bundle.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            bundle.putInt("ARGS_ONBOARD_ID", onboardId)
            bundle.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            bundle.putInt("ARGS_CLASSES_ID", classesId)
            bundle.putInt("ARGS_SLOT_ID", slotId)
            bundle.putString("ARGS_CONTENT_TYPE", contentType)
            bundle.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            bundle.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePathList)
            bundle.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            bundle.putParcelable("ARGS_CRITERIA", criteria)
            bundle.putParcelableArrayList("ARGS_COMPETENCY", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    //region Binding Views
    private lateinit var parentListener: ActivityHost
    private lateinit var addToPlaylistListener : PlaylistActionHelper.AddToPlaylistListener
    /**
     * Assigned only in showExam. Because it is lateinit, reading it earlier throws, and that
     * includes setupBottomBar and the bottom button click.
     */
    private lateinit var myExam: Exam
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null
    /**
     * Every id stays 0 unless the arguments set it, and both startContent and onPasscodeEntered
     * treat 0 as an absent parent.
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
    private var contentType = ""
    private var isFromSchedule = false
    private var schedulePaths: ArrayList<SchedulePath> = ArrayList()
    /**
     * Set to true in bindAdapter when contentType is "exam.exam" and then passed to the adapter.
     * Nothing in this class sets it back to false.
     */
    private var isExamContent: Boolean = false
    /**
     * These bottom views belong to the host activity's layout, not to this fragment's layout.
     * bindViews looks them up on hostActivity.
     */
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var imgIconBottom: ImageView
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var nextScheduleIcon: ImageView
    private lateinit var backScheduleIcon: ImageView
    //endregion

    @Inject
    lateinit var presenter: ExamDetailPresenter

    @Inject
    lateinit var adapter: PreExamDetailAdapter

    /**
     * Assigned only in setDataManager. startContent, the dialogs and every dictionary lookup read
     * it and throw if it is still unset.
     */
    private lateinit var dataManager: DataManager

    //region Lifecycle Callback Methods
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement both ActivityHost and AddToPlaylistListener, or these casts
        // throw ClassCastException as soon as the fragment attaches.
        parentListener = context as ActivityHost
        addToPlaylistListener = context as PlaylistActionHelper.AddToPlaylistListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before attachView and before any other use of presenter or
        // adapter, because both are lateinit until this call.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        // Reading the arguments here, before onViewCreated, ensures that startContent sees the ids
        // and contentType.
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    override fun getLayoutId(): Int
        = R.layout.view_recyclerview_match

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must run first because it calls presenter.onDataManagerReady(). startContent
        // then reads dataManager, which throws if setDataManager has not run yet.
        bindViews()
        startContent()
    }
    //endregion

    //region Override Methods
    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // parsed primary color tints both the bottom icon and the button.
        imgIconBottom.setColorFilter(Color.parseColor(dataManager.primaryColor), PorterDuff.Mode.SRC_IN)
        btnBottom.setBackgroundTintHex(dataManager.primaryColor)
    }

    override fun showProgress(flag: Int) {
        // Status 405 switches to the post-exam screen
        if(flag == 405) {
            // The post-exam fragment gets exactly the values this fragment was built with, so it
            // shows the same exam in the same parent context. It replaces the content of
            // R.id.frameLayout through the parent fragment manager.
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.frameLayout, ExamDetailPostFragment.newInstance(
                    examId,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId,
                    courseSectionId,
                    classesId,
                    slotId,
                    contentType,
                    isFromSchedule,
                    schedulePaths,
                    criteria,
                    competencies
                ))
                commit()
            }
        }
        else {
            // Any flag other than 405 goes to ServiceResult, which shows an error alert.
            ServiceResult.onAlertError(hostActivity, flag, dataManager)
        }
    }

    override fun showLoading() {
        // emptyView switches between the loading state here and the list in hideLoading.
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun showError(throwable: Throwable) {
        Logger.instance.log(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
    }

    override fun setupBottomBar() {
        imgIconBottom.visibility = View.VISIBLE
        imgIconBottom.setImageResource(R.drawable.ic_v2_total_time)

        // A test time type of 0 shows the dictionary text for "unlimited". Any other type shows
        // the duration, converted with toInt() and formatted by DateTimeHelper.
        val duration: String = if(myExam.condition.test_time.type == 0) {
            dataManager.getDict("unlimited")
        } else {
            DateTimeHelper.formatHoursMinutes(dataManager, myExam.condition.test_time.duration.toInt())
        }

        tvNameBottom.text = duration

        // status_label is used as a dictionary key rather than as display text, and the button
        // shows the translated entry.
        btnBottom.text = dataManager.getDict(myExam.progress.status_label ?: "")
        // The bottom button gets its click handler only here. Before that, tapping it does nothing
        // from this class.
        btnBottom.setOnClickListener { onBottomButtonClick(it) }
    }

    override fun showTimer() {
        // Confirming the expiry warning calls startContent again. That reloads the exam detail
        // and, through showExam, rebuilds the list and the bottom bar.
        WarningDialog2(requireContext(), dataManager) {
            startContent()
        }.show(1, dataManager.getDict("warning_start_test_expire"))
    }

    override fun showExam(exam: Exam) {
        // Stored first because setupBottomBar, bindAdapter and setupRecyclerView all read myExam.
        myExam = exam

        presenter.setupBottomBar()
        bindAdapter()
        setupRecyclerView()
    }

    override fun setStartEnabled(enabled: Boolean) {
        // true starts the exam through onDependencyBlocked. false opens the passcode dialog with
        // true as its first argument, whereas onPasscodeRequired passes false.
        if(enabled) {
            onDependencyBlocked()
        }
        else {
            PasscodeDialog(hostActivity, dataManager).show(true, this)
        }
    }

    override fun showPreExamStart(examStart: ExamStart, isPlayAudio: Boolean) {
        // Passes the loaded myExam object, not just its id. isPlayAudio is sent as an int: true
        // becomes 0 and false becomes 1.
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
            if(isPlayAudio) 0 else 1,
            slotId,
            isFromSchedule,
            examStart)
    }

    override fun onStartTest() {
        // Only learning-path content passes its path, section, type, slot and schedule paths to
        // the prerequisite screen. Every other content type sends only the exam id. Both calls
        // pass "exam.exam" as the content type.
        if(contentType == "learning_path.learningpath") {
            PrerequisiteActivity.launcher.launch(hostActivity,
                learningPathId, learningPathSectionId, examId,
                learningPathType = learningPathType,
                contentType = "exam.exam", slotId = slotId, schedulePathList = schedulePaths)
        }
        else {
            PrerequisiteActivity.launcher.launchContent(hostActivity, examId, "exam.exam")
        }
    }

    override fun onDependencyBlocked() {
        // Uses myExam.id from the loaded exam rather than the examId argument, together with the
        // whole parent context. The last argument is always true from here.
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

    override fun onPasscodeEntered(passcode: String) {
        // No request is made if the network check fails.
        if(NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            // Follows the same branching as startContent but sends the passcode. A contentType
            // outside these five values does nothing.
            when(contentType) {
                "course.course" -> {
                    when {
                        // The checks run in order. With no onboard and no learning path, this is a
                        // plain course slot. A nonzero onboardId wins even when learningPathId is
                        // also set; for example, onboardId 3 with learningPathId 7 takes the
                        // onboard call. Only after that does the learning-path call apply.
                        onboardId == 0 && learningPathId == 0 -> {
                            presenter.loadPasscodeCourseSectionSlot(courseId, courseSectionId, slotId, examId, passcode)
                        }
                        onboardId != 0 -> {
                            presenter.loadPasscodeLearningPathOnboardExam(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId, passcode)
                        }
                        else -> {
                            presenter.loadLearningPathCourseSectionExam(
                                learningPathId, learningPathSectionId, courseId, courseSectionId,
                                slotId, examId, passcode)
                        }
                    }
                }
                "event.event" -> {
                    // Event content uses the learning-path call only when learningPathId is
                    // nonzero.
                    if(learningPathId == 0) {
                        presenter.loadPasscodeClasses(classesId, slotId, examId, passcode)
                    }
                    else {
                        presenter.loadLearningPathClassExam(
                            learningPathId, learningPathSectionId, classesId, slotId, examId, passcode)
                    }
                }
                "exam.exam" -> {
                    presenter.loadPasscodeExam(examId, passcode)
                }
                "learning_path.learningpath" -> {
                    presenter.loadPasscodeLearningPathExam(learningPathId, learningPathSectionId, slotId, examId, passcode)
                }
                "onboard.onboard" -> {
                    presenter.loadPasscodeOnboardExam(onboardId, onboardSectionId, slotId, examId, passcode)
                }
            }
        }
    }
    //endregion

    //region Private Methods
    private fun readArguments() {
        arguments?.let {
            examId = it.getInt("ARGS_EXAM_ID")
            onboardId = it.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = it.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            courseId = it.getInt("ARGS_COURSE_ID")
            courseSectionId = it.getInt("ARGS_COURSE_SECTION_ID")
            classesId = it.getInt("ARGS_CLASSES_ID")
            slotId = it.getInt("ARGS_SLOT_ID")
            // A missing content type becomes an empty string. That value matches no branch in
            // startContent or onPasscodeEntered, so nothing loads.
            contentType = it.getString("ARGS_CONTENT_TYPE").orEmpty()
            isFromSchedule = it.getBoolean("ARGS_IS_FROM_SCHEDULE")
            // A missing schedule list becomes an empty list, so schedulePaths is never null.
            schedulePaths = it.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = it.getInt("ARGS_LEARNINGPATH_TYPE")
            criteria = it.getParcelable("ARGS_CRITERIA")
            competencies = it.getParcelableArrayList("ARGS_COMPETENCY")
        }
    }

    private fun bindViews() {
        // Looked up on hostActivity, so these ids must exist in the activity's layout.
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        imgIconBottom = hostActivity.findViewById(R.id.imgIconBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)
        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        hostActivity.findViewById<TextViewCustom>(R.id.tvNameBottomSchedule)
        nextScheduleIcon = hostActivity.findViewById(R.id.iconNextSchedule)
        backScheduleIcon = hostActivity.findViewById(R.id.iconBackSchedule)

        // Comes after the lookups because setDataManager tints imgIconBottom and btnBottom, and
        // those must already be bound.
        presenter.onDataManagerReady()
    }

    private fun startContent() {
        if(NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            // Chooses the detail request from contentType. Event content passes both the classes
            // ids and the learning-path ids to a single presenter call instead of branching here.
            when(contentType) {
                "course.course" -> {
                    when {
                        // Uses the same precedence as onPasscodeEntered. The learning-path calls
                        // here also pass learningPathType.
                        onboardId == 0 && learningPathId == 0 -> {
                            presenter.loadCourseExamDetail(courseId, courseSectionId, slotId, examId)
                        }
                        onboardId != 0 -> {
                            presenter.loadOnboardSectionCourseSectionExamDetail(onboardId, onboardSectionId, courseId, courseSectionId, slotId, examId)
                        }
                        else -> {
                            presenter.loadLearningPathSectionCourseSectionExamDetail(
                                learningPathId, learningPathSectionId, learningPathType,
                                courseId, courseSectionId, slotId, examId
                            )
                        }
                    }
                }
                "event.event" -> {
                    presenter.loadClassesExamDetail(classesId, slotId, examId, isFromSchedule, learningPathId, learningPathSectionId)
                }
                "exam.exam" -> {
                    presenter.loadExamDetail(examId)
                }
                "learning_path.learningpath" -> {
                    presenter.loadLearningPathSectionExamDetail(learningPathId, learningPathSectionId, learningPathType, slotId, examId)
                }
                "onboard.onboard" -> {
                    presenter.loadOnboardSectionExamDetail(onboardId, onboardSectionId, slotId, examId)
                }
            }
        }
    }

    private fun bindAdapter() {
        if(contentType == "exam.exam") {
            isExamContent = true
        }
        // The adapter gets the exam, the classes id, criteria, competencies and the exam-content
        // flag. Its listeners are this fragment, for starting the test, and the host, for the
        // playlist.
        adapter.bind(hostActivity, dataManager, myExam, classesId, criteria, competencies, isExamContent)
        adapter.setListeners(this, addToPlaylistListener)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        val space = 16

        rvItem.layoutManager = layoutManager
        // showExam can run more than once, for example after the expiry warning triggers a reload.
        // The spacing decoration is therefore added only when none exists yet, so the gaps do not
        // stack.
        if(rvItem.itemDecorationCount == 0) {
            rvItem.addItemDecoration(SpacingItemDecoration(space))
        }
        rvItem.adapter = adapter

        // The schedule navigation bar is always hidden on this screen.
        layoutBottomSchedule.visibility = View.GONE

        // The bottom bar is toggled on scroll only when testing is allowed and the exam status
        // code is neither 10 nor 17. For example, is_allow_test true with code 10 gives false.
        val addButtonCondition = when(myExam.progress.is_allow_test) {
            true -> (EnrollmentStatusHelper.getExamStatusCode(myExam) != 10
                    && EnrollmentStatusHelper.getExamStatusCode(myExam) != 17)
            false -> false
        }
        rvItem.toggleBottomOnScroll(layoutManager, layoutBottom, addButtonCondition)
    }

    private fun onBottomButtonClick(view: View) {
        // Both branches run the same passcode checks and differ only in the final step.
        // is_dependency false starts the exam directly through onDependencyBlocked; any other
        // value goes to the prerequisite screen through onStartTest.
        val flag = myExam.is_dependency
        if(flag == false) {
            // If there is no exam progress yet and the exam needs a passcode, this opens the
            // passcode dialog and stops.
            if(myExam.progress.progress_exam == null && myExam.is_passcode == true) {
                onPasscodeRequired()
                return
            }

            // Also asks for the passcode when testing is allowed and result_status is 0. In every
            // other case the click falls through to the start step.
            if(myExam.progress.is_allow_test
                && myExam.progress.result_status == 0) {
                if(myExam.is_passcode == true) {
                    onPasscodeRequired()
                    return
                }
            }

            onDependencyBlocked()
        }
        else {
            if(myExam.progress.progress_exam == null && myExam.is_passcode == true) {
                onPasscodeRequired()
                return
            }

            if(myExam.progress.is_allow_test
                && myExam.progress.result_status == 0) {
                if(myExam.is_passcode == true) {
                    onPasscodeRequired()
                    return
                }
            }

            onStartTest()
        }
    }
    //endregion
}
