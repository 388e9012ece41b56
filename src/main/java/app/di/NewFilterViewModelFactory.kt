/*
 * Builds the filter3 FilterViewModel over the scope's NewFilterRepository; the parameters holder
 * is ignored, and each invoke creates a new view model.
 */
package app.di

import app.filter3.FilterViewModel
import com.talsazo.hrd.data.repository.NewFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The FilterViewModel definition DataModule registers; [instance] is the only one.
 */
internal class NewFilterViewModelFactory private constructor() : Function2<Scope, ParametersHolder, FilterViewModel> {

    companion object {
        val instance = NewFilterViewModelFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): FilterViewModel {
        // Koin looks up the repository by its type argument.
        return FilterViewModel(scope.get<NewFilterRepository>())
    }
}
