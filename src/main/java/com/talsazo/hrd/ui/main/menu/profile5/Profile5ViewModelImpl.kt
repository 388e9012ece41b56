/*
 * Loads the profile screen's data. Each fetch action starts a repository call and writes the
 * result into a private MutableLiveData, which the screen reads through a read-only override.
 * Profile, quest status, rank and learning summary are collected as flows in viewModelScope. Team
 * dashboard and content types go through subscribeObservable and only act on codes in
 * ServiceResult.success. My point comes from an Rx use case whose subscription is added to
 * disposables. The view model is its own action listener, and content types start loading on
 * construction.
 */
package com.talsazo.hrd.ui.main.menu.profile5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.learningplaylist.TeamDashboard
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank
import com.talsazo.hrd.data.model.response.success.pointGamification.QuestStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import org.json.JSONArray
import io.reactivex.rxkotlin.addTo
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * View-model for the profile screen.
 *
 * Surfaces the profile header (omProfile), my point, learning summary, my rank, quest status,
 * team dashboard summary (team members + team count), and the contentTypes list.
 */
class Profile5ViewModelImpl(
    private val omRepository: OMRepository,
    private val engagementRepository: EngagementRepository,
    private val myPointUseCase: MyPointUseCase,
    private val accountRepository: AccountRepository,
    private val teamDashboardRepository: TeamDashboardRepository,
    private val transactionRepository: TransactionRepository
) : Profile5ViewModel(), Profile5ViewModel.ProfileActions {

    private val _omProfile = MutableLiveData<OmProfile>()
    private val _questStatus = MutableLiveData<QuestStatus>()
    private val _myRank = MutableLiveData<MyRank.Data>()

    /**
     * Point, summary, team members and team count each pair a mutable holder with a read-only
     * view, and the matching override returns that view.
     */
    private val _myPoint = MutableLiveData<Int>()
    private val myPointLiveData: LiveData<Int> = _myPoint

    private val _learningSummary = MutableLiveData<LearningSummary>()
    private val learningSummaryLiveData: LiveData<LearningSummary> = _learningSummary

    private val _teamMembers = MutableLiveData<List<MyTeamWithGamification>>()
    private val teamMembersLiveData: LiveData<List<MyTeamWithGamification>> = _teamMembers

    private val _teamCount = MutableLiveData<Int>()
    private val teamCountLiveData: LiveData<Int> = _teamCount

    /**
     * Runs at construction, so contentTypes stays the base class's empty list until the
     * content-type response arrives.
     */
    init {
        loadTransactionContentTypes()
    }

    override val omProfile: LiveData<OmProfile>
        get() = _omProfile
    /**
     * Returns this, so every action the view triggers runs the fetch methods below.
     */
    override fun getActionListener(): ProfileActions = this
    override val myPoint: LiveData<Int>
        get() = myPointLiveData
    override val teamCount: LiveData<Int>
        get() = teamCountLiveData
    override val learningSummary: LiveData<LearningSummary>
        get() = learningSummaryLiveData
    override val teamMembers: LiveData<List<MyTeamWithGamification>>
        get() = teamMembersLiveData
    override val myRank: LiveData<MyRank.Data>
        get() = _myRank
    override val questStatus: LiveData<QuestStatus>
        get() = _questStatus

    override fun fetchProfile() {
        // viewModelScope runs on the main dispatcher, which keeps the direct value assignments in
        // these collectors on the main thread.
        viewModelScope.launch {
            omRepository.fetchAccountsDetail().collectFlow { result ->
                _omProfile.value = result
            }
        }
    }

    override fun fetchQuestStatus() {
        viewModelScope.launch {
            engagementRepository.fetchQuestStatus().collectFlow {
                _questStatus.value = it
            }
        }
    }

    override fun fetchMyRank() {
        viewModelScope.launch {
            engagementRepository.fetchMyRank().collectFlow { rank ->
                _myRank.value = rank
            }
        }
    }

    override fun fetchMyPointAndLearningSummary(sendPoint: Boolean) {
        // The summary is launched without waiting, so the summary and point requests run at the
        // same time; sendPoint only controls the point request, and the summary is fetched either
        // way.
        viewModelScope.launch {
            accountRepository.fetchLearningSummary().collectFlow { result ->
                _learningSummary.value = result
            }
        }
        // The Boolean returned by getMyPoint is ignored here.
        getMyPoint(sendPoint)
    }

    override fun fetchTeamDashboard(paginate: Boolean, shouldFetch: Boolean) {
        // Only the second argument gates the request; when it is false nothing is sent and both
        // team LiveData keep their previous values. The request always asks for page 1 with an
        // empty string and an empty map.
        if (!shouldFetch) return
        subscribeObservable(
            teamDashboardRepository.callTeamDashBoardAccountList(
                1, "", hashMapOf()
            )
        ) { response ->
            when (response.code()) {
                in ServiceResult.success -> {
                    // A null body or a code outside ServiceResult.success leaves both team values
                    // unchanged.
                    response.body()?.run {
                        // The raw results are turned into JSON text and parsed by Gson, so entries
                        // can be null. For example, with 8 entries, 2 of them missing an account
                        // image, members holds the first 6 (entries without an image become a
                        // default MyTeamWithGamification) and teamCount becomes 8, the number of
                        // entries in this response.
                        val teamDashboards: ArrayList<TeamDashboard?> = Gson().fromJson(
                            JSONArray(results).toString(),
                            object : TypeToken<ArrayList<TeamDashboard>>() {}.type
                        )
                        // Only the first six members are shown; the count covers the whole team.
                        val members = teamDashboards
                            .map { item ->
                                item?.account?.image?.let { image ->
                                    MyTeamWithGamification(image = image)
                                } ?: MyTeamWithGamification()
                            }
                            .take(6)
                        _teamMembers.value = members
                        _teamCount.value = teamDashboards.size
                    }
                }
            }
        }
    }

    /**
     * Returns `true` when [sendPoint] is off and nothing was fetched, or `false` after subscribing.
     */
    private fun getMyPoint(sendPoint: Boolean): Boolean {
        // When sendPoint is false nothing is subscribed and _myPoint keeps its last value.
        if (!sendPoint) return true
        // Results are delivered on the main thread before value is set. A null point is stored as
        // 0, and errors are passed to mutableError.
        myPointUseCase.execute(Unit).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { myPoint ->
                    _myPoint.value = myPoint.data.point ?: 0
                },
                { error ->
                    mutableError.value = error
                }
            ).addTo(disposables)
        return false
    }

    private fun loadTransactionContentTypes() {
        subscribeObservable(
            transactionRepository.callTransactionContentTypeList()
        ) { response ->
            when (response.code()) {
                in ServiceResult.success -> {
                    // The !! throws if a success response has a null body.
                    contentTypes = response.body()!!
                }
            }
        }
    }
}
