/*
 * Builds the dashboard screen as one vertical RecyclerView whose ConcatAdapter stacks single-row
 * sections for stats, course progress, playlist and point gamification, separated by spacers, and
 * inserts a content-provider section when the session's feature list contains "provider". The
 * LiveData observers registered in observeErrors take values from the shared view model and hand
 * each value to its section adapter as a one-item list. After registering them it asks the view
 * model to load progress and the summary. The fragment passes itself to the adapters as the click
 * listener, and clicks open detail or list activities; onSectionClicked picks the screen from a
 * content code's prefix.
 */
package com.talsazo.hrd.ui.main.dashboard.overview

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.MyMaterialListActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.list.LearningPlaylistListActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.dashboard.adapter.ContentProviderAdapter
import com.talsazo.hrd.ui.main.dashboard.adapter.ContentProviderViewHolder
import com.talsazo.hrd.ui.main.dashboard.adapter.CourseAdapter
import com.talsazo.hrd.ui.main.dashboard.adapter.MaterialTypeViewHolder
import com.talsazo.hrd.ui.main.dashboard.adapter.OverviewAdapter
import com.talsazo.hrd.ui.main.dashboard.adapter.OverviewViewHolder
import com.talsazo.hrd.ui.main.dashboard.adapter.PointGamificationAdapter
import com.talsazo.hrd.ui.main.dashboard.adapter.PointGamificationViewHolder
import com.talsazo.hrd.ui.main.dashboard.adapter.StatsAdapter
import com.talsazo.hrd.ui.main.dashboard.overview.viewmodel.OverviewViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary.ContentProviderSummaryListActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.learning.LearningLibraryActivity
import app.ui.binding.DashboardOverviewBinding
import app.gamification.GamificationDashboardViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.config2.Preferences
import app.spacer.SpacerAdapter
import app.dictionary.Dictionary

