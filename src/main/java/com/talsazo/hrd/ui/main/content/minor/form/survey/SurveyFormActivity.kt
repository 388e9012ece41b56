/*
 * Runs a multi-section survey form. Launchers pack ids into intent extras, onCreate reads them,
 * and sendSurveyRequest picks a presenter load call by contentType. showSurveySections then builds
 * one UploadAnswerFragment page per section in a pager that only the Back and Next buttons can
 * move. Answers live in formAnswers, keyed by question id as a string and seeded with null, and
 * onAnswersChanged checks the current page's required questions to enable or disable Next.
 * hideLoadingView and showLoadingView do the paging, and on the last page hideLoadingView sends
 * the non-null answers through the submit call matching the branch used for loading.
 */
package com.talsazo.hrd.ui.main.content.minor.form.survey

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.upload.UploadAnswerFragment
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.CheckInDialog
import com.talsazo.hrd.custom.dialog.custom.SuccessDialog
import com.talsazo.hrd.custom.view.NoSwipePagerCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_survey_form.*
import logging.Logger
import survey2.SurveyFormView
import survey2.SurveyPresenter

class SurveyFormActivity : BaseMvpActivity(), SurveyFormView, UploadAnswerFragment.AnswerUpdater, UploadAnswerFragment.UploadStatusListener, SuccessDialog.ClickListener, CheckInDialog.ClickListener {

    /**
     * Injected in onCreate before attachView, so no method may touch it before that point.
     */
    @Inject
    lateinit var presenter: SurveyPresenter

    /**
     * Built in initPages and handed to the pager in setupPager, which must come after it.
     */
    private lateinit var adapter: DetailPagerAdapter
    private lateinit var dataManager: DataManager
    /**
     * Assigned in showSurveySections; hideLoadingView, showLoadingView, onAnswersChanged and
     * showEmptyState read it and throw UninitializedPropertyAccessException if they run before
     * sections arrive.
     */
    private lateinit var surveySections: List<SurveySection>

    /**
     * Zero-based index of the shown page, which is also the index into surveySections, since
     * initPages adds one page per section in order.
     */
    private var currentPage = 0
    private var contentId = 0
    private var surveyId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var courseSectionId = 0
    private var contentSectionId = 0
    private var slotId = 0

    private var isFromSchedule = false
    /**
     * Question id string to answer, where null means unanswered; answeredForm drops the null
     * entries when building the body.
     */
    private var formAnswers = hashMapOf<String, Any?>()

    /**
     * Selects the presenter load and submit calls; a value matching no branch makes both when
     * blocks do nothing.
     */
    private var contentType = ""

