/*
 * Defines the Koin module that builds the pathway screens' view models, and
 * PathwayModule.getModule returns it for registration. Each binding is keyed by an interface type
 * and creates a concrete implementation, getting its repositories through get at creation time.
 * Those repositories must be defined in some other loaded module, or resolution fails when the
 * view model is first requested.
 */
package app.di

import org.koin.core.module.Module
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayCancelViewModel
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayDetailViewModelImpl
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayListViewModel
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayInformationViewModelImpl
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayViewModel
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayViewModelImpl
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

private val pathwayModule: Module = module {
    // Requests for PathwayListViewModel get a PathwayViewModelImpl, not a class named after the
    // list type.
    viewModel<PathwayListViewModel> {PathwayViewModelImpl(get<LearningPathRepository>(),get<FilterRepository>())}
    // Requests for PathwayViewModel get the detail implementation, which is built from six
    // repositories.
    viewModel<PathwayViewModel> {
        PathwayDetailViewModelImpl(
            get<LearningPathRepository>(),
            get<EngagementRepository>(),
            get<LearningPathScheduleRepository>(),
            get<ApprovalResultRepository>(),
            get<EquivalentRepository>(),
            get<CompetencyGraphRepository>()
        )
    }
    viewModel<PathwayCancelViewModel> {
        PathwayInformationViewModelImpl(
            get<ContentRepository>(),
            get<LearningPathRepository>()
        )
    }
}

/**
 * Returns the same module instance on each call.
 */
object PathwayModule {
fun getModule(): Module {
    return pathwayModule
}
}
