/*
 * Assembles the competency reviewing view model for Koin from three repositories pulled from the
 * scope by interface type. They are passed to CompetencyReviewingViewModelImpl in the order
 * filter, review, require.
 */
package app.di

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyRequireRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyReviewRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyFilterRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.viewmodel.CompetencyReviewingViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.viewmodel.CompetencyReviewingViewModelImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompetencyReviewingViewModelFactory :
    Lambda<CompetencyReviewingViewModel>(2),
    Function2<Scope, ParametersHolder, CompetencyReviewingViewModel> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CompetencyReviewingViewModel {

        // The reified get uses its default arguments, meaning no qualifier and no parameters. This
        // is the same lookup the other factories spell out with explicit nulls.
        val filterRepo =
            scope.get<UserCompetencyFilterRepository>()

        val reviewRepo =
            scope.get<CompetencyReviewRepository>()

        // The lookups run in sequence, so a missing require repository fails only after the filter
        // and review repositories were already resolved.
        val requireRepo =
            scope.get<CompetencyRequireRepository>()

        return CompetencyReviewingViewModelImpl(
            filterRepo,
            reviewRepo,
            requireRepo
        )
    }
}