    /**
     * Stays -1 only when the intent carries no extras at all; with extras but no such key, getInt
     * gives 0.
     */
    private var externalTrainingId = -1
    companion object LAUNCHER {
        /**
         * Sends onboard and course-section ids but no slot or content section id, so slotId and
         * contentSectionId read back as 0.
         */
        fun startSurvey(
            activity: Activity,
            surveyId: Int,
            contentId: Int,
            sessionId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            courseSectionId: Int,
            contentType: String,
        ) {
            // The four startActivityForResult launchers all use request code 103, so the caller
            // sees every one of them under that code.
            val intent = Intent(activity, SurveyFormActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRA_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRA_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 103)
        }

        /**
         * Same extras as startSurvey plus the slot id and schedule flag; the flag only changes the
         * event branch, and only when learningPathId is non-zero.
         */
        fun startSurveyInSlot(
            activity: Activity,
            surveyId: Int,
            contentId: Int,
            sessionId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            courseSectionId: Int,
            contentType: String,
            slotId: Int,
            isFromSchedule: Boolean = false
        ) {
            val intent = Intent(activity, SurveyFormActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRA_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
            intent.putExtra("EXTRA_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            activity.startActivityForResult(intent, 103)
        }

        /**
         * Sends contentSectionId, which the learning path branch reads, but no onboard or
         * course-section id, so a course opened this way takes either the plain course or the
         * learning path course branch.
         */
        fun startSurveyWithSchedule(
            activity: Activity,
            surveyId: Int,
            contentId: Int,
            contentSectionId: Int = 0,
            sessionId: Int = 0,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int = 0,
            contentType: String,
            slotId: Int,
            isFromSchedule: Boolean = false
        ) {
            val intent = Intent(activity, SurveyFormActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRA_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRA_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_CONTENT_SECTION_ID", contentSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            activity.startActivityForResult(intent, 103)
        }

        /**
         * Like startSurveyWithSchedule without a slot id, so every load and submit call gets
         * slotId 0.
         */
        fun startSurveyFromScheduleNoSlot(
            activity: Activity,
            surveyId: Int,
            contentId: Int,
            contentSectionId: Int = 0,
            sessionId: Int = 0,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int = 0,
            contentType: String,
            isFromSchedule: Boolean = false
        ) {
            val intent = Intent(activity, SurveyFormActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", surveyId)
            intent.putExtra("EXTRA_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRA_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_CONTENT_SECTION_ID", contentSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            activity.startActivityForResult(intent, 103)
        }

        /**
         * Goes through the caller's ActivityResultLauncher rather than a request code, and fixes
         * the content type to the external training branch; all other id extras are absent and
         * read as 0.
         */
        fun startExternalTrainingSurvey(
            activity: Activity,
            contentId: Int,
            externalTrainingId: Int,
            resultLauncher: ActivityResultLauncher<Intent>,
            surveyId: Int
        ) {
            resultLauncher.launch(Intent(activity, SurveyFormActivity::class.java)
                .putExtra("EXTRA_CONTENT_ID", contentId)
                .putExtra("EXTRA_CONTENT_TYPE", "external_training.externaltraining")
                .putExtra("EXTRAS_EXTERNAL_TRAINING_ID", externalTrainingId)
                .putExtra("EXTRAS_SURVEY_ID", surveyId))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_survey_form
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        activityComponent.inject(this)
        presenter.attachView(this)


        // Set first, so the caller receives RESULT_OK however the activity finishes, including a
        // back press or onDismissedAfterFailure.
        setResult(Activity.RESULT_OK)
        // Must precede sendSurveyRequest, which picks its load call from these values.
        readIntentExtras()
        // Must precede sendSurveyRequest, whose network check reads dataManager, a field assigned
        // only in showSurveyData.
        requestSurveyData()
        sendSurveyRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * When error.message is null, both the log line and the toast show the text "null".
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(code: Int) {
        // Reads dataManager, so it requires showSurveyData to have run.
        ServiceResult.onAlertError(this, code, dataManager)
    }

    override fun showSurveyData(mDataManager: DataManager) {
        // Every later dictionary text and color lookup in this class goes through this
        // DataManager.
        this.dataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        btnBack.setBackgroundTintRes(R.color.gray)
        btnNext.setBackgroundTintHex(mDataManager.primaryColor)
    }

    override fun showRetry() {
        initToolbar(toolBar, "", dataManager)
    }

    override fun showLoading() {
        emptyFormView.showLoading()
    }

    override fun hideLoading() {
        emptyFormView.showContent()
    }

    override fun showSurveySections(mSurveySection: List<SurveySection>) {
        surveySections = mSurveySection
        // surveySections is assigned first because showEmptyState reads it. initFormAnswers seeds
        // the map before initPages hands it to the fragments, and initPages creates the adapter
        // that setupPager reads.
        presenter.showEmptyState()
        initFormAnswers()
        initPages()
        setupPager()
    }

    override fun hideLoadingView() {
        // On the last page Next submits, and otherwise it advances. With 3 sections and
        // currentPage 1, the page moves to 2, the label reads "section 3/3" and Next becomes the
        // submit word; pressing again on page 2 submits.
        if (currentPage == surveySections.size - 1) {
            if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                // The branches mirror sendSurveyRequest, so a survey is submitted through the
                // endpoint family it was loaded from.
                when (contentType) {
                    "survey.survey" -> presenter.submitSurvey(surveyId, answeredForm())
                    "public_learning.publicrequest" -> presenter.submitPublicRequestSurvey(contentId, surveyId, answeredForm())
                    "event.event" -> {
                        // For an event, a non-zero learningPathId with isFromSchedule chooses the
                        // classes slot call in survey mode. The same id without the flag chooses
                        // the learning path event call, and learningPathId 0 chooses the plain
                        // classes slot call.
                        if (learningPathId != 0) {
                            if (isFromSchedule) {
                                // surveyId is passed as availableSlotId here, and the learning
                                // path section id goes in as learningPathScheduleId.
                                presenter.submitClassesSlotSurvey(
                                    availableTrainingId = contentId,
                                    availableSlotId = surveyId,
                                    slotId = slotId,
                                    surveyAnswer = answeredForm(),
                                    surveyMode = true,
                                    learningPathId = learningPathId,
                                    learningPathScheduleId = learningPathSectionId
                                )
                            } else {

                                presenter.submitLearningPathEventSurvey(contentId, learningPathId, learningPathSectionId, learningPathType, slotId, surveyId, answeredForm())

                            }
                        } else {
                            // Without a learning path, the same call gets surveyMode false and
                            // both learning path ids as 0.
                            presenter.submitClassesSlotSurvey(
                                availableTrainingId = contentId,
                                availableSlotId = surveyId,
                                slotId = slotId,
                                surveyAnswer = answeredForm(),
                                surveyMode = false,
                                learningPathId = 0,
                                learningPathScheduleId = 0
                            )
                        }

                    }
                    "course.course" -> {
                        // learningPathId outranks onboardId. For example, onboardId 5,
                        // learningPathId 0 and courseSectionId 9 submit through the onboard course
                        // section call, while all three at 0 except courseSectionId 9 fall through
                        // to submitCourseSurveyDetail.
                        if (onboardId == 0 && learningPathId == 0 && courseSectionId == 0) presenter.submitCourseSurvey(contentId, slotId, surveyId, answeredForm())
                        else if (learningPathId != 0) {
                            if (courseSectionId != 0) {
                                presenter.submitLearningPathCourseSectionSurvey(learningPathId, learningPathSectionId, learningPathType, contentId, courseSectionId, slotId, surveyId, answeredForm())
                            } else {
                                presenter.submitLearningPathCourseSurvey(learningPathId, learningPathSectionId, learningPathType, contentId, slotId, surveyId, answeredForm())
                            }
                        } else if (onboardId != 0) {
                            if (courseSectionId != 0) {
                                presenter.submitOnboardCourseSectionSurvey(onboardId, onboardSectionId, contentId, courseSectionId, slotId, surveyId, answeredForm())
                            } else {
                                presenter.submitOnboardCourseSurvey(onboardId, onboardSectionId, contentId, slotId, surveyId, answeredForm())
                            }
                        } else {
                            presenter.submitCourseSurveyDetail(contentId, courseSectionId, slotId, surveyId, answeredForm())

                        }

                    }
                    "onboard.onboard" -> presenter.submitOnboardSurvey(contentId, slotId, surveyId, answeredForm())
                    "learning_path.learningpath" -> {
                        // A non-zero contentSectionId, sent only by the schedule launchers,
                        // selects the section-level learning path call.
                        if (contentSectionId != 0) {
                            presenter.submitLearningPathSection(
                                contentId, contentSectionId, learningPathType, slotId, surveyId, answeredForm()
                            )
                        } else {
                            presenter.submitLearningPathSurvey(
                                contentId, learningPathType, slotId, surveyId, answeredForm()
                            )
                        }
                    }
                    "external_training.externaltraining" -> presenter.submitExternalTrainingSurvey(answeredForm(), contentId, externalTrainingId, surveyId)
                }
            }
        } else {
            // Assigning currentItem directly is what moves the pager, because swiping is turned
            // off in setupPager.
            currentPage++
            surveyViewPager.currentItem = currentPage
            presenter.enableButton(btnBack)
            // The label is one-based: currentPage 1 of 3 shows "2/3".
            surveySectionLabel.text = "%s %d/%d".format(dataManager.getDict("section"), currentPage + 1, surveySections.size)

            if (currentPage == surveySections.size - 1) {
                btnNext.text = dataManager.getDict("submit")
            }
        }
    }

    override fun showLoadingView() {
        // The check runs before the decrement, so going from page 2 to 1 keeps Back enabled, and
        // going from page 1 to 0 disables it.
        if (currentPage - 1 != 0) {
            presenter.enableButton(btnBack)
        } else {
            presenter.disableButton(btnBack)
        }
        currentPage--
        surveyViewPager.currentItem = currentPage
        // Leaving any page always leaves the last page, so Next goes back from the submit word to
        // "next >".
        btnNext.text = "%s >".format(dataManager.getDict("next"))
        surveySectionLabel.text = "%s %d/%d".format(dataManager.getDict("section"), currentPage + 1, surveySections.size)
    }

    /**
     * Back does not page here; it only calls presenter.showLoading(), while the paging itself is
     * in showLoadingView.
     */
    private fun onBackButtonClick(view: View) {
        presenter.showLoading()
    }

    /**
     * Next likewise only calls presenter.hideLoading(); the paging or submitting is in
     * hideLoadingView.
     */
    private fun onNextButtonClick(view: View) {
        presenter.hideLoading()
    }

    /**
     * SRC_IN keeps the drawable's shape but replaces its colors with primaryColor.
     * Color.parseColor throws IllegalArgumentException if that string is not a parsable color.
     */
    override fun enableButton(button: Button) {
        button.isEnabled = true
        val drawable = button.background
        drawable.setColorFilter(Color.parseColor(dataManager.primaryColor), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Uses the same tint as enableButton but with the gray resource, so a disabled button's look
     * does not depend on the theme's default disabled state.
     */
    override fun disableButton(button: Button) {
        button.isEnabled = false
        val drawable = button.background
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)
    }

    override fun showSubmitted() {
        // Closing the success dialog ends in onDismissedAfterSuccess or onDismissedAfterFailure,
        // and both finish the activity.
        SuccessDialog(this, dataManager).show(0, this)
    }

    override fun onDismissedAfterSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDismissedAfterFailure() {
        finish()
    }

    override fun showUploadProgress() {
        // In this class Next is re-enabled only through onAnswersChanged, once the current page
        // passes its check.
        presenter.disableButton(btnNext)
    }

    /**
     * Logs every entry in the map on each change, not just the key that changed; a null value
     * marks the question unanswered again.
     */
    override fun onAnswerChanged(key: String, value: Any?) {
        formAnswers[key] = value
        for (k in formAnswers.keys) {
            Logger.log("$k ${formAnswers[k]}")
        }
    }

    override fun onAnswersChanged() {
        // Only the page at currentPage is checked, so answers on other pages do not affect Next.
        val questions = surveySections[currentPage].question_list
        val type = surveySections[currentPage].type
        var result = false
        // Sections of type 0 need no answers; otherwise every required question must be answered
        if (type == null || type != 0) {
            // An empty map leaves result false and disables Next. Because initFormAnswers adds a
            // key per question, this happens only when no section has any questions.
            if (formAnswers.isNotEmpty()) {
                if (questions != null) {
                    for (question in questions) {
                        // For example, with q7 required and answered "a" and q8 required but still
                        // null, q7 passes, q8 fails, and the loop stops with Next disabled. A
                        // non-null but empty question list never enters the loop, so result stays
                        // false.
                        result = when (!question.is_optional) {
                            true -> formAnswers[question.id.toString()] != null
                            false -> true
                        }
                        if (!result) break
                    }
                } else {
                    result = true
                }
            }
        } else {
            result = true
        }

        if (!result) {
            presenter.disableButton(btnNext)
        } else {
            presenter.enableButton(btnNext)
        }
    }

    fun readIntentExtras() {
        // Missing int keys read as 0 and the schedule flag as false. The content type uses !!, so
        // an intent without it throws, although every launcher above sets it.
        val extras = intent.extras
        if (extras != null) {
            surveyId = extras.getInt("EXTRAS_SURVEY_ID")
            contentId = extras.getInt("EXTRA_CONTENT_ID")
            extras.getInt("EXTRAS_SESSION_ID")
            contentType = extras.getString("EXTRA_CONTENT_TYPE")!!
            onboardId =  extras.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId =  extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            courseSectionId = extras.getInt("EXTRAS_COURSE_SECTION_ID")
            contentSectionId = extras.getInt("EXTRAS_CONTENT_SECTION_ID")
            learningPathType =  extras.getInt("EXTRAS_LEARNINGPATH_TYPE")
            slotId = extras.getInt("EXTRAS_SLOT_ID")
            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            externalTrainingId = extras.getInt("EXTRAS_EXTERNAL_TRAINING_ID")
        }
    }

    fun requestSurveyData() {
        // These presenter calls come before sendSurveyRequest so that showSurveyData can assign
        // dataManager first.
        presenter.showSurveyData()
        presenter.showRetry()
        presenter.showContent()
    }

    @SuppressLint("SetTextI18n")
    override fun showContent() {
        // The arrows are added around dictionary words, which is why SetTextI18n is suppressed.
        btnBack.text = "< %s".format(dataManager.getDict("back"))
        btnNext.text = "%s >".format(dataManager.getDict("next"))
    }

    @SuppressLint("SetTextI18n")
    override fun showEmptyState() {
        // With a single section, the first page is also the last: Back is hidden and Next shows
        // the submit word at once.
        if (surveySections.size == 1) {
            btnBack.visibility = View.INVISIBLE
            btnNext.text = dataManager.getDict("submit")
        }

        surveySectionLabel.text = "%s %d/%d".format(dataManager.getDict("section"), 1, surveySections.size)

        // In this class the button listeners are attached only here, so the buttons do nothing
        // until sections have arrived.
        btnBack.setOnClickListener { view -> onBackButtonClick(view) }
        btnNext.setOnClickListener { view -> onNextButtonClick(view) }
    }

    fun sendSurveyRequest() {
        // Without network nothing is requested, and the form stays as it is.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            when (contentType) {
                "survey.survey" -> presenter.loadSurveySection(surveyId)
                "public_learning.publicrequest" -> presenter.loadPublicRequestSurveySectionList(contentId, surveyId)
                "event.event" -> {
                    if (learningPathId != 0) {
                        if (isFromSchedule) {
                            presenter.loadLearningPathScheduleSectionClassesSlotSurveySection(contentId, surveyId, slotId, learningPathId, learningPathSectionId)
                        } else {
                            presenter.loadLearningPathEventSurveySectionList(contentId, learningPathId, learningPathSectionId, learningPathType, surveyId, slotId)
                        }
                    } else {
                        presenter.loadClassesSlotSurveySection(contentId, surveyId, slotId)
                    }
                }
                "course.course" -> {
                    // This uses the same precedence as the submit side: learningPathId before
                    // onboardId, and within each of them a non-zero courseSectionId selects the
                    // section variant.
                    if (onboardId == 0 && learningPathId == 0 && courseSectionId == 0) presenter.loadCourseSurveySection(contentId, slotId, surveyId)
                    else if (learningPathId != 0) {
                        if (courseSectionId != 0) {
                            presenter.loadLearningPathCourseSectionSurveySection(learningPathId, learningPathSectionId, learningPathType, contentId, courseSectionId, slotId, surveyId)
                        } else {
                            presenter.loadLearningPathCourseSurveySection(learningPathId, learningPathSectionId, learningPathType, contentId, slotId, surveyId)
                        }
                    } else if (onboardId != 0) {
                        if (courseSectionId != 0) {
                            presenter.loadOnboardCourseSectionSurveySection(onboardId, onboardSectionId, contentId, courseSectionId, slotId, surveyId)
                        } else {
                            presenter.loadOnboardCourseSurveySection(onboardId, onboardSectionId, contentId, slotId, surveyId)
                        }
                    } else {
                        presenter.loadCourseSectionSurveyDetail(contentId, courseSectionId, slotId, surveyId)
                    }
                }
                "onboard.onboard" -> presenter.loadOnboardSurveySectionList(contentId, slotId, surveyId)
                "learning_path.learningpath" -> {
                    // contentSectionId chooses between section-level and whole learning path
                    // lookups, mirroring the submit branch.
                    if (contentSectionId != 0) {
                        presenter.loadLearningPathSectionSurveySectionList(contentId, contentSectionId, learningPathType, slotId, surveyId)
                    } else {
                        presenter.loadLearningPathSurveySectionList(contentId, learningPathType, slotId, surveyId)
                    }
                }
                "external_training.externaltraining" -> presenter.loadExternalTrainingSurveySectionList(contentId, externalTrainingId, surveyId)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After calling onBackPressed, it still returns the result of super.onOptionsItemSelected.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    fun initFormAnswers() {
        // Adds a null entry for each question in every section, so onAnswersChanged finds a key
        // for each one. Questions with the same id in different sections share one key.
        for (index in surveySections.indices) {
            val questionList = surveySections[index].question_list
            questionList?.forEach { question ->
                formAnswers[question.id.toString()] = null
            }
        }
    }

    fun setupPager() {
        // With paging disabled, only hideLoadingView and showLoadingView change the page, which
        // keeps currentPage in step with the pager.
        findViewById<NoSwipePagerCustom>(R.id.surveyViewPager).setPagingEnabled(false)
        findViewById<NoSwipePagerCustom>(R.id.surveyViewPager).adapter = adapter
    }

    /** The answers to send: questions still unanswered (null) are left out of the body. */
    private fun answeredForm(): HashMap<String, Any> =
        HashMap<String, Any>().apply { formAnswers.forEach { (key, value) -> if (value != null) put(key, value) } }

    fun initPages() {
        // A new adapter is created on each call, and one page per section is added in section
        // order.
        adapter = DetailPagerAdapter(supportFragmentManager)
        for (index in surveySections.indices) {
            adapter.addFragment(UploadAnswerFragment.newInstance(surveySections[index], formAnswers))
            // This runs once per section with the same activity, not once per page.
            UploadAnswerFragment.registerUpdateAnswer(this)
        }
    }
}
