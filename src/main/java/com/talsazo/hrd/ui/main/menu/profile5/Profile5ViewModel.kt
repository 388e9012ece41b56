package com.talsazo.hrd.ui.main.menu.profile5

import androidx.lifecycle.LiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank
import com.talsazo.hrd.data.model.response.success.pointGamification.QuestStatus

/**
 * View-model surface for the profile screen: profile header, my point, learning summary,
 * my rank, quest status, team dashboard and the action listener the view calls.
 */
abstract class Profile5ViewModel : BaseViewModel() {
    /**
     * Nullable; no code in this class ever assigns it.
     */
    var profile: Profile? = null
    /**
     * Starts empty and stays empty until the content-type list loads successfully.
     */
    var contentTypes: List<BaseContentType> = emptyList()

    abstract val omProfile: LiveData<OmProfile>
    abstract val teamCount: LiveData<Int>
    abstract val myRank: LiveData<MyRank.Data>
    abstract val teamMembers: LiveData<List<MyTeamWithGamification>>
    abstract val myPoint: LiveData<Int>
    abstract val questStatus: LiveData<QuestStatus>

    /** Action handler invoked by the view. */
    abstract fun getActionListener(): ProfileActions
    abstract val learningSummary: LiveData<LearningSummary>

    interface ProfileActions {
        fun fetchProfile()
        fun fetchQuestStatus()
        fun fetchMyRank()
        // When sendPoint is false, the learning summary is still fetched; only the point request
        // is skipped.
        fun fetchMyPointAndLearningSummary(sendPoint: Boolean)
        // The implementation sends no request when needsTeamData is false.
        fun fetchTeamDashboard(fetchTeam: Boolean, needsTeamData: Boolean)
    }
}