/**
 * Implements five view-holder listener interfaces so one instance can be passed to the section
 * adapters as the handler for every click they report.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class OverviewFragment : BaseBindingFragment<DashboardOverviewBinding>(),
    OverviewViewHolder.OnDetailClickListener,
    GamificationDashboardViewHolder.OnDashboardActionListener,
    MaterialTypeViewHolder.MaterialTypeClickListener,
    PointGamificationViewHolder.PointGamificationActionListener,
    ContentProviderViewHolder.ClickListener {

    /**
     * Koin's sharedViewModel scopes this to the hosting activity, so the observed state and
     * profile are shared with other fragments of that activity.
     */
    private val viewModel: OverviewViewModel by sharedViewModel()
    private val session: Preferences by inject()
    private val preferences: Dictionary by inject()


    /**
     * Initial order is continue, progress, spacer, playlist, spacer, points (indices 0 to 5).
     * Because these lazies live on the fragment rather than the view, the same adapters and their
     * current lists are reused if the view is recreated.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            continueAdapter, progressAdapter, SpacerAdapter(), playlistAdapter, SpacerAdapter(), pointsAdapter
        )
    }

    private val continueAdapter by lazy {
        StatsAdapter(session, preferences)
    }

    private val progressAdapter by lazy {
        CourseAdapter(session, preferences, this)
    }

    private val playlistAdapter by lazy {
        OverviewAdapter(session, preferences, this)
    }

    private val pointsAdapter by lazy {
        PointGamificationAdapter(session, preferences, this, this)
    }

    /**
     * Not part of the initial ConcatAdapter list; it is attached only by setupRecyclerView when
     * the "provider" feature is on.
     */
    private val materialAdapter by lazy {
        ContentProviderAdapter(session, preferences, this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DashboardOverviewBinding {
        return DashboardOverviewBinding.inflate(inflater, container, false)
    }

    override fun getErrorSources(): List<BaseViewModel> {
        return listOf()
    }

    override fun onDetailClick() {
        LearningLibraryActivity.start(requireActivity(), viewModel.profile)
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerView()

    }

    private fun setupRecyclerView() {
        with(viewBinding) {
            // The contains check stops a second insertion when the view is rebuilt, because
            // concatAdapter outlives the view. Starting from [continue, progress, s1, playlist,
            // s2, points], adding at 4 then 5 gives [continue, progress, s1, playlist, new spacer,
            // material, s2, points], so the material section sits between spacers before points.
            if (session.getFeatures().contains("provider") && !concatAdapter.adapters.contains(materialAdapter)) {
                concatAdapter.addAdapter(4, SpacerAdapter())
                concatAdapter.addAdapter(5, materialAdapter)
            }

            rvMyDashboard.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvMyDashboard.adapter = concatAdapter
            rvMyDashboard.itemAnimator?.changeDuration = 0L
            // With the animator set to null, the row replacements caused by submitList are drawn
            // without any change animation.
            rvMyDashboard.itemAnimator = null


            // Keeps the parent from stealing move events while the touched list can still scroll horizontally
            rvMyDashboard.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    val action = e.action
                    // Only the sign of the direction argument matters, so 2 behaves like 1 and
                    // asks whether content remains to the right.
                    if (rv.canScrollHorizontally(2)) {

                        if (action == MotionEvent.ACTION_MOVE) {
                            // Asking the parent not to intercept on each move means the parent
                            // cannot take over the gesture while the condition holds.
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {

                        if (action == MotionEvent.ACTION_MOVE) {
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                        // Returning false leaves the rest of the gesture to the list and its
                        // children once the list can no longer scroll right.
                        return false
                    }
                    // Both branches return false, so this listener never consumes an event; its
                    // only effect is the request it sends to the parent.
                    return false
                }

                // Left empty because onTouchEvent is only called after onInterceptTouchEvent
                // returns true, which never happens here.
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }

            })

        }
    }

    /**
     * A null code reaches the when as null and matches no branch, and an unknown prefix also falls
     * through, so nothing opens. A code without a dot is used whole. For example, "video.intro"
     * yields "video" and opens ObviLinDetailActivity with "video.video"; index is passed on as the
     * item's identifier.
     */
    override fun onSectionClicked(code: String?, index: Int) {
        // The content type is the part of the code before the first dot
        when (code?.substringBefore(".")) {
            "activity" -> ActivityDetailActivity.startById(requireActivity(), index)

            "course" -> CourseDetailActivity.launch(requireActivity(), index)

            "onboard" -> OnboardActivity.start(requireActivity(), index)

            "flash_card", "flashcard" -> ObviLinDetailActivity.newInstance(requireActivity(), index, "flashcard.flashcard", 1)

            "survey" -> SurveyDetailActivity.startSurveyContent(requireActivity(), index, "survey.survey")

            "article" -> ObviLinArticleDetailActivity.launchFrom(
                requireActivity(),
                index
            )

            "external_video",
            "video" -> ObviLinDetailActivity.newInstance(requireActivity(), index, "video.video", 1)

            "pdf", "document" -> ObviLinDetailActivity.newInstance(
                requireActivity(),
                index,
                "material.pdf",
                1
            )

            "exam" -> ExamDetailActivity.startForExam(requireActivity(), index, "exam.exam")

            "live" -> LiveDetailActivity.startLive(requireActivity(), index)

            "public_learning" -> SolvoFenActivity.start(requireActivity(), index)

            "audio" -> ObviLinDetailActivity.newInstance(requireActivity(), index, "audio.audio", 1)

            "class" -> ClassesDetailActivity.startWithFragment(requireActivity(), index)

            "learning_path" -> PathwayDetailActivity.navigateToPathwayDetailActivity(
                requireActivity(),
                index,
            )

        }
    }

    /**
     * Beyond the base error handling, this registers every section observer and then issues the
     * fetch calls, so each run of this method also requests fresh learning progress and summary
     * data. The loading state is set from whether gamification is enabled in the session.
     */
    override fun observeErrors() {
        super.observeErrors()

        observeLiveData(viewModel.observeContinueState(), ::handleContinueData)
        observeLiveData(
            viewModel.observeLearningProgress(),
            ::handleLearningProgressData
        )
        observeLiveData(viewModel.observePointGamification(), ::handlePlayData)
        observeLiveData(
            viewModel.observeMaterialPlaylist(),
            ::handlePlaylistAndMaterial
        )
        observeLiveData(
            viewModel.observeCount(),
            ::handleContentProvider
        )

        viewModel.getViewCallbacks().fetchLearningProgress()
        viewModel.getViewCallbacks().setLoadingState(session.isGamificationEnabled())
        viewModel.getViewCallbacks().fetchSummary()
    }

    /**
     * A null count is ignored and the previous row stays. When the provider feature is off, the
     * list is still submitted but the adapter is not attached, so nothing is shown.
     */
    private fun handleContentProvider(contentProvider: Int?) {
        contentProvider?.let {
            materialAdapter.submitList(listOf(it))
        }
    }

    /**
     * Each handler follows this pattern: a null value leaves the section unchanged, and a non-null
     * value replaces the section with exactly one row.
     */
    private fun handlePlaylistAndMaterial(materialPlaylist: OverviewState.MaterialPlaylist?) {
        materialPlaylist?.let {
            playlistAdapter.submitList(listOf(it))
        }
    }

    private fun handlePlayData(data: PointGamificationDashboardData?) {
        data?.let {
            pointsAdapter.submitList(listOf(it))
        }
    }

    private fun handleLearningProgressData(learningProgress: OverviewState.LearningProgress2?) {
        learningProgress?.let {
            progressAdapter.submitList(listOf(it))
        }
    }

    private fun handleContinueData(continueState: OverviewState.ContinueState?) {
        continueState?.let {
            continueAdapter.submitList(listOf(it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Opens the playlist list for the profile currently held by the shared view model.
     */
    override fun onPlaylistArrowClick() {
        LearningPlaylistListActivity.start(requireActivity(), viewModel.profile)
    }

    override fun onItemSelected(type: String?, index: Int, challengeNumber: String?) {
        // A null type is passed as an empty string, and the second argument is always null. The
        // context is cast to Activity instead of being taken through requireActivity.
        CriteriaDetailActivity.launch(context as Activity, null, type.orEmpty(), index, challengeNumber)
    }

    override fun onPlaylistCountClick() {
        MyLibraryContentActivity.launch(requireActivity())
    }

    /**
     * This method, openTab and onTabChanged all open GamificationActivity with 1; the index
     * received by the other two is not passed along.
     */
    override fun openRankInfo() {
        GamificationActivity.start(requireActivity(), 1)
    }

    override fun openTab(index: Int) {
        GamificationActivity.start(requireActivity(), 1)
    }

    override fun onMyMaterialClick() {
        MyMaterialListActivity.start(requireActivity())
    }

    override fun onTabChanged(index: Int) {
        GamificationActivity.start(requireActivity(), 1)
    }

    /**
     * Called by the content-provider section and opens the provider summary list without any
     * arguments.
     */
    override fun onItemClick() {
        ContentProviderSummaryListActivity.start(requireActivity())
    }


}
