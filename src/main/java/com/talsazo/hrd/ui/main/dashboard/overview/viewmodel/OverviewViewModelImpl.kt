/*
 * Builds the dashboard overview state by merging repository and use-case results into LiveData
 * that the view observes. Learning summary and point balance feed one MediatorLiveData, and the
 * progress list and average duration feed another, so each combined state is rebuilt whenever
 * either input changes. Network work starts from fetchLearningProgress, fetchSummary and
 * setLoadingState(true); content types are requested once when the instance is built. Results are
 * delivered with postValue, so they can come from any thread and are applied on the main thread.
 */
package com.talsazo.hrd.ui.main.dashboard.overview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.domain.GetAllGamificationDetailUseCase
import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.model.response.success.account.AccountPlaylist
import com.talsazo.hrd.data.model.response.success.account.LearningProgress
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class OverviewViewModelImpl(
        private val accountRepository: AccountRepository,
        private val myPointUseCase: MyPointUseCase,
        private val getAllGamificationDetailUseCase: GetAllGamificationDetailUseCase,
        private val transactionRepository: TransactionRepository
) : OverviewViewModel(), OverviewViewModel.ViewCallbacks {


    /**
     * Emits a ContinueState built from the latest learningSummary and pointBalance values.
     */
    private val summaryStats = MediatorLiveData<OverviewState.ContinueState>()
    private val learningProgressState = MediatorLiveData<OverviewState.LearningProgress2>()

    override fun observeLearningProgress(): LiveData<OverviewState.LearningProgress2> = learningProgressState
    private val pointGamificationData = MutableLiveData<PointGamificationDashboardData>()
    override fun observePointGamification(): LiveData<PointGamificationDashboardData> = pointGamificationData
    private val playlistStats = MutableLiveData<OverviewState.MaterialPlaylist>()
    override fun observeMaterialPlaylist(): LiveData<OverviewState.MaterialPlaylist> = playlistStats
    private val contentCount = MutableLiveData<Int>()
    override fun observeCount(): LiveData<Int> = contentCount
    private val learningSummary = MutableLiveData<LearningSummary>()
    private val pointBalance = MutableLiveData<Int>()
    private val learningProgressList = MutableLiveData<List<LearningProgress>>()
    private val averageProgress = MutableLiveData<Float>()

    override fun observeContinueState(): LiveData<OverviewState.ContinueState>
        = summaryStats

    /**
     * Zeroed placeholder so observers get a complete playlist state before fetchSummary's combined
     * flow first emits.
     */
    private var playlistStatsValue = OverviewState.MaterialPlaylist(
        materialType = 0,
        myPlaylist = AccountPlaylist(),
        playlistByOthers = AccountPlaylist(),
        myMaterial = 0
    )

    init {
        // Either source changing rebuilds the whole ContinueState, so, for example, if only
        // pointBalance has posted 120, observers see (0, 0, 0, 120) until the summary arrives.
        summaryStats.addSource(learningSummary) {
            updateSummary()
        }
        summaryStats.addSource(pointBalance) {
            updateSummary()
        }
        // Set directly, not posted, so the placeholder is already in place when the first observer
        // attaches.
        playlistStats.value = playlistStatsValue
        learningProgressState.addSource(learningProgressList) {
            updateLearningProgress()
        }
        learningProgressState.addSource(averageProgress) {
            updateLearningProgress()
        }
        // Runs once per instance, unlike the other fetches, which the view must trigger.
        fetchContentTypes()
    }

    private fun updateSummary() {
        val summary = learningSummary.value
        val point = pointBalance.value
        summaryStats.value =
            OverviewState.ContinueState(
                summary?.completeLearning ?: 0,
                summary?.lanreLio ?: 0,
                summary?.certificates ?: 0,
                point ?: 0
            )
    }

    private fun updateLearningProgress() {
        val progressList = learningProgressList.value
        // A missing average becomes 0f and a missing list becomes an empty list, so the emitted
        // LearningProgress2 never holds null.
        val averageDuration = averageProgress.value ?: 0f
        val statusList = progressList?.map {
            OverviewState.LearningProgress2.ProgressStatus(
                it.sort,
                it.status,
                it.count,
                it.percent
            )
        } ?: emptyList()
        learningProgressState.value = OverviewState.LearningProgress2(averageDuration, statusList)
    }

    private fun fetchContentTypes() {
        subscribeObservable(transactionRepository.callTransactionContentTypeList()) { response ->
            // Only successful status codes carry the content type list
            if (response.code() in ServiceResult.success) {
                // Stored in the inherited contentTypes field; non-success codes leave the previous
                // value unchanged.
                contentTypes = response.body()!!
            }
        }
    }

    override fun fetchLearningProgress() {
        viewModelScope.launch {
            // Each list the flow emits replaces the previous one and triggers
            // updateLearningProgress.
            collectFlow(accountRepository.fetchLearningProgress()){
                learningProgressList.postValue(it)
            }
        }
        // Runs alongside the flow above, so whichever result arrives first produces an emission
        // with the other part defaulted.
        subscribeObservable(accountRepository.callAccountContentDuration()) {
            if (it.isSuccessful) {
                // A failed response keeps the old average; a null duration_content is posted as
                // null and read as 0f.
                averageProgress.postValue(it.body()?.duration_content)
            }
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        // Only true starts the point and gamification requests; false does nothing and clears no
        // data.
        if (!isLoading) return
        subscribeWithAction(myPointUseCase.execute(Unit)) {
            // A null point is published as 0, so the summary never receives null from this path.
            pointBalance.postValue(it.data.point ?: 0)
        }
        subscribeWithAction(getAllGamificationDetailUseCase.execute(Unit)) {
            pointGamificationData.postValue(it)
        }
    }

    override fun fetchSummary() {
        viewModelScope.launch {
            collectFlow(accountRepository.fetchLearningSummary()) {
                learningSummary.postValue(it)
            }
        }
        viewModelScope.launch {
            // combine waits until all three flows have emitted once, then re-emits with the latest
            // values whenever any of them emits again.
            collectFlow(
                    combine(
                            accountRepository.fetchAccountPlaylist(),
                            accountRepository.fetchCompletedByMaterial(),
                            accountRepository.fetchMyMaterial()
                    ) { playlist, completed, mine ->
                        val user = playlist.first { !it.playlistForOthers }
                        // first throws if no playlist of a kind exists, so the list must contain
                        // at least one own and one for-others playlist.
                        val admin = playlist.first { it.playlistForOthers }
                        OverviewState.MaterialPlaylist(
                                materialType = completed.totalContent,
                                myPlaylist = user,
                                playlistByOthers = admin,
                                myMaterial = mine.countCreated
                        )
                    }
            ) {
                playlistStats.postValue(it)
            }
        }
        // Only the response's count is used, with a null count published as 0.
        subscribeResponse(accountRepository.callAccountContentProvider(1, null).toObservable()) {
            contentCount.postValue(it.count ?: 0)
        }
    }
    /**
     * The view model is its own callback object, so view calls act on the same instance that owns
     * the LiveData.
     */
    override fun getViewCallbacks(): OverviewViewModel.ViewCallbacks = this
}
