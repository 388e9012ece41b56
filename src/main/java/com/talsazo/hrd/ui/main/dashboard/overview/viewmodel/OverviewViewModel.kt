/*
 * Declares an abstract view model that exposes each overview state as read-only LiveData, along
 * with point gamification data and a count. It also holds a mutable profile and content types
 * list. Subclasses supply each stream and the ViewCallbacks object.
 */
package com.talsazo.hrd.ui.main.dashboard.overview.viewmodel

import androidx.lifecycle.LiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState

abstract class OverviewViewModel : BaseViewModel() {

    abstract fun getViewCallbacks(): ViewCallbacks
    abstract fun observeContinueState(): LiveData<OverviewState.ContinueState>
    abstract fun observeLearningProgress(): LiveData<OverviewState.LearningProgress2>
    abstract fun observePointGamification(): LiveData<PointGamificationDashboardData>
    abstract fun observeMaterialPlaylist(): LiveData<OverviewState.MaterialPlaylist>
    abstract fun observeCount(): LiveData<Int>

    /**
     * Starts as null until assigned, so readers must handle its absence.
     */
    var profile: Profile? = null
    /**
     * Starts empty rather than null, so iterating before assignment simply yields nothing.
     */
    var contentTypes: List<BaseContentType> = emptyList()

    interface ViewCallbacks {
        fun fetchLearningProgress()
        // One flag both turns loading on (true) and off (false).
        fun setLoadingState(isEnabled: Boolean)
        fun fetchSummary()
    }
}
