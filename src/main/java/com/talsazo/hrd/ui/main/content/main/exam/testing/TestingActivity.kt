/*
 * Runs one exam session on screen: it reads the exam and its context ids from intent extras or
 * saved state, asks the presenter for a section, shows that section's questions one at a time as
 * fragments, and gathers answers in formAnswer through onValueChanged. Section moves go through
 * callSubmit: with examType 0 the current answers are submitted, and with examType 1 an answered
 * section is loaded instead. Each network request is routed by contentType to a matching presenter
 * method. The presenter answers through the view overrides, and the main path is
 * showSectionDetail, then setupNavigation, then showQuestion. mDataManager is assigned only in
 * applyTheme, so that callback must arrive before any step that reads it. A countdown in
 * DateTimeHelper can end the session; its timeout dialog waits for onResume if the screen is
 * paused.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ui.exam.ExamQuestionFragment
import com.talsazo.hrd.base.ExamQuestionCallback
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.DialogConfirmCustom
import com.talsazo.hrd.custom.dialog.custom.DialogExamLeaveCustom
import com.talsazo.hrd.custom.dialog.custom.DialogExamTimeoutCustom
import com.talsazo.hrd.custom.dialog.custom.DialogExamWarningCustom
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.QuestionHintBinder
import com.talsazo.kha.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import exam.question.QuestionFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_testing.*
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Besides the presenter's view methods, this class receives callbacks from question fragments,
 * from section-list clicks and from four dialog listeners. Nearly every visible change is the
 * presenter calling back into one of the overrides below.
 */
