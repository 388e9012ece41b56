/*
 * Opens a learning path schedule's curriculum. onCreate injects and attaches the presenter, reads
 * the two ids and calls initWithDataManager, whose setDataManager callback fills dataManager and
 * the toolbar. It then loads the detail only when the network check passes. The presenter answers
 * through showCompetencyCheck or showEquivalentResult, and both put the same curriculum fragment
 * into the content container. Conflict results open ScheduleConflictActivity. One ProgressDialog
 * serves every show/hide pair the presenter calls.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.learningpath2.LearningPathPresenter
import app.learningpath2.ScheduleConflictView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content.LearningPathEnrollFragment
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.PositionCallback
import com.talsazo.kha.R
import javax.inject.Inject

/**
 * Detail of one learning path schedule, opened from a playlist item (PlaylistActionHelper) or a
 * push (FCMService, "EXTRAS_LEARNINGPATH_ID"). It loads the schedule detail through
 * LearningPathPresenter (type 1 = schedule) and shows the curriculum in LearningPathEnrollFragment,
 * as PathwayDetailActivity does for a pathway. The fragment needs its host to be an
 * AddToPlaylistListener and a PositionCallback.
 */
class LearningPathScheduleDetailActivity : BaseMvpActivity(), ScheduleConflictView,
    PlaylistActionHelper.AddToPlaylistListener, PositionCallback {

    /**
     * Filled by activityComponent.inject in onCreate, which must happen before attachView.
     */
    @Inject
    lateinit var presenter: LearningPathPresenter

    private lateinit var dataManager: DataManager
    private lateinit var progressDialog: ProgressDialog
    /**
     * Both ids are 0 when the extra is missing. The schedule id travels under
     * EXTRAS_LEARNINGPATH_ID and the learning path id under EXTRAS_PATHWAY_ID, matching launch.
     */
    private var scheduleId = 0
    private var learningPathId = 0

    override fun getLayoutResId(): Int = R.layout.activity_learning_path_schedule_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        progressDialog = ProgressDialog(this)
        scheduleId = intent.getIntExtra(EXTRAS_LEARNINGPATH_ID, 0)
        learningPathId = intent.getIntExtra(EXTRAS_PATHWAY_ID, 0)
        // setDataManager comes back synchronously, before anything reads dataManager.
        presenter.initWithDataManager()
        // When offline, nothing is loaded and the screen keeps only its toolbar.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadLearningPathDetail(scheduleId, 1)
        }
    }

    /**
     * Detaches before super.onDestroy so the presenter stops calling back into a finishing
     * activity.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // The toolbar title comes from the dictionary entry "learning_path".
        setupToolbar(findViewById<Toolbar>(ViewIds.toolBar), dataManager.getDict("learning_path"), dataManager)
    }

    /**
     * replace, not add, so a repeated callback swaps the fragment instead of stacking a second
     * one. commitAllowingStateLoss still commits when the presenter answers after the activity
     * state was saved. The fragment gets learningPath.id from the response, not the learningPathId
     * extra.
     */
    private fun showCurriculum(learningPath: LearningPath, criteria: Criteria?, competencies: ArrayList<NewCompetency>?) {
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.layoutScheduleDetailContent,
                LearningPathEnrollFragment.newInstance(
                    learningPathId = learningPath.id,
                    learningPathType = learningPath.type_learning_path,
                    type = 0,
                    criteria = criteria,
                    competencies = competencies
                )
            )
            .commitAllowingStateLoss()
    }

    override fun showCompetencyCheck(learningPath: LearningPath, criteria: Criteria?, competencies: ArrayList<NewCompetency>?) {
        showCurriculum(learningPath, criteria, competencies)
    }

    override fun showEquivalentResult(
        learningPath: LearningPath,
        criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        equivalentResponse: EquivalentResponse?
    ) {
        // Shows the same curriculum as showCompetencyCheck.
        showCurriculum(learningPath, criteria, competencies)
    }

    // The presenter brackets its conflict check with these two.
    override fun showConflictDialog() = progressDialog.show()

    override fun showEquivalentDialog() = progressDialog.dismiss()

    override fun showConflicts(conflictResponse: ContentConflictResponse) {
        // The conflict screen gets isFromSchedule = true and the learning path id from the intent.
        ScheduleConflictActivity.start(this, conflictResponse, isFromSchedule = true, learningPathId = learningPathId)
    }

    // No conflicting content: nothing to show.
    override fun showEmptyState() {}

    /**
     * Every show/hide pair shares one dialog, so a dismiss from any pair closes a dialog opened by
     * another.
     */
    override fun showScheduleLoading() = progressDialog.show()

    override fun hideScheduleLoading() = progressDialog.dismiss()

    override fun showLoading() = progressDialog.show()

    override fun hideLoading() = progressDialog.dismiss()

    override fun showError(throwable: Throwable) {
        ServiceResult.onThrowableException(this, throwable)
    }

    override fun showProgress(progress: Int) {
        // Reads dataManager, so it depends on setDataManager having already run.
        ServiceResult.onAlertError(this, progress, dataManager)
    }

    // Enrolment needs a form: this screen starts no enrolment, so the presenter does not get here.
    override fun showProgress(contentId: Int, formId: Int) {}

    // As PathwayDetailActivity: the curriculum's add-to-playlist and tab callbacks need no action here.
    override fun onAddToPlaylistClicked(contentId: Int, contentTypeId: Int, position: Int) {}

    override fun onPositionChanged(position: Int) {}

    companion object {
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_PATHWAY_ID = "EXTRAS_PATHWAY_ID"
        private const val EXTRAS_PLAYLIST_ID = "EXTRAS_PLAYLIST_ID"
        private const val EXTRAS_PLAYLIST_CONTENT_ID = "EXTRAS_PLAYLIST_CONTENT_ID"

        /** From a playlist item: the schedule, its learning path and the playlist entry it sits in. */
        fun launch(activity: Activity, contentId: Int, learningPathId: Int, parentId: Int, sessionId: Int) {
            val intent = Intent(activity, LearningPathScheduleDetailActivity::class.java)
                .putExtra(EXTRAS_LEARNINGPATH_ID, contentId)
                .putExtra(EXTRAS_PATHWAY_ID, learningPathId)
                .putExtra(EXTRAS_PLAYLIST_ID, parentId)
                .putExtra(EXTRAS_PLAYLIST_CONTENT_ID, sessionId)
            // Request code 999 returns the result to the launching activity's onActivityResult.
            activity.startActivityForResult(intent, 999)
        }
    }
}
