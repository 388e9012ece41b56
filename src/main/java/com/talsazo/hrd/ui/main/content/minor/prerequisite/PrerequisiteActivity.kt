/*
 * Shows the prerequisites of a content item and reloads that item through the presenter. The
 * launch helpers put the item id, its type and any learning path context into the intent under
 * fixed keys. onCreate injects the presenter and adapter, attaches the view, reads those extras,
 * calls shareDataManager on the presenter and then calls openContent. openContent picks one
 * presenter load call from the content type and the context ids. The presenter answers through
 * showDependencies, which titles the toolbar and binds the adapter and recycler view. A child
 * screen that returns RESULT_OK under request 999 triggers openContent again.
 */
package com.talsazo.hrd.ui.main.content.minor.prerequisite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prerequisite.DependencyAdapter
import app.prerequisite.DependencyPresenter
import app.prerequisite.PrerequisiteView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger

class PrerequisiteActivity : BaseMvpActivity(), PrerequisiteView {
    companion object launcher {
        /**
         * Only the id and type are sent, so every learning path extra reads as 0. openContent then
         * takes the branch outside a learning path where one exists.
         */
        fun launchWithResult(activity: Activity, activityResultLauncher: ActivityResultLauncher<Intent>, dependencyId: Int, contentType: String) {
            val intent = Intent(activity, PrerequisiteActivity::class.java).apply {
                putExtra("EXTRAS_CONTENT_ID", dependencyId)
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
            }
            activityResultLauncher.launch(intent)
        }

        fun launchContent(activity: Activity, dependencyId: Int, contentType: String) {
            val intent = Intent(activity, PrerequisiteActivity::class.java).apply {
                putExtra("EXTRAS_CONTENT_ID", dependencyId)
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
            }
            // Uses the same request code 999 that onActivityResult here matches on.
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Full form. contentType and slotId have no default, and 0 for any id means there is no
         * learning path or event program context.
         */
        fun launch(activity: Activity, learningPathId: Int = 0, learningPathSectionId: Int = 0,
                   dependencyId: Int, eventProgramId: Int = 0, learningPathType: Int = 0,
                   contentType: String, slotId: Int, schedulePathList: ArrayList<SchedulePath> = ArrayList()) {
            val intent = Intent(activity, PrerequisiteActivity::class.java).apply {
                putExtra("EXTRAS_CONTENT_ID", dependencyId)
                putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                putExtra("EXTRAS_EVENT_PROGRAM_ID", eventProgramId)
                putExtra("EXTRAS_CONTENT_TYPE", contentType)
                putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
                putExtra("EXTRAS_SLOT_ID", slotId)
            }
            activity.startActivityForResult(intent, 999)
        }
    }

    @Inject lateinit var presenter: DependencyPresenter
    @Inject lateinit var adapter: DependencyAdapter
    /**
     * Set only in setDataManager. openContent, the toolbar setup and the alert helpers all read
     * it, so that call must come first or the lateinit access throws.
     */
    private lateinit var dataManager: DataManager
    /**
     * Assigned only by showDependencies; hideProgress reads its size, so it needs at least one
     * showDependencies call before it.
     */
    private lateinit var dependencyList: ArrayList<Dependency>
    private var contentId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var eventProgramId: Int = 0
    private var learningPathType: Int = 0
    private var slotId: Int = 0
    private var schedulePaths: ArrayList<SchedulePath> = ArrayList()
    /**
     * Empty when the extra is missing; openContent then matches no branch and loads nothing.
     */
    private var contentType: String = ""

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // The toolbar colour depends on the data manager, so it is applied when the manager
        // arrives rather than in onCreate.
        findViewById<Toolbar>(ViewIds.toolbarDependency).apply {
            setBackgroundColorHex(dataManager.headerBackgroundColor)
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_prerequisite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection and attachView must come before anything that calls the presenter.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Order matters. The extras must be read before openContent branches on them, and the data
        // manager is requested first because openContent reads it.
        readIntentExtras()
        loadDependencies()
        openContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showError(error: Throwable) {
        Logger.d(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, dataManager)
    }

    override fun showLoading() {
       val view = findViewById<EmptyView>(ViewIds.loadingContainer)
        view?.showLoading()
    }

    override fun hideLoading() {
        val view = findViewById<EmptyView>(ViewIds.loadingContainer)
        view?.showContent()
    }

    override fun hideProgress() {
        findViewById<TextViewCustom>(ViewIds.tvAlert).apply {
            // The dictionary text is chosen by count, so one dependency and several dependencies
            // can get different wording.
            text = PluralFormatter.pickChoice(dataManager.getDict("dependency_alert_text"), dependencyList.size)
        }
    }

    override fun showDependencies(dependencyList: ArrayList<Dependency>) {
        this.dependencyList = dependencyList

        val toolbar = findViewById<Toolbar>(ViewIds.toolbarDependency)
        // The toolbar title is also pluralised by the list size.
        val title = PluralFormatter.pickChoice(dataManager.getDict("prerequisites"), dependencyList.size)
        setupToolbarNoScroll(toolbar, title, dataManager)

        // updateAdapter runs before setupRecyclerView, so the adapter already holds the new list
        // when it is attached.
        presenter.onRetry()
        updateAdapter()
        setupRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through onBackPressed, so it also sets RESULT_OK.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from screens started with request 999, and only RESULT_OK, reload the
        // current item.
        if (resultCode == RESULT_OK && requestCode == 999)
            openContent()
    }

    override fun onBackPressed() {
        // Always reports RESULT_OK, so a PrerequisiteActivity that opened this one reloads its
        // content when the user goes back.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    fun readIntentExtras() {
        // Missing ints read as 0 and a missing type as empty; with no extras bundle at all, every
        // field keeps its default.
        intent.extras?.run {
            contentId = getInt("EXTRAS_CONTENT_ID")
            contentType = getString("EXTRAS_CONTENT_TYPE", "")
            learningPathId = getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            eventProgramId = getInt("EXTRAS_EVENT_PROGRAM_ID")
            // A missing list becomes an empty list, never null, so updateAdapter always gets a
            // list.
            schedulePaths = getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = getInt("EXTRAS_LEARNINGPATH_TYPE")
            slotId = getInt("EXTRAS_SLOT_ID")
        }
    }

    fun loadDependencies() {
        fetchDependencies()
    }

    private fun fetchDependencies() {
        presenter.shareDataManager()
    }

    fun openContent() {
        // When the helper reports no network, nothing is loaded.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            when (contentType) {
                "course.course" -> {
                    // A learningPathId of 0 means the item is outside a learning path, so the
                    // standalone course call is used.
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionCourse(learningPathId, learningPathSectionId, learningPathType, contentId)
                    } else {
                        presenter.loadCourseDependency(contentId)
                    }
                }
                "material.pdf" -> {
                    // PDF, article, both video types, audio, survey and live load only inside a
                    // learning path; with an id of 0 they do nothing.
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionDocument(learningPathId, learningPathSectionId, learningPathType, contentId)
                    }
                }
                "material.article" -> {
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionArticle(learningPathId, learningPathSectionId, learningPathType, contentId)
                    }
                }
                "video.external" -> {
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionExternalVideo(learningPathId, learningPathSectionId, learningPathType, contentId)
                    }
                }
                "video.video" -> {
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionVideo(learningPathId, learningPathSectionId, learningPathType, contentId)
                    }
                }
                "audio.audio" -> {
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionAudio(learningPathId, learningPathSectionId, learningPathType, contentId)
                    }
                }
                "exam.exam" -> {
                    if (learningPathId != 0) {
                        // Exam, activity and survey are the types that also pass slotId to the
                        // learning path call.
                        presenter.loadLearningPathSectionExam(learningPathId, learningPathSectionId, learningPathType, slotId, contentId)
                    } else {
                        presenter.loadExamDependency(contentId)
                    }
                }
                "external_training.externaltraining" -> {
                    // External training ignores the learning path context entirely.
                    presenter.loadExternalTrainingDependency(contentId)
                }
                "flashcard.flashcard" -> {
                    // Flashcard always uses the learning path call, even when learningPathId is 0.
                    presenter.loadLearningPathSectionFlashCard(learningPathId, learningPathSectionId, learningPathType, contentId)
                }
                "event.event" -> {
                    // There are three cases: a learning path without an event program, a learning
                    // path inside an event program, and no learning path at all. The last one uses
                    // the classes call whatever eventProgramId holds.
                    if (learningPathId != 0 && eventProgramId == 0) {
                        presenter.loadLearningPathSectionEvent(learningPathId, learningPathSectionId, learningPathType, contentId)
                    } else if (learningPathId != 0 && eventProgramId != 0) {
                        presenter.loadLearningPathSectionEventProgramEvent(learningPathId, learningPathSectionId, learningPathType, eventProgramId, contentId)
                    } else {
                        presenter.loadClassesDependency(contentId)
                    }
                }
                "learning_path.learningpath" -> presenter.loadLearningPath(contentId)
                "activity.activity" -> {
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionActivity(learningPathId, learningPathSectionId, learningPathType, slotId, contentId)
                    } else {
                        presenter.loadActivityDependency(contentId)
                    }
                }
                "survey.survey" -> {
                    if (learningPathId != 0) {
                        presenter.loadLearningPathSectionSurvey(learningPathId, learningPathSectionId, learningPathType, slotId, contentId)
                    }
                }
                "live.live" -> {
                    if (learningPathId != 0) {
                        // Live passes neither learningPathType nor slotId.
                        presenter.loadLearningPathSectionLiveRerun(learningPathId, learningPathSectionId, contentId)
                    }
                }
            }
        }
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.rvDependency).apply {
            layoutManager = LinearLayoutManager(this@PrerequisiteActivity)
            // The guard keeps repeated showDependencies calls from adding another 16-unit spacing
            // decoration each time.
            if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(16))
            adapter = this@PrerequisiteActivity.adapter
        }
    }

    fun updateAdapter() {
        // Gives the adapter the latest list and the schedule paths from the intent, together with
        // this activity and the data manager.
        adapter.setup(this, dataManager, dependencyList, schedulePaths)
    }
}