class TestingActivity : BaseMvpActivity(), TestingView, KeyValueCallback, ExamQuestionCallback,
    SectionAdapter.OnSectionClickListener, DialogConfirmCustom.Listener, DialogExamTimeoutCustom.Listener,
    DialogExamWarningCustom.Listener, DialogExamLeaveCustom.Listener {

    /**
     * The presenter is attached in onCreate and detached in onDestroy. Almost every UI step is
     * requested through it and returns as a view callback here.
     */
    @Inject
    lateinit var presenter: ExamTestPresenter

    /**
     * setupSectionList fills this adapter. Its selected position tracks section.number, or the
     * clicked position while a section change is in flight.
     */
    @Inject
    lateinit var sectionListAdapter: SectionAdapter

    /**
     * Playback is paused before each new question, before each material fetch, when the hint is
     * closed and in onPause.
     */
    @Inject
    lateinit var exoPlayer: PlayerController

    /**
     * This is assigned only in applyTheme. Any earlier read, such as a network check or a
     * dictionary lookup, throws UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager

    private var exam: Exam? = null
    /**
     * These sections come from exam.section_list and are handed to the section list adapter. They
     * stay empty when the exam has no list.
     */
    private var sections = ArrayList<Exam.Section>()
    /**
     * This is the section on screen. showSectionDetail replaces it, and it is saved to and
     * restored from the instance-state bundle.
     */
    private var section: Section? = null
    /**
     * This is the question at questionIndex. showQuestion, updateQuestionPosition and restoreState
     * recompute it; the hint visibility and media binding read it.
     */
    private var question: Section.Question? = null
    /**
     * Its section field picks the first section fetched in initContent. When examStart is null,
     * section 0 is requested.
     */
    private var examStart: ExamStart? = null
    private lateinit var bottomHint: BottomSheetBehavior<View>
    private lateinit var dialogConfirmCustom: DialogConfirmCustom
    private lateinit var dialogExamWarningCustom: DialogExamWarningCustom
    private lateinit var dialogExamLeaveCustom: DialogExamLeaveCustom
    private lateinit var mDialogProgressCustom: DialogProgressCustom
    /**
     * Answers for the current section, keyed by question id as a string. An empty string marks an
     * unanswered question, and type 2 questions start with an empty map. The same map object is
     * handed to each question fragment and is cleared in place for each new section.
     */
    private var formAnswer = HashMap<String, Any?>()
    private var examId = 0
    private var examSectionId = 0
    private var examAnswerId = 0
    private var onboardId = 0
    private var onboardSection = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var courseId = 0
    private var courseSectionId = 0
    private var classesId = 0
    /**
     * This selects which family of presenter calls is used. None of the when blocks over it has an
     * else branch, so an unknown or empty value makes every load and submit do nothing.
     */
    private var contentType = ""
    /**
     * This index is one-based: question N is question_list[N - 1].
     */
    private var questionIndex = 1
    /**
     * With 0, answers are submitted and hints are shown. With 1, answered sections are browsed and
     * answer descriptions are shown. Any other value makes callSubmit do nothing and leaves
     * onCreate without an initial load.
     */
    private var examType = 0
    private var slotId = 0
    /**
     * This is false while a material fetched from onQuestionError is pending. onExamSlotLoaded
     * uses it to choose between showMaterial and showAnswerMaterial, and every branch there sets
     * it back to true.
     */
    private var canAdvance = true
    /**
     * This guards startTimer, so the countdown starts at most once per activity instance.
     */
    private var timerShown = false
    /**
     * The first answer change sets this. From then on, back presses open the leave dialog until
     * onLeaveConfirmed clears it.
     */
    private var leaveWarning = false
    private var learningPathType = 0
    private var isFromSchedule = false
    /**
     * These two work together. When the countdown ends while the screen is paused, the timeout
     * dialog is deferred by setting pendingSubmit, and onResume shows it.
     */
    private var paused = false
    private var pendingSubmit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent().inject(this)
        presenter.onAttach(this)

        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
            setupView()
            presenter.restoreSection(section)
        } else {
            initExtras()
            setupView()
            // On a fresh start, a standard exam fetches its start section. An answered review
            // (examType 1) fetches examSectionId instead.
            when (examType) {
                0 -> initContent()
                1 -> loadAnsweredSection(examSectionId)
            }
        }
    }

    /**
     * Requests the section after the current one with traversal mode 4. When next.section_id is
     * -1, loadSection turns it into a result request; a null section gives 0.
     */
    override fun onOption(id: Int) {
        loadSection(4, section?.next?.section_id ?: 0)
    }

    override fun onPause() {
        // The flag is set before the pause completes, so a countdown that ends from now on defers
        // its dialog to onResume.
        paused = true
        super.onPause()
        exoPlayer.pausePlayback()
    }

    override fun onResume() {
        paused = false
        // The flag is cleared before the dialog is built, so the deferred timeout dialog is shown
        // only once.
        if (pendingSubmit) {
            pendingSubmit = false
            DialogExamTimeoutCustom(this, mDataManager).show(this)
        }
        super.onResume()
    }

    /**
     * Bound to ivCloseHint. It stops media, collapses the bottom sheet, then recomputes whether
     * the hint bar applies to the current question.
     */
    private fun onHintClick(view: View) {
        exoPlayer.pausePlayback()
        presenter.collapseHint()
        presenter.updateHintVisibility()
    }

    /**
     * Goes back one question by popping the fragment back stack, where showQuestion added one
     * entry per question. At question 1 it only hides the next-section control. Example: in a
     * 3-question section at index 3, the index becomes 2, and since 2 + 1 == 3 the Next button
     * comes back and Submit is hidden.
     */
    private fun onPreviousClick(view: View) {
        presenter.hideNextSectionButton()
        if (questionIndex != 1) {
            questionIndex -= 1
            supportFragmentManager.popBackStack()
            presenter.updateQuestionPosition()
            if (questionIndex + 1 == section?.question_list?.size) {
                presenter.showNextButton()
                presenter.hideSubmitButton()
            }
            // back on the first question of the section
            if (questionIndex == 1) {
                // A section_id of -1 means there is no previous section. Otherwise the back arrow
                // turns into the previous-section control.
                if (section?.previous?.section_id == -1) {
                    presenter.hidePreviousButton()
                } else {
                    presenter.showPreviousSectionButton()
                }
            }
        }
    }

    /**
     * There is no upper bound check here; at the last question the controls set below replace the
     * Next button. Example with 3 questions: going from 2 to 3 makes 3 == size, so a following
     * section shows the next-section control, the last section of a standard exam shows Submit,
     * and a review hides Next.
     */
    private fun onNextClick(view: View) {
        questionIndex += 1
        presenter.showQuestion()
        presenter.updateQuestionPosition()
        if (questionIndex > 1) {
            presenter.showPreviousButton()
            presenter.hidePreviousSectionButton()
        }

        if (questionIndex == section?.question_list?.size) {
            if (section?.next?.section_id != -1) {
                presenter.showNextSectionButton()
            } else if (examType == 0) {
                presenter.showSubmitButton()
            } else {
                presenter.hideNextButton()
            }
        }
    }

    /**
     * A standard exam submits with traversal mode 2. In a review, callSubmit ignores the mode and
     * loads the previous answered section; a null previous gives 0.
     */
    private fun onPrevSectionClick(view: View) {
        if (isStandardExam()) {
            presenter.hideSubmitButton()
            callSubmit(
                section?.previous?.section_id ?: 0,
                2
            )
        } else {
            presenter.hideSubmitButton()
            callSubmit(section?.previous?.section_id ?: 0, 0)
        }
    }

    /**
     * Same as the previous-section handler, using the next section and traversal mode 1.
     */
    private fun onNextSectionClick(view: View) {
        if (isStandardExam()) {
            callSubmit(
                section?.next?.section_id ?: 0,
                1
            )
        } else {
            callSubmit(section?.next?.section_id ?: 0, 0)
        }
    }

    /**
     * The target -1 together with traversal mode 4 is handled by onSectionSkipLoaded: a confirm
     * dialog when nothing in the section was skipped, warnings otherwise.
     */
    private fun onSubmitClick(view: View) {
        callSubmit(-1, 4)
    }

    /**
     * Seeds one entry per question of the current section. The empty string is what submitExam
     * treats as unanswered; type 2 questions instead get a map that is always sent as it is.
     */
    private fun initFormAnswers() {
        formAnswer.clear()
        section?.question_list?.forEach { question ->
            if (question.type == 2) {
                formAnswer[question.id.toString()] = HashMap<String, Any>()
            } else {
                formAnswer[question.id.toString()] = ""
            }
        }
    }

    /**
     * true gives white text and icon on an error-coloured pill. false restores the text colour and
     * removes the tint. applyTheme calls it with false, and the countdown's warning callback calls
     * it with true.
     */
    private fun applyTimeLeftStyle(warning: Boolean) {
        if (warning) {
            tvTimeLeft.setTextColorRes(R.color.white)
            iconTimeLeft.setImageTintRes(R.color.white)
            layoutTimeLeft.setStrokeRes(2, R.color.color_error_100)
            layoutTimeLeft.setBackgroundTintRes(R.color.color_error_100)
        } else {
            tvTimeLeft.setTextColorRes(R.color.text_100)
            iconTimeLeft.setImageTintRes(R.color.text_100)
            layoutTimeLeft.setStrokeRes(2, R.color.text_100)
            layoutTimeLeft.backgroundTintList = null
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState, with 0 or null when a key is missing.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        examSectionId = savedInstanceState.getInt("EXTRAS_EXAM_SECTION_ID", 0)
        examAnswerId = savedInstanceState.getInt("EXTRAS_EXAM_ANSWER_ID", 0)
        onboardId = savedInstanceState.getInt("EXTRAS_ONBOARD_ID", 0)
        onboardSection = savedInstanceState.getInt("EXTRAS_ONBOARD_SECTION", 0)
        learningPathId = savedInstanceState.getInt("EXTRAS_LEARNINGPATH_ID", 0)
        learningPathSectionId = savedInstanceState.getInt("EXTRAS_LEARNINGPATH_SECTION_ID", 0)
        courseId = savedInstanceState.getInt("EXTRAS_COURSE_ID", 0)
        courseSectionId = savedInstanceState.getInt("EXTRAS_COURSE_SECTION_ID", 0)
        classesId = savedInstanceState.getInt("EXTRAS_CLASSES_ID", 0)
        examType = savedInstanceState.getInt("EXTRAS_EXAM_TYPE", 0)
        learningPathType = savedInstanceState.getInt("EXTRAS_LEARNINGPATH_TYPE", 0)
        learningPathSectionId = savedInstanceState.getInt("EXTRAS_LEARNINGPATH_SECTION_ID", 0)
        examStart = savedInstanceState.getParcelable("EXAM_START")
        contentType = savedInstanceState.getString("EXTRAS_CONTENT_TYPE") ?: ""
        section = savedInstanceState.getParcelable("EXTRAS_SECTION")
        exam = savedInstanceState.getParcelable("EXTRAS_EXAM")
        // questionIndex still holds its initial value of 1 here. This therefore resolves to the
        // section's first question, or to null when the list is empty or absent.
        question = section?.question_list?.getOrNull(questionIndex - 1)
        // examId and sections are taken from the parcelled exam, as in initExtras, so they stay
        // consistent with what was saved.
        examId = exam?.id ?: 0
        exam?.section_list?.let {
            sections = it
        }
        exam?.content_period_timer?.duration?.toInt()
    }

    private fun isStandardExam(): Boolean {
        return examType == 0
    }

    /**
     * Fetches a section's stored answers for review. It does nothing when NetworkUtil reports no
     * network, and the true argument presumably lets it tell the user.
     */
    private fun loadAnsweredSection(sectionId: Int) {
        if (NetworkUtil.checkNetworkAvailable(this, true, mDataManager)) {
            when (contentType) {
                "event.event" -> presenter.getEventAnswer(
                    classesId,
                    slotId,
                    examId,
                    sectionId,
                    examAnswerId
                )
                "exam.exam" -> presenter.getExamAnswer(
                    examId,
                    sectionId,
                    examAnswerId
                )
                "onboard.onboard" -> presenter.getOnboardAnswer(
                    onboardId,
                    onboardSection,
                    slotId,
                    examId,
                    sectionId,
                    examAnswerId
                )
                "course.course" -> {
                    // The course case has three routes, shared by every dispatcher here. With no
                    // onboard id and no learning-path id, it is a plain course. A non-zero onboard
                    // id wins even if a learning path is also set. Otherwise it is a learning-path
                    // course. Example: onboardId 0 and learningPathId 7 takes the last branch.
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.getCourseAnswer(
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            sectionId,
                            examAnswerId
                        )
                    } else if (onboardId != 0) {
                        presenter.getOnboardCourseAnswer(
                            onboardId,
                            onboardSection,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            sectionId,
                            examAnswerId
                        )
                    } else {
                        presenter.getLearningPathCourseAnswer(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            sectionId,
                            examAnswerId
                        )
                    }
                }
                "learning_path.learningpath" -> presenter.getLearningPathAnswer(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    examId,
                    sectionId,
                    examAnswerId
                )
            }
        }
    }

    /**
     * Pauses playback, then fetches the material slot through the presenter for the current
     * content type. materialType is passed on unchanged, and onExamSlotLoaded branches on the same
     * strings.
     */
    private fun loadMaterial(mSectionId: Int, materialType: String) {
        exoPlayer.pausePlayback()
        if (NetworkUtil.checkNetworkAvailable(this, true, mDataManager)) {
            when (contentType) {
                "event.event" -> presenter.getEventMaterial(
                    classesId,
                    slotId,
                    examId,
                    mSectionId,
                    materialType
                )
                "exam.exam" -> presenter.getExamMaterial(
                    examId,
                    mSectionId,
                    materialType
                )
                "onboard.onboard" -> presenter.getOnboardMaterial(
                    onboardId,
                    onboardSection,
                    slotId,
                    examId,
                    mSectionId,
                    materialType
                )
                "course.course" -> {
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.getCourseMaterial(
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            mSectionId,
                            materialType
                        )
                    } else if (onboardId != 0) {
                        presenter.getOnboardCourseMaterial(
                            onboardId,
                            onboardSection,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            mSectionId,
                            materialType
                        )
                    } else {
                        presenter.getLearningPathCourseMaterial(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            mSectionId,
                            materialType
                        )
                    }
                }
                "learning_path.learningpath" -> presenter.getLearningPathMaterial(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    examId,
                    mSectionId,
                    materialType
                )
            }
        }
    }

    /**
     * Builds mSubmitAnswer from formAnswer. Answered entries are copied, and entries still equal
     * to the empty string take the question's stored answer. Example: formAnswer
     * {"11":"B","12":""}, where question 12 holds answer "C", gives {"11":"B","12":"C"}. The
     * exam.exam branch sends this merged map, and the other branches send formAnswer.
     */
    private fun submitExam(mSectionId: Int, traversalMode: Int) {
        if (NetworkUtil.checkNetworkAvailable(this, true, mDataManager)) {
            var mSubmitAnswer = HashMap<String, Any?>()
            LinkedHashMap(formAnswer)
                .filter { it.value != "" }
                .forEach { (key, value) ->
                    mSubmitAnswer[key] = value
                }
            // unanswered questions fall back to the stored answer
            LinkedHashMap(formAnswer)
                .filter { it.value == "" }
                .forEach { (key, _) ->
                    section?.question_list?.forEach { question ->
                        if (question.id.toString() == key) {
                            // When the question's stored answer is null, the key is sent with a
                            // null value.
                            mSubmitAnswer[key] = question.answer
                        }
                    }
                }
            // section?.id is the section being left, and mSectionId is the destination; -1 stands
            // for no further section, as in loadSection.
            when (contentType) {
                "event.event" -> {
                    presenter.submitEventSection(
                        classesId,
                        slotId,
                        examId,
                        section?.id ?: 0,
                        mSectionId,
                        traversalMode,
                        ExamSubmitRequest(formAnswer),
                        isFromSchedule,
                        learningPathId,
                        learningPathSectionId
                    )
                }
                "exam.exam" -> {
                    presenter.submitExamSection(
                        examId,
                        section?.id ?: 0,
                        mSectionId,
                        traversalMode,
                        ExamSubmitRequest(mSubmitAnswer)
                    )
                }
                "onboard.onboard" -> {
                    presenter.submitOnboardSection(
                        onboardId,
                        onboardSection,
                        slotId,
                        examId,
                        section?.id ?: 0,
                        mSectionId,
                        traversalMode,
                        ExamSubmitRequest(formAnswer)
                    )
                }
                "course.course" -> {
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.submitCourseSection(
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            section?.id ?: 0,
                            mSectionId,
                            traversalMode,
                            ExamSubmitRequest(formAnswer)
                        )
                    } else if (onboardId != 0) {
                        presenter.submitOnboardCourseSection(
                            onboardId,
                            onboardSection,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            section?.id ?: 0,
                            mSectionId,
                            traversalMode,
                            ExamSubmitRequest(formAnswer)
                        )
                    } else {
                        presenter.submitLearningPathCourseSection(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            section?.id ?: 0,
                            mSectionId,
                            traversalMode,
                            ExamSubmitRequest(formAnswer)
                        )
                    }
                }
                "learning_path.learningpath" -> {
                    presenter.submitLearningPathSection(
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        slotId,
                        examId,
                        section?.id ?: 0,
                        mSectionId,
                        traversalMode,
                        ExamSubmitRequest(formAnswer)
                    )
                }
            }
        }
    }

    override fun showContentView() {
        emptyView?.showLoading()
    }

    override fun showExamStart() {
        ivNext.visibility = View.GONE
        ivSectionNext.visibility = View.VISIBLE
    }

    /**
     * This only has an effect in a standard exam whose section timer has type_expire 2. It reveals
     * the time-left layout and starts the countdown, which runs at most once.
     */
    override fun showSubmitDialog() {
        if (examType == 0 && section?.content_period_timer?.type_expire == 2) {
            layoutTimeLeft.visibility = View.VISIBLE
            startTimer()
        }
    }

    /**
     * Expands the bottom sheet (state 3 is BottomSheetBehavior.STATE_EXPANDED) to show the result
     * view in place of the section list. The header switches to the material label, and the bar is
     * not clickable while expanded.
     */
    override fun showResultPage() {
        bottomHint.setState(3)
        lyHelp.visibility = View.GONE
        ivCloseHint.visibility = View.VISIBLE
        svResult.visibility = View.VISIBLE
        rlSection.visibility = View.GONE
        lyHint.isClickable = false
        ivHintIcon.setImageResource(R.drawable.ic_v2_material)
        tvHintInfo.text = mDataManager.getDict("material")
    }

    override fun showPreviousButton() {
        ivBack.visibility = View.VISIBLE
        ivSectionPrevious.visibility = View.GONE
    }

    /**
     * A null message is logged and shown as the text "null", because Kotlin's toString on null
     * returns that string.
     */
    override fun showError(error: Throwable) {
        Logger.debug(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Uses the same expanded-sheet layout as showResultPage but keeps the current header icon and
     * text.
     */
    override fun showError() {
        bottomHint.setState(3)
        lyHelp.visibility = View.GONE
        ivCloseHint.visibility = View.VISIBLE
        svResult.visibility = View.VISIBLE
        rlSection.visibility = View.GONE
        lyHint.isClickable = false
    }

    override fun showTimer() {
        rlTimer.visibility = View.VISIBLE
    }

    /**
     * Starts a countdown from the section's duration and timer duration, taking 0 for any missing
     * value. The first callback ends the session: it cancels the countdown and dismisses any open
     * dialog so the timeout dialog does not stack on one. The second callback switches the
     * time-left pill to its warning style.
     */
    fun startTimer() {
        if (!timerShown) {
            rlTimeLeft.visibility = View.VISIBLE
            // The guard above only lets this run while the flag is false, so the flip always
            // leaves it true.
            timerShown = !timerShown
            DateTimeHelper.startCountdownWithWarning(
                mDataManager,
                section?.duration?.toInt() ?: 0,
                section?.content_period_timer?.duration?.toInt() ?: 0,
                tvTimeLeft,
                {
                    DateTimeHelper.cancelCountdown()
                    dialogConfirmCustom.dismissIfShowing()
                    dialogExamWarningCustom.dismissIfShowing()
                    dialogExamLeaveCustom.dismissIfShowing()
                    // While paused, the dialog is not shown; onResume shows it once the screen is
                    // back.
                    if (!paused) {
                        DialogExamTimeoutCustom(this, mDataManager).show(this)
                    } else {
                        // shown from onResume
                        pendingSubmit = true
                    }
                },
                {
                    applyTimeLeftStyle(true)
                }
            )
        }
    }

    /**
     * Submits the current answers to section -1 with traversal mode 5. onSectionSkipLoaded handles
     * mode 5 by requesting the result straight away, with no skip warnings.
     */
    override fun onAutoSubmit() {
        submitExam(-1, 5)
    }

    /**
     * Uses the same expanded sheet as the result page, but shows the section list and a section
     * header instead.
     */
    override fun showSectionList() {
        bottomHint.setState(3)
        lyHelp.visibility = View.GONE
        ivCloseHint.visibility = View.VISIBLE
        svResult.visibility = View.GONE
        rlSection.visibility = View.VISIBLE
        lyHint.isClickable = false
        ivHintIcon.setImageResource(R.drawable.ic_list)
        tvHintInfo.text = mDataManager.getDict("section")
    }

    /**
     * Takes a freshly fetched section. It retitles the toolbar with the dictionary word and the
     * section number, and selects that number in the list. It then goes back to question 1,
     * rebuilds the navigation controls, shows the first question and resets the hint. Last, it
     * clears formAnswer in place and seeds one entry per question.
     */
    override fun showSectionDetail(section: Section?) {
        this.section = section
        setupToolbar(
            toolBar,
            String.format(
                "%s %d",
                mDataManager.getDict("section"),
                section?.number
            ),
            mDataManager
        )
        sectionListAdapter.setSelectedPosition(section?.number ?: 0)
        questionIndex = 1
        presenter.setupNavigation()
        presenter.showExamName()
        presenter.showQuestion()
        presenter.updateQuestionPosition()
        presenter.resetHint()
        initFormAnswers()
    }

    override fun onContinueExam() {
        // The same rule as showSubmitDialog: only a standard exam with type_expire 2 starts the
        // single countdown.
        if (examType == 0 && section?.content_period_timer?.type_expire == 2) {
            startTimer()
        }
    }

    /**
     * canAdvance is cleared, so that when the slot arrives onExamSlotLoaded shows the material
     * with showAnswerMaterial.
     */
    override fun onQuestionError(materialSlotId: Int, materialType: String) {
        canAdvance = false
        loadMaterial(materialSlotId, materialType)
    }

    /**
     * The parameter named questionId is passed on as the target section id. A standard exam uses
     * traversal mode 3, which onSectionChanged later uses to re-sync the selection with
     * section.number. The clicked row is selected at once, before the request finishes.
     */
    override fun onSectionSelected(questionId: Int, position: Int) {
        if (isStandardExam()) {
            presenter.collapseHint()
            callSubmit(
                questionId,
                3
            )
            sectionListAdapter.setSelectedPosition(position)
        } else {
            presenter.collapseHint()
            callSubmit(questionId, 0)
            sectionListAdapter.setSelectedPosition(position)
        }
    }

    override fun showBottomLoading() {
        rlBottomLoading.visibility = View.VISIBLE
    }

    override fun showSubmitButton() {
        ivNext.visibility = View.GONE
        btnSubmit.visibility = View.VISIBLE
    }

    /**
     * The divider orientation 1 is DividerItemDecoration.VERTICAL. This runs once per activity
     * instance, from setupView, so only one decoration is added.
     */
    override fun setupSectionList() {
        sectionListAdapter.setData(this, mDataManager, sections)
        sectionListAdapter.setClickListener(this)
        rvSection.layoutManager = LinearLayoutManager(this)
        rvSection.addItemDecoration(DividerItemDecoration(this, 1))
        rvSection.adapter = sectionListAdapter
    }

    /**
     * With examType 0, the hint bar is shown when the current question has hint text or a hint
     * material. With examType 1, it is hidden when there is no answer description; otherwise the
     * question type decides, as traced below.
     */
    override fun updateHintVisibility() {
        when (examType) {
            0 -> {
                if (question?.hint?.text.isNullOrEmpty() && question?.hint?.material == null) {
                    lyHint.visibility = View.GONE
                } else {
                    lyHint.visibility = View.VISIBLE
                }
            }

            1 -> {
                if (question?.desc_answer?.text.isNullOrEmpty() &&
                    question?.desc_answer?.material == null
                ) {
                    lyHint.visibility = View.GONE
                } else {
                    when (question?.type) {
                        1 -> {
                            // choice_list is serialised with Gson and parsed back as a typed list.
                            // org.json's JSONArray constructor throws JSONException when the
                            // serialised value is not an array.
                            val questions: List<Section.Question.Choice> = question?.choice_list
                                ?.let {
                                    Gson().fromJson<List<Section.Question.Choice>>(
                                        JSONArray(Gson().toJson(it).toString()).toString(),
                                        object : TypeToken<List<Section.Question.Choice>>() {}.type
                                    )
                                } ?: emptyList()
                            // Example: is_correct is false and every choice has a null is_answer,
                            // so the bar is hidden. If any choice has is_answer set, or the
                            // question is correct, it is shown.
                            if (question?.is_correct != true && questions.all { it.is_answer == null }) {
                                lyHint.visibility = View.GONE
                            } else {
                                lyHint.visibility = View.VISIBLE
                            }
                        }

                        2 -> {
                            // For type 2, choice_list is read as a single JSON object. JSONObject
                            // throws JSONException when the value is not an object, and a null
                            // list becomes an empty ChoiceGroup.
                            val choiceGroup: Section.Question.ChoiceGroup = question?.choice_list
                                ?.let {
                                    Gson().fromJson(
                                        JSONObject(Gson().toJson(it).toString()).toString(),
                                        object : TypeToken<Section.Question.ChoiceGroup>() {}.type
                                    )
                                } ?: Section.Question.ChoiceGroup(
                                emptyList(),
                                emptyList()
                            )
                            // all() is true for an empty question_group, so a group with no
                            // entries shows the bar.
                            if (choiceGroup.question_group.all { it.is_correct == true }) {
                                lyHint.visibility = View.VISIBLE
                            } else {
                                lyHint.visibility = View.GONE
                            }
                        }

                        else -> {
                            lyHint.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The hint type comes from hint.type, then from the hint material's content type code, and
     * falls back to "text". Text is shown inline. Video and audio fetch their slot straight away.
     * PDF and weblink fetch only when the bound control is tapped. Images are bound directly. Any
     * other type does nothing.
     */
    override fun onQuestionSelected(mQuestion: Section.Question) {
        val type: String = mQuestion.hint?.type
            ?: mQuestion.hint?.material?.content_type?.code
            ?: "text"
        when (type) {
            "text" -> {
                QuestionHintBinder(this, mDataManager).showHintText(
                    mQuestion.hint?.text ?: ""
                )
            }
            "video.video",
            "audio.audio" -> {
                QuestionHintBinder(this, mDataManager).findViews()
                loadMaterial(mQuestion.hint?.material?.slot_id ?: 0, type)
            }
            "material.pdf" -> {
                QuestionHintBinder(this, mDataManager).bindDocumentHint(mQuestion.hint) {
                    loadMaterial(mQuestion.hint?.material?.slot_id ?: 0, type)
                }
            }
            "material.weblink" -> {
                QuestionHintBinder(this, mDataManager).bindWeblinkHint(mQuestion.hint) {
                    loadMaterial(mQuestion.hint?.material?.slot_id ?: 0, type)
                }
            }
            "material.image" -> {
                QuestionHintBinder(this, mDataManager).bindImageHint(mQuestion.hint)
            }
        }
    }

    /**
     * Mirrors onQuestionSelected for the answer description. A null description or an unmatched
     * type leaves the hint area untouched.
     */
    override fun onQuestionSubmitted(mQuestion: Section.Question) {
        when (mQuestion.desc_answer?.type) {
            "text" -> {
                QuestionHintBinder(this, mDataManager).showHintText(
                    mQuestion.desc_answer.text ?: ""
                )
            }
            "video.video",
            "audio.audio" -> {
                QuestionHintBinder(this, mDataManager).findViews()
                loadMaterial(mQuestion.desc_answer.material?.slot_id ?: 0, mQuestion.desc_answer.type)
            }
            "material.pdf" -> {
                QuestionHintBinder(this, mDataManager).bindDocumentHint(mQuestion.desc_answer) {
                    loadMaterial(mQuestion.desc_answer.material?.slot_id ?: 0, mQuestion.desc_answer.type)
                }
            }
            "material.weblink" -> {
                QuestionHintBinder(this, mDataManager).bindWeblinkHint(mQuestion.desc_answer) {
                    loadMaterial(mQuestion.desc_answer.material?.slot_id ?: 0, mQuestion.desc_answer.type)
                }
            }
            "material.image" -> {
                QuestionHintBinder(this, mDataManager).bindImageHint(mQuestion.desc_answer)
            }
        }
    }

    /**
     * PDF and weblink slots open their own activities. Audio and video are bound to the player
     * with the hint in a standard exam or the answer description in a review. canAdvance, still
     * false after onQuestionError, chooses showAnswerMaterial over showMaterial. Every branch
     * leaves canAdvance true.
     */
    override fun onExamSlotLoaded(mExamSlot: ExamSlot, materialType: String) {
        when (materialType) {
            "material.pdf" -> {
                MaterialDocActivity.startWithContent(
                    this,
                    mExamSlot.content,
                    3
                )
                canAdvance = true
            }
            "material.weblink" -> {
                MaterialWeblinkActivity.startFromContent(
                    this,
                    mExamSlot.content
                )
                canAdvance = true
            }
            "audio.audio",
            "video.video" -> {
                when (examType) {
                    0 -> QuestionHintBinder(this, mDataManager).bindHintMedia(
                        materialType,
                        mExamSlot,
                        exoPlayer,
                        question?.hint,
                        canAdvance
                    )
                    1 -> QuestionHintBinder(this, mDataManager).bindHintMedia(
                        materialType,
                        mExamSlot,
                        exoPlayer,
                        question?.desc_answer,
                        canAdvance
                    )
                }
                if (canAdvance) {
                    presenter.showMaterial()
                } else {
                    presenter.showAnswerMaterial()
                }
                canAdvance = true
            }
            else -> {
                canAdvance = true
            }
        }
    }

    /**
     * This is the only assignment of mDataManager. It also applies the header colour, the neutral
     * timer style, black icon tints and the primary colour on Submit.
     */
    override fun applyTheme(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        applyTimeLeftStyle(false)
        ivHintIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        ivBack.setColorFilter(ContextCompat.getColor(this, R.color.black))
        ivNext.setColorFilter(ContextCompat.getColor(this, R.color.black))
        btnSubmit.setBackgroundTintHex(mDataManager.primaryColor)
    }

    /**
     * The title is a single space until showSectionDetail sets the section title.
     */
    override fun setupToolbar() {
        setupToolbar(
            toolBar,
            " ",
            mDataManager
        )
    }

    /**
     * Resets every navigation control through the presenter, then applies the section's rules.
     * Listeners are rebound on each call, and setOnClickListener replaces the earlier ones.
     */
    override fun setupNavigation() {
        presenter.showPreviousButton()
        presenter.showNextButton()
        presenter.hideSubmitButton()
        presenter.hidePreviousButton()
        presenter.hideNextButton()
        presenter.hidePreviousSectionButton()
        presenter.hideNextSectionButton()
        // A previous section_id of -1 means this is the first section, so there is no
        // previous-section control.
        if (section?.previous?.section_id != -1) {
            presenter.showPreviousSectionButton()
        } else {
            presenter.hidePreviousButton()
        }
        // With one question, onNextClick never reaches the last-question check, so the end control
        // is chosen here. Example: size 1, next section_id -1 and examType 0 gives Submit.
        if (section?.question_list?.size == 1) {
            if (section?.next?.section_id != -1) {
                presenter.showNextSectionButton()
            } else {
                if (examType == 0) {
                    presenter.showSubmitButton()
                } else {
                    presenter.hideNextButton()
                }
            }
        }
        ivBack.setOnClickListener { view -> onPreviousClick(view) }
        ivNext.setOnClickListener { view -> onNextClick(view) }
        ivSectionPrevious.setOnClickListener { view -> onPrevSectionClick(view) }
        ivSectionNext.setOnClickListener { view -> onNextSectionClick(view) }
        btnSubmit.setOnClickListener { view -> onSubmitClick(view) }
    }

    override fun setupProgressDialog() {
        mDialogProgressCustom = DialogProgressCustom(this)
    }

    /**
     * Clearing leaveWarning before calling onBackPressed lets the press reach super instead of
     * reopening the leave dialog.
     */
    override fun onLeaveConfirmed() {
        DateTimeHelper.cancelCountdown()
        leaveWarning = false
        onBackPressed()
    }

    /**
     * Each call adds a "question" back-stack entry, which onPreviousClick pops to return to the
     * earlier fragment. When questionIndex is out of range, the transaction still commits, with
     * only the back-stack entry and animations.
     */
    override fun showQuestion() {
        exoPlayer.pausePlayback()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        transaction.addToBackStack("question")
        section?.question_list?.getOrNull(questionIndex - 1)?.let {
            question = it
            // Type 2 questions use QuestionFragment and all other types use ExamQuestionFragment.
            // Both get the shared formAnswer map, examId and examType.
            when (it.type) {
                2 -> {
                    transaction.replace(
                        R.id.containerQuestion,
                        QuestionFragment.newInstance(question, formAnswer, examId, examType)
                    )
                }
                else -> {
                    transaction.replace(
                        R.id.containerQuestion,
                        ExamQuestionFragment.newInstance(question, formAnswer, examId, examType)
                    )
                }
            }
        }
        // commitAllowingStateLoss does not throw when a presenter callback arrives after the state
        // has been saved, but that change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    override fun showProgress() {
        mDialogProgressCustom.show()
    }

    /**
     * Mode 3, from the section list, re-selects the current section's number. Mode 4, from Submit,
     * starts the countdown for a standard exam whose timer has type_expire 2.
     */
    override fun onSectionChanged(traversalMode: Int) {
        if (traversalMode == 3) {
            sectionListAdapter.setSelectedPosition(section?.number ?: 0)
        }
        if (traversalMode == 4 && examType == 0) {
            if (section?.content_period_timer?.type_expire == 2) {
                startTimer()
            }
        }
    }

    override fun hideProgress() {
        mDialogProgressCustom.dismiss()
    }

    override fun setupText() {
        btnSubmit.text = mDataManager.getDict("submit")
        btnOpenDocument.text = mDataManager.getDict("open_document")
    }

    override fun onQuestionsLoaded() {
        presenter.showMaterial()
    }

    /**
     * sectionSkip is keyed by section number as a string. The filter keeps only the current
     * section's entry; a null section gives the key "null", which matches nothing. Example: with
     * section 2 and {"1":[…],"2":["5"]}, mode 1 warns about section 2 alone, while mode 4 passes
     * both entries to the warning dialog.
     */
    override fun onSectionSkipLoaded(
        traversalMode: Int,
        mSectionId: Int,
        sectionSkip: HashMap<String, ArrayList<String>>
    ) {
        val sections = HashMap<String, ArrayList<String>>()
        LinkedHashMap(sectionSkip)
            .filter { it.key == section?.number.toString() }
            .forEach { (key, value) ->
                sections[key] = value
            }
        when (traversalMode) {
            4 -> {
                if (sections.size == 0) {
                    // Nothing was skipped in this section, so the final submit only needs a
                    // confirmation.
                    dialogConfirmCustom.show(3, this)
                } else {
                    dialogExamWarningCustom.loadWarnings(
                        traversalMode,
                        mSectionId,
                        this,
                        sectionSkip
                    )
                }
            }
            5 -> {
                // The auto-submit after a timeout goes straight to the result request, with no
                // dialogs.
                loadSection(4, -1)
            }
            else -> {
                // Any other traversal moves on directly when the current section is clean;
                // otherwise it first warns with that section's entry.
                if (sections.size == 0) {
                    loadSection(
                        traversalMode,
                        mSectionId
                    )
                } else {
                    dialogExamWarningCustom.loadWarnings(
                        traversalMode,
                        mSectionId,
                        this,
                        sections
                    )
                }
            }
        }
    }

    override fun showAlertError(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    /**
     * A sectionId of -1 requests the content type's result instead of a section. The course case
     * uses the same three-way rule as loadAnsweredSection.
     */
    override fun loadSection(traversalMode: Int, sectionId: Int) {
        when (contentType) {
            "event.event" -> {
                if (sectionId == -1) {
                    presenter.getEventResult(
                        classesId,
                        slotId,
                        examId,
                        isFromSchedule,
                        learningPathId,
                        learningPathSectionId
                    )
                } else {
                    presenter.getEventSection(
                        classesId,
                        slotId,
                        examId,
                        sectionId,
                        isFromSchedule,
                        learningPathId,
                        learningPathSectionId
                    )
                }
            }
            "exam.exam" -> {
                if (sectionId == -1) {
                    presenter.getExamResult(
                        examId
                    )
                } else {
                    presenter.getExamSection(
                        examId,
                        sectionId
                    )
                }
            }
            "onboard.onboard" -> {
                if (sectionId == -1) {
                    presenter.getOnboardResult(
                        onboardId,
                        onboardSection,
                        slotId,
                        examId
                    )
                } else {
                    presenter.getOnboardSection(
                        onboardId,
                        onboardSection,
                        slotId,
                        examId,
                        sectionId
                    )
                }
            }
            "course.course" -> {
                if (onboardId == 0 && learningPathId == 0) {
                    if (sectionId == -1) {
                        presenter.getCourseResult(
                            courseId,
                            courseSectionId,
                            slotId,
                            examId
                        )
                    } else {
                        presenter.getCourseSection(
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            sectionId
                        )
                    }
                } else if (onboardId != 0) {
                    if (sectionId == -1) {
                        presenter.getOnboardCourseResult(
                            onboardId,
                            onboardSection,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId
                        )
                    } else {
                        presenter.getOnboardCourseSection(
                            onboardId,
                            onboardSection,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            sectionId
                        )
                    }
                } else {
                    if (sectionId == -1) {
                        presenter.getLearningPathCourseResult(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId
                        )
                    } else {
                        presenter.getLearningPathCourseSection(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            sectionId
                        )
                    }
                }
            }
            "learning_path.learningpath" -> {
                if (sectionId == -1) {
                    presenter.getLearningPathResult(
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        slotId,
                        examId
                    )
                } else {
                    presenter.getLearningPathSection(
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        slotId,
                        examId,
                        sectionId
                    )
                }
            }
        }
    }

    /**
     * RESULT_OK reaches the caller, which started this screen with request code 111.
     */
    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showNextButton() {
        ivNext.visibility = View.VISIBLE
        ivSectionNext.visibility = View.GONE
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException when the bottomHint view is not a
     * child of a CoordinatorLayout. The header shows hints for examType 0 and answer descriptions
     * for 1.
     */
    override fun setupBottomHint() {
        bottomHint = BottomSheetBehavior.from(
            findViewById<View>(R.id.bottomHint)
        )
        when (examType) {
            0 -> {
                ivHintIcon.setImageResource(R.drawable.ic_hint)
                tvHintInfo.text = mDataManager.getDict("hint")
            }

            1 -> {
                ivHintIcon.setImageResource(R.drawable.ic_v3_content_document)
                tvHintInfo.text = mDataManager.getDict("answer_description")
            }
        }
        ivCloseHint.setOnClickListener { view -> onHintClick(view) }
    }

    /**
     * Hiding Submit also brings back the question-level Next arrow.
     */
    override fun hideSubmitButton() {
        ivNext.visibility = View.VISIBLE
        btnSubmit.visibility = View.GONE
    }

    override fun showPreviousSectionButton() {
        ivBack.visibility = View.GONE
        ivSectionPrevious.visibility = View.VISIBLE
    }

    override fun hidePreviousButton() {
        ivBack.visibility = View.GONE
    }

    override fun hideNextButton() {
        ivNext.visibility = View.GONE
    }

    override fun hidePreviousSectionButton() {
        ivSectionPrevious.visibility = View.GONE
    }

    override fun hideNextSectionButton() {
        ivSectionNext.visibility = View.GONE
    }

    /**
     * Before any answer changes, back returns RESULT_OK and closes. After a change, it opens the
     * leave dialog, whose confirmation comes back through onLeaveConfirmed.
     */
    override fun onBackPressed() {
        if (!leaveWarning) {
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        } else {
            dialogExamLeaveCustom.show(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_testing, menu)
        val menuCount: Int = menu.size()
        // mutate() gives each icon its own drawable state, so the colour filter does not tint
        // other users of the same resource. Color.parseColor throws IllegalArgumentException when
        // headerTextColor cannot be parsed.
        for (index in 0 until menuCount) {
            val icon: Drawable? = menu.getItem(index).icon
            icon?.mutate()
            icon?.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is cancelled here so its finish callback does not try to show dialogs from
        // a destroyed activity.
        DateTimeHelper.cancelCountdown()
        presenter.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The keyboard is hidden before leaving or opening the section sheet, so it does
                // not cover the sheet or linger after finish.
                KeyboardUtils.hide(this, rootView)
                onBackPressed()
            }
            R.id.menu_testing -> {
                KeyboardUtils.hide(this, rootView)
                presenter.showSectionList()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes the keys that restoreState reads back, with section and exam as parcelables.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("EXTRAS_EXAM_SECTION_ID", examSectionId)
        outState.putInt("EXTRAS_EXAM_ANSWER_ID", examAnswerId)
        outState.putInt("EXTRAS_ONBOARD_ID", onboardId)
        outState.putInt("EXTRAS_ONBOARD_SECTION", onboardSection)
        outState.putInt("EXTRAS_LEARNINGPATH_ID", learningPathId)
        outState.putInt("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
        outState.putInt("EXTRAS_COURSE_ID", courseId)
        outState.putInt("EXTRAS_COURSE_SECTION_ID", courseSectionId)
        outState.putInt("EXTRAS_CLASSES_ID", classesId)
        outState.putInt("EXTRAS_EXAM_TYPE", examType)
        outState.putInt("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
        outState.putParcelable("EXTRAS_SECTION", section)
        outState.putParcelable("EXTRAS_EXAM", exam)
        outState.putString("EXTRAS_CONTENT_TYPE", contentType)
    }

    /**
     * Example: the second of five questions shows "2 / 5". question must be refreshed before the
     * hint visibility is recomputed, because that check reads it.
     */
    override fun updateQuestionPosition() {
        tvQuestionPos.text = String.format("%d / %d", questionIndex, section?.question_list?.size ?: 0)
        question = section?.question_list?.getOrNull(questionIndex - 1)
        presenter.updateHintVisibility()
    }

    /**
     * loadDataManager runs first because the later steps, such as the dialogs and texts, read
     * mDataManager, which is set only in applyTheme.
     */
    fun setupView() {
        presenter.loadDataManager()
        presenter.setupToolbar()
        presenter.setupProgressDialog()
        presenter.setupDialogs()
        presenter.setupText()
        presenter.setupBottomHint()
        presenter.setupSectionList()
    }

    override fun hideBottomLoading() {
        // INVISIBLE keeps the loader's space in the layout, unlike GONE.
        rlBottomLoading.visibility = View.INVISIBLE
    }

    /**
     * State 4 is BottomSheetBehavior.STATE_COLLAPSED. The bar becomes clickable again and the
     * examType header returns.
     */
    override fun collapseHint() {
        bottomHint.setState(4)
        lyHelp.visibility = View.VISIBLE
        rlSection.visibility = View.GONE
        ivCloseHint.visibility = View.GONE
        lyHint.isClickable = true
        when (examType) {
            0 -> {
                ivHintIcon.setImageResource(R.drawable.ic_hint)
                tvHintInfo.text = mDataManager.getDict("hint")
            }

            1 -> {
                ivHintIcon.setImageResource(R.drawable.ic_v3_content_document)
                tvHintInfo.text = mDataManager.getDict("answer_description")
            }
        }
    }

    /**
     * Missing extras leave the defaults in place: 0, false, null or an empty contentType, and with
     * an empty contentType no request is made. The slot id is read only here.
     */
    fun initExtras() {
        val extras = intent.extras
        if (extras != null) {
            exam = extras.getParcelable("EXTRAS_EXAM")
            examSectionId = extras.getInt("EXTRAS_EXAM_SECTION_ID")
            examAnswerId = extras.getInt("EXTRAS_EXAM_ANSWER_ID")
            onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
            onboardSection = extras.getInt("EXTRAS_ONBOARD_SECTION")
            learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            courseId = extras.getInt("EXTRAS_COURSE_ID")
            courseSectionId = extras.getInt("EXTRAS_COURSE_SECTION_ID")
            classesId = extras.getInt("EXTRAS_CLASSES_ID")
            contentType = extras.getString("EXTRAS_CONTENT_TYPE") ?: ""
            examType = extras.getInt("EXTRAS_EXAM_TYPE")
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")
            slotId = extras.getInt("EXTRAS_SLOT_ID")
            examId = exam?.id ?: 0
            exam?.section_list?.let {
                sections = it
            }
            exam?.content_period_timer?.duration?.toInt()
            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            examStart = extras.getParcelable("EXAM_START")
        }
    }

    override fun showExamName() {
        tvExamName.text = section?.exam_name
    }

    override fun hideTimer() {
        rlTimer.visibility = View.INVISIBLE
    }

    /**
     * Any change marks the session as having unsaved answers and stores the value under the
     * question's key, replacing an earlier answer. The whole map is then logged.
     */
    override fun onValueChanged(key: String, value: Any?) {
        leaveWarning = true
        formAnswer[key] = value
        formAnswer.keys.forEach { answerKey ->
            Logger.debug("$answerKey ${formAnswer[answerKey]}")
        }
    }

    /**
     * Fetches the exam's start section at examStart.section, or 0 without it. The onboard route
     * uses its own start-section call rather than the one in loadSection.
     */
    fun initContent() {
        if (NetworkUtil.checkNetworkAvailable(this, true, mDataManager)) {
            when (contentType) {
                "event.event" -> presenter.getEventSection(
                    classesId,
                    slotId,
                    examId,
                    examStart?.section ?: 0,
                    isFromSchedule,
                    learningPathId,
                    learningPathSectionId
                )
                "exam.exam" -> presenter.getExamSection(
                    examId,
                    examStart?.section ?: 0
                )
                "onboard.onboard" -> presenter.getOnboardStartSection(
                    onboardId,
                    onboardSection,
                    slotId,
                    examId,
                    examStart?.section ?: 0
                )
                "course.course" -> {
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.getCourseSection(
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            examStart?.section ?: 0
                        )
                    } else if (onboardId != 0) {
                        presenter.getOnboardCourseSection(
                            onboardId,
                            onboardSection,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            examStart?.section ?: 0
                        )
                    } else {
                        presenter.getLearningPathCourseSection(
                            learningPathId,
                            learningPathSectionId,
                            learningPathType,
                            courseId,
                            courseSectionId,
                            slotId,
                            examId,
                            examStart?.section ?: 0
                        )
                    }
                }
                "learning_path.learningpath" -> presenter.getLearningPathSection(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    slotId,
                    examId,
                    examStart?.section ?: 0
                )
            }
        }
    }

    override fun showLoadingView() {
        emptyView?.showContent()
    }

    /**
     * The three dialogs are built once per instance. The countdown's finish callback dismisses
     * each of them when it is showing.
     */
    override fun setupDialogs() {
        dialogExamWarningCustom = DialogExamWarningCustom(this, mDataManager)
        dialogConfirmCustom = DialogConfirmCustom(this, mDataManager, "")
        dialogExamLeaveCustom = DialogExamLeaveCustom(this, mDataManager)
    }

    /**
     * A standard exam submits the current answers toward nextSectionId. A review only loads that
     * section's answers and ignores traversalMode.
     */
    override fun callSubmit(nextSectionId: Int, traversalMode: Int) {
        when (examType) {
            0 -> submitExam(nextSectionId, traversalMode)
            1 -> loadAnsweredSection(nextSectionId)
        }
    }

    /**
     * Both starters put the same extras and use request code 111. startForExam makes examStart
     * optional, while startForSlot requires it and defaults the section and answer ids to 0.
     */
    companion object launcher {

        fun startForExam(
            activity: Activity,
            exam: Exam,
            examSectionId: Int,
            examAnswerId: Int,
            onboardId: Int,
            onboardSection: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            courseId: Int,
            courseSectionId: Int,
            classesId: Int,
            contentType: String,
            examType: Int,
            slotId: Int,
            isFromSchedule: Boolean,
            examStart: ExamStart? = null
        ) {
            val intent = Intent(activity, TestingActivity::class.java)
            intent.putExtra("EXTRAS_EXAM", exam)
            intent.putExtra("EXTRAS_EXAM_SECTION_ID", examSectionId)
            intent.putExtra("EXTRAS_EXAM_ANSWER_ID", examAnswerId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION", onboardSection)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_EXAM_TYPE", examType)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXAM_START", examStart)
            activity.startActivityForResult(intent, 111)
        }

        fun startForSlot(
            activity: Activity,
            exam: Exam,
            onboardId: Int,
            onboardSection: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            courseId: Int,
            courseSectionId: Int,
            classesId: Int,
            contentType: String,
            examType: Int,
            slotId: Int,
            isFromSchedule: Boolean,
            examStart: ExamStart,
            examSectionId: Int = 0,
            examAnswerId: Int = 0
        ) {
            val intent = Intent(activity, TestingActivity::class.java)
            intent.putExtra("EXTRAS_EXAM", exam)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION", onboardSection)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_EXAM_TYPE", examType)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXAM_START", examStart)
            intent.putExtra("EXTRAS_EXAM_SECTION_ID", examSectionId)
            intent.putExtra("EXTRAS_EXAM_ANSWER_ID", examAnswerId)
            activity.startActivityForResult(intent, 111)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_testing
    }
}
